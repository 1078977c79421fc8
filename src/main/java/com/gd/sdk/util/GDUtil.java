/*
 * Device helpers: a language code that prefers the stored config over the device locale, a mapping
 * from the active connection to GDConstants network codes, and the error log URL.
 */
package com.gd.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.gd.sdk.GDLib;

import java.util.Locale;

public class GDUtil {

    /**
     * @return 後台指定的語言，沒有指定時為設備語言，如 zh_TW
     */
    public static String getLanguage(Context context) {
        String language = GDLib.getInstance().getConfigSP(context).getLanguage();
        // Any non-null stored value wins. Otherwise language and country are joined with '_', so
        // en and US give "en_US", and a locale without a country gives "en_".
        if (language != null) {
            return language;
        }
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * @return GDConstants 中的網絡類型碼，無網絡或未知時為 NETWORK_TYPE_UNKNOWN
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is connecting but not
        // connected all count as unknown.
        if (info == null || !info.isConnected()) {
            return GDConstants.NETWORK_TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return GDConstants.EFUNFUN_TYPE_WIFI;
        }
        // Connections that are neither Wi-Fi nor mobile, such as Ethernet, also map to unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return GDConstants.NETWORK_TYPE_UNKNOWN;
        }
        // Each listed mobile subtype maps to its own constant; any subtype not listed falls to the
        // default.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: return GDConstants.NETWORK_TYPE_GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE: return GDConstants.NETWORK_TYPE_EDGE;
            case TelephonyManager.NETWORK_TYPE_UMTS: return GDConstants.NETWORK_TYPE_UMTS;
            case TelephonyManager.NETWORK_TYPE_CDMA: return GDConstants.NETWORK_TYPE_CDMA;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: return GDConstants.NETWORK_TYPE_EVDO_0;
            case TelephonyManager.NETWORK_TYPE_EVDO_A: return GDConstants.NETWORK_TYPE_EVDO_A;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: return GDConstants.NETWORK_TYPE_EVDO_B;
            case TelephonyManager.NETWORK_TYPE_1xRTT: return GDConstants.NETWORK_TYPE_1xRTT;
            case TelephonyManager.NETWORK_TYPE_HSDPA: return GDConstants.NETWORK_TYPE_HSDPA;
            case TelephonyManager.NETWORK_TYPE_HSUPA: return GDConstants.NETWORK_TYPE_HSUPA;
            case TelephonyManager.NETWORK_TYPE_HSPA: return GDConstants.NETWORK_TYPE_HSPA;
            case TelephonyManager.NETWORK_TYPE_IDEN: return GDConstants.NETWORK_TYPE_IDEN;
            case TelephonyManager.NETWORK_TYPE_EHRPD: return GDConstants.NETWORK_TYPE_EHRPD;
            case TelephonyManager.NETWORK_TYPE_LTE: return GDConstants.NETWORK_TYPE_LTE;
            case TelephonyManager.NETWORK_TYPE_HSPAP: return GDConstants.NETWORK_TYPE_HSPAP;
            default: return GDConstants.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static String getLogUrl(Context context) {
        // The Context is unused; the URL is a fixed constant.
        return GDConstants.ERR_LOG_URL;
    }
}
