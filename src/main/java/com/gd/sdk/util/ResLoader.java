/*
 * Resolves resources of the app's own package by name and type; getIdentifier returns 0 when
 * nothing matches, and getString then throws Resources.NotFoundException.
 */
package com.gd.sdk.util;

import android.content.Context;

/**
 * 按名稱讀取應用的資源
 */
public class ResLoader {

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static int getXmlIdByName(Context context, String name) {
        return getId(context, name, "xml");
    }
}
