/*
 * Reads the app's versionCode from the package manager and returns it as a decimal string, or "0"
 * when the package cannot be found.
 */
package com.gd.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class GDAppInfo {
    /**
     * @return 遊戲包的版本號(versionCode)
     */
    public static String getSDKVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
