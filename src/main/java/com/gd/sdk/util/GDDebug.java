/*
 * Debug-level logging under the GDLog tag; the Context parameters are unused.
 */
package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * SDK調試日誌：請求、返回和推送
 */
public class GDDebug {
    public static void debug(Context context, String msg) {
        Log.d(GDLog.TAG, msg);
    }

    /**
     * 打印帶參數的完整請求地址
     */
    public static void debugUrl(Context context, String url, Map<String, String> params) {
        // Example: base "api" with {a=1, b=2} logs "api?a=1&b=2". Values are not URL-encoded, and
        // pair order follows the map.
        StringBuilder full = new StringBuilder(url);
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            full.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        debug(context, "請求完整url:" + full);
    }
}
