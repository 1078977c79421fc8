/*
 * Collects constants used across the SDK: fully qualified class names kept as strings rather than
 * type references, network-type codes, design dimensions, logo and media resource names, base
 * URLs, request parameter keys and response field names. Two non-final fields, ERR_LOG_URL and
 * GD_CONFIG_INFO, are built during class initialization by appending a path to the primary log and
 * data base URLs. The other base URLs (test, regional and per-brand) appear in no expression here.
 * Because those derived fields are not final, code elsewhere can reassign them at runtime, while
 * the base URLs they were built from cannot change.
 */
package com.gd.sdk.util;

public class GDConstants {
	/**
	 * The values 50 and 51 differ from every NETWORK_TYPE code below, so either kind of code can
	 * be held in one int without clashing.
	 */
	public static final int EFUNFUN_TYPE_WIFI = 50;
	public static final int EFUNFUN_TYPE_MOBILE = 51;
	/**
	 * GD_ACTION_CLASS further down holds this same class name.
	 */
	public static final String GD_INIT_CLASS = "com.gd.platform.app.GDApp";
	/**
	 * GD_PLUGIN_NAMe_NO_SUFFIX must stay equal to this name minus its ".apk" extension.
	 */
	public static final String GD_PLUGIN_NAME = "gdmini.apk";
	public static final String GD_PLUGIN_NAMe_NO_SUFFIX = "gdmini";
	public static final String GD_LOGIN_CLASS = "com.gd.platform.activity.GdSdkLoginActivity";
	public static final String GD_PLATFROM_GOOGLE = "Google";
	public static final String GD_JSON_NAME  = "google_services";


	public static final String GD_FACEBOOK_INVITE_FRIEND_CLASS = "com.gd.platform.activity.GdFacebookInviteFriendsActivity";
	public static final String  GD_FACEBOOK_GET_INVITABLE_FRIEND_CLASS = "com.gd.platform.activity.GdFacebookGetInvitableFriActivity";
	public static final String GD_AD_CLASS = "com.gd.sdk.ad.GDAD";

	public static final String GD_ACTION_CLASS = "com.gd.platform.app.GDApp";

	public static final String LINE_SHARE_URL = "https://line.me/R/msg/text/?";
	public static final int GD_REQUEST_TYPE_GET_CONFIG = 1;
	public static final String GD_XMDATA = "https://api.primary.example";
	public static final String GD_XMLOG = "https://events.primary.example";
	public static final int GD_ERR_LOG = 501;
	/**
	 * Evaluated once when the class initializes, as GD_XMLOG followed by "/errorlog/sdk".
	 */
	public static String ERR_LOG_URL = GD_XMLOG + "/errorlog/sdk";




	/**
	 * Every code in this block is distinct, and none equals EFUNFUN_TYPE_WIFI or
	 * EFUNFUN_TYPE_MOBILE.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 99;
	public static final int NETWORK_TYPE_GPRS = 52;
	public static final int NETWORK_TYPE_EDGE = 53;
	public static final int NETWORK_TYPE_UMTS = 60;
	public static final int NETWORK_TYPE_CDMA = 54;
	public static final int NETWORK_TYPE_EVDO_0 = 61;
	public static final int NETWORK_TYPE_EVDO_A = 62;
	public static final int NETWORK_TYPE_EVDO_B = 63;
	public static final int NETWORK_TYPE_1xRTT = 59;
	public static final int NETWORK_TYPE_HSDPA = 64;
	public static final int NETWORK_TYPE_HSUPA = 65;
	public static final int NETWORK_TYPE_HSPA = 66;
	public static final int NETWORK_TYPE_IDEN = 55;
	public static final int NETWORK_TYPE_EHRPD = 71;
	public static final int NETWORK_TYPE_LTE = 70;
	public static final int NETWORK_TYPE_HSPAP = 67;

	/**
	 * Declared as float so that an expression such as 540 / designWidth gives 0.5 rather than the
	 * integer result 0.
	 */
	public static final float designWidth = 1080;
	public static final float designHeight = 1920;
	public static final float designWindowWidth = 1020;
	public static final float designWindowHeight = 1020;

