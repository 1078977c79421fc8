/*
 * Returns the current time as a decimal string of epoch milliseconds.
 */
package com.gd.sdk.util;

public class GDTimeUtil {
    /**
     * @return 當前的毫秒時間戳
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
