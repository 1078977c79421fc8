/*
 * Persists SDK configuration values in a private SharedPreferences file named "gd_config_sp", with
 * a typed getter and setter for each key. The constructor opens the file and creates one Editor
 * that every setter reuses. Each setter puts a single key and calls commit, which writes
 * synchronously; its boolean result is discarded. Getters read straight from the preferences
 * object and return a fallback while the key is absent, so callers see 0, -1, true, false, null,
 * "" or a fixed list until a value has been stored. The only required order is constructing with a
 * Context before any other call.
 */
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class GDConfigSharedPreferences {
	private static final String FACEBOOK_ID = "facebookId";
	public static final String IS_LOGIN_FREE = "is_login_free";
	public static final String IS_SHOW_FB = "is_show_fb";
	public static final String IS_TRIAL_SHOW_WRNNING = "wrnning";
	public static final String IS_USE_OUR_SERVER_LIST = "isUseOurServerList";
	public static final String LANGUAGE = "language";
	public static final String NOTICE_URL = "noticeUrl";
	public static final String PARAMS = "params";
	public static final String SDK_VERSION = "sdk_version";
	public static final String GPPAP_ENABLE = "gpPayEnable";
	public static final String LINE_ID = "lineId";
	public static final String GD_URL_TYPE = "gdUrlType";

	private static final String VERSION_NAME = "version_name";
	public static final String LOGIN_TYPE = "login_type";
	private static final String VERSION_CODE = "version_code";
	private static final String CHILD_REG_ON = "child_reg_on";
	
	public static final String REFUND_ON = "refund_on";
	/**
	 * Every instance opens this same file, so values written through one instance are visible
	 * through any other; renaming it would leave earlier stored values unreachable.
	 */
	private String FILE_NAME = "gd_config_sp";
	private SharedPreferences mSharedPreferences;
	/**
	 * Created once in the constructor and shared by all setters; because each setter commits right
	 * after its put, no change stays pending between calls.
	 */
	private SharedPreferences.Editor editor;
	public GDConfigSharedPreferences(Context context) {
		mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	public int getRefundOn() {
		// Returns 0 until setRefundOn has been called.
		return mSharedPreferences.getInt(REFUND_ON, 0);
	}

	public void setRefundOn(int refundOn) {
		editor.putInt(REFUND_ON, refundOn);
		editor.commit();
	}




	public boolean isLoginFree() {
		return mSharedPreferences.getBoolean(IS_LOGIN_FREE, false);
	}
	
	public void setLoginFree(boolean isLoginFree) {
		editor.putBoolean(IS_LOGIN_FREE, isLoginFree);
		editor.commit();
	}
	
	public int getIsShowFb() {
		return mSharedPreferences.getInt(IS_SHOW_FB, 0);
	}
	
	public void setIsShowFb(int isShowFb) {
		editor.putInt(IS_SHOW_FB, isShowFb);
		editor.commit();
	}
	
	public boolean getIsUseOurServerList() {
		// Defaults to true, so an absent key reads as enabled; only an explicit false turns it
		// off.
		return mSharedPreferences.getBoolean(IS_USE_OUR_SERVER_LIST, true);
	}
	
	public void setIsUseOurServerList(boolean isUseOurServerList) {
		editor.putBoolean(IS_USE_OUR_SERVER_LIST, isUseOurServerList);
		editor.commit();
	}
	
	public int getSdkVersion() {
		// Returns -1 until setSdkVersion has stored a value.
		return mSharedPreferences.getInt(SDK_VERSION, -1);
	}
	
	public void setSdkVersion(int version) {
		editor.putInt(SDK_VERSION, version);
		editor.commit();
	}
	
	public String getLanguage() {
		// Defaults to null rather than "", so callers must null-check; removeLanguage brings this
		// default back.
		return mSharedPreferences.getString(LANGUAGE, null);
	}
	
	public void setLanguage(String language) {
		editor.putString(LANGUAGE, language);
		editor.commit();
	}
	
	public void removeLanguage() {
		// Removing the key, rather than storing an empty string, makes getLanguage return null
		// again.
		editor.remove(LANGUAGE);
		editor.commit();
	}
	
	public boolean getIsShowTrialWarnning() {
		return mSharedPreferences.getBoolean(IS_TRIAL_SHOW_WRNNING, false);
	}
	
	public void setIsShowTrialWarnning(boolean isShow) {
		editor.putBoolean(IS_TRIAL_SHOW_WRNNING, isShow);
		editor.commit();
	}
	
	public String getPluginParams() {
		return mSharedPreferences.getString(PARAMS, null);
	}
	
	public void setPluginParams(String params) {
		editor.putString(PARAMS, params);
		editor.commit();
	}
	
	public String getNoticeUrl() {
		// Unlike getLanguage and getPluginParams, this falls back to "" instead of null.
		return mSharedPreferences.getString(NOTICE_URL, "");
	}
	
	public void setNoticeUrl(String noticeUrl) {
		editor.putString(NOTICE_URL, noticeUrl);
		editor.commit();
	}
	
	public boolean getGPPayEnable() {
		// Defaults to true when the key is missing.
		return mSharedPreferences.getBoolean(GPPAP_ENABLE, true);
	}
	
	public void setGPPayEnable(boolean enable) {
		editor.putBoolean(GPPAP_ENABLE, enable);
		editor.commit();
	}
	
	public void setLineId(String lineId) {
		editor.putString(LINE_ID, lineId);
		editor.commit();
	}
	
	public String getLineId() {
		return mSharedPreferences.getString(LINE_ID, "");
	}
	public int getGDUrlType() {
		return mSharedPreferences.getInt(GD_URL_TYPE, 0);
	}

	public void setGDUrlType(int type) {
		editor.putInt(GD_URL_TYPE, type);
		editor.commit();
	}
	
	public void setFacebookId(String fbId) {
		editor.putString(FACEBOOK_ID, fbId);
		editor.commit();
	}



	public String getFacebookID() {
		return mSharedPreferences.getString(FACEBOOK_ID, "");
	}

	public void setVersionCode(String versionCode) {
		// The version code is stored as a String, unlike SDK_VERSION, which is an int; reading
		// this key with getInt would throw ClassCastException.
		editor.putString(VERSION_CODE, versionCode);
		editor.commit();
	}

	public String getVersionCode() {
		return mSharedPreferences.getString(VERSION_CODE, "");
	}


	public void setVersionName(String versionName) {
		editor.putString(VERSION_NAME, versionName);
		editor.commit();
	}

	public String getVersionName() {
		return mSharedPreferences.getString(VERSION_NAME, "");
	}

	public void setLoginType(String loginTypeString) {
		editor.putString(LOGIN_TYPE, loginTypeString);
		editor.commit();
	}
	
	public String getLoginType() {
		// When nothing is stored, this returns the comma-separated string
		// "fb,line,tourist,account" rather than an empty value.
		return  mSharedPreferences.getString(LOGIN_TYPE , "fb,line,tourist,account");
	}

	public void setChildRegOn(int childRegOn) {
		editor.putInt(CHILD_REG_ON, childRegOn);
		editor.commit();
	}

	public int getChildRegOn() {
		// Returns 0 until setChildRegOn has been called.
		return mSharedPreferences.getInt(CHILD_REG_ON, 0);
	}


}