	/**
	 * These come in landscape and portrait pairs under a shared prefix; they are non-final, so
	 * they can be reassigned at runtime.
	 */
	public static String LU_LOGO_LANDSCAPE = "lu_logo_landscape";
	public static String LU_LOGO_PORTRAIT = "lu_logo_portrait";
	public static String GD_LOGO_LANDSCAPE = "gd_logo_landscape";
	public static String GD_LOGO_PORTRAIT = "gd_logo_portrait";
	public static String PG_LOGO_LANDSCAPE = "pg_logo_landscape";
	public static String PG_LOGO_PORTRAIT = "pg_logo_portrait";
	public static String OM_LOGO_LANDSCAPE = "om_logo_landscape";
	public static String OM_LOGO_PORTRAIT = "om_logo_portrait";

	public static final String GD_CS_CLASS = "com.gd.platform.activity.GdCsCenterActivity";
	public static final String GD_MEMBER_CLASS = "com.gd.platform.activity.GdMemberCenterActivity";

	public static final String GD_PAY_CLASS = "com.gd.platform.activity.GdPayActivity";

	public static final int GD_PERMISSION_CHECK_VERSION_REQUEST_CODE = 101;

	/**
	 * Key under which a permission list is passed in an Intent.
	 */
	public static final String GD_INTENT_PERMISSION = "permission_list";
	public static final String GD_SERVER_LIST_CLASS = "com.gd.platform.activity.GdServerActivity";

	public static final String GD_CHECK_SERVER_CLASS = "com.gd.platform.activity.GdCheckUserServerActivity";
	public static final String GD_CHECK_PURCHASE_CLASS = "com.gd.platform.activity.GdCheckPurchaseActivity";


	/**
	 * GD_XMLOG_TEST and GD_XMLOG_TW hold the same string, so changing one does not change the
	 * other.
	 */
	public static final String GD_XMLOG_TEST = "https://events.regional.example";
	public static final String GD_XMDATA_TEST = "https://api-staging.primary.example";
	public static final String GD_XMLOG_LUDOOGAMES = "https://events.brand-a.example";
	public static final String GD_XMDATA_LUDOOGAMES = "https://api.brand-a.example";
	public static final String GD_XMLOG_POSEIDON = "https://events.brand-b.example";
	public static final String GD_XMDATA_POSEIDON = "https://api.brand-b.example";
	public static final String GD_XMLOG_ORIGINMOOD = "https://events.brand-c.example";
	public static final String GD_XMDATA_ORIGINMOOD = "https://api.brand-c.example";
	public static final String GD_XMLOG_TW = "https://events.regional.example";
	public static final String GD_XMDATA_TW = "https://api.regional.example";
	/**
	 * Built at class initialization as GD_XMDATA followed by "/mobile/get/config".
	 */
	public static String GD_CONFIG_INFO = GD_XMDATA + "/mobile/get/config";
	public static final String GD_FACEBOOK_APP_INVITE_CLASS = "com.gd.platform.activity.GdFacebookAppInviteActivity";
	/**
	 * Request parameter names: changing any of them changes the name sent in requests that use
	 * these constants.
	 */
	public static final String GD_PARAMS_PLATFORM = "platform";
	public static final String GD_PARAMS_GAMECODE = "gamecode";
	public static final String GD_PARAMS_LANGUAGE = "language";
	public static final String GD_PARAMS_VERSION = "version";
	public static final String GD_PARAMS_TIMESTAMP = "timestamp";
	public static final String GD_PARAMS_SIGNATURE = "signature";
	public static final String GD_PARAMS_SDK_VERSION = "sdkVersion";
	/**
	 * Media file names for the portrait and horizontal versions of the dynamic logo.
	 */
	public static final String GD_MEDIA_NAME_P = "dynamic_logo_portrait.mp4";
	public static final String GD_MEDIA_NAME_H = "dynamic_logo_horizontal.mp4";

	public static final String GD_GAME_KEY = "GAME_KEY_PLACEHOLDER";

	/**
	 * Field names read from responses and the platform value "android".
	 */
	public static final String GD_VALUE_CODE = "code";
	public static final String GD_VALUE_MESSAGE = "message";
	public static final String GD_VALUE_ANDROID = "android";

	public static final String GD_SINGLE_PAY_CLASS = "com.gd.platform.activity.GdSingleGooglePlayActivity";

	public static final String GD_FACEBOOK_IMAGE_SHARE = "com.gd.platform.activity.GdFacebookImageShareActivity";


	public static final String GD_SHARE_FACEBOOK_CLASS = "com.gd.platform.activity.GdFacebookShareActivity";

	public static final String GD_FACEBOOK_GET_APP_REQUESTS = "com.gd.platform.activity.GdFacebookGetAppRequestsActivity";

}
