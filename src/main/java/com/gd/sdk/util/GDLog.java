/*
 * Info-level logging under the shared "GDSDK" tag.
 */
package com.gd.sdk.util;

import android.util.Log;

public class GDLog {
    public static final String TAG = "GDSDK";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
