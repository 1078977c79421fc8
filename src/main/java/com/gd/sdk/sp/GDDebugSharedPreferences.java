/*
 * Keeps a per-method log of SDK calls in the private preferences file "gd_debug_sp". The log is
 * stored with fastjson as one JSON object under the key "sdk_debug_list", next to a separate
 * boolean debug flag. addRequiredMethod and addSelectedMethod each wrap a timestamped parameter in
 * a one-entry child list and hand a parent record to addMethod; the two differ only in the boolean
 * they pass. addMethod reads the whole map through getDebugList, merges the new call into any
 * record with the same method name, and writes the whole map back through putDebugList. Every
 * logged call is therefore a full read-modify-write of the stored JSON.
 */
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.sdk.dto.GDDebugChild;
import com.gd.sdk.dto.GDDebugParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stores debug records of SDK method calls
 */
public class GDDebugSharedPreferences {
	/**
	 * These values become the keys of the stored map, so two calls that pass the same key share
	 * one record; the _EXPLAIN fields below are the labels passed alongside them.
	 */
	public static  String GD_INIT = "gamedreamerStart";
	public static  String GD_LOGIN = "gamedreamerLogin";
	public static String GD_SINGLE_PAY = "gamedreamerSinglePay";
	public static String GD_SELECT_ROLE = "gamedreamerSaveRoleName";
	public static String GD_NEW_ROLE = "gamedreamerNewRoleName";
	public static String GD_CHECK_SERVER = "gamedreamerCheckServer";
	public static String GD_USER = "userInfo";

	public static String GD_APPSFLYER = "appsflyer";
	public static String GD_AF_INIT = "afInit";
	public static String GD_AF_LOGIN = "afLogin";
	public static String GD_AF_PURASE = "afPurase";

	public static String GD_EVENT_START_GAME = "start_game";
	public static String GD_EVENT_TUTORIAL_BEGIN = "tutorial_begin";

	public static String GD_INIT_EXPLAIN = "初始化";
	public static  String GD_LOGIN_EXPLAIN = "登陆";
	public static String GD_SINGLE_PAY_EXPLAIN = "单品项购买";
	public static String GD_SELECT_ROLE_EXPLAIN = "选择角色";
	public static String GD_NEW_ROLE_EXPLAIN = "创建角色";
	public static String GD_CHECK_SERVER_EXPLAIN = "检验伺服器";
	public static String GD_USER_EXPLAIN = "用戶信息";

	public static String GD_APPSFLYER_EXPLAIN = "appsflyer媒体埋点事件";
	public static String GD_AF_INIT_EXPLAIN = "appsflyer媒体初始化";
	public static String GD_AF_LOGIN_EXPLAIN = "appsflyer媒体登陆";
	public static String GD_AF_PURASE_EXPLAIN = "appsflyer媒体支付";

	public static String GD_EVENT_START_GAME_EXPLAIN = "開始遊戲事件記錄和校驗接口調用";
	public static String GD_EVENT_TUTORIAL_BEGIN_EXPLAIN = "tutorial_begin";




	private String FILE_NAME = "gd_debug_sp";
	private String SDK_DEBUG = "sdk_debug";
	private String GD_DEBUG_LIST = "sdk_debug_list";
	private SharedPreferences mSharedPreferences;
	/**
	 * Shared by putDebugList and setSDKDebug, each of which commits immediately after its put.
	 */
	private SharedPreferences.Editor editor;
	public GDDebugSharedPreferences(Context context) {
		mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	/**
	 * A null param is replaced by the text "null". The child's timestamp is
	 * System.currentTimeMillis() turned into a decimal string. The child list is serialized to a
	 * JSON string because GDDebugParent holds its children as a string. The record is marked true.
	 */
	public void addRequiredMethod(String method, String methodExplain, String param) {
		if(param==null){
			param="null";
		}
		GDDebugChild debugChild = new GDDebugChild(System.currentTimeMillis() + "", param);
		List<GDDebugChild> debugChildren = new ArrayList<GDDebugChild>();
		debugChildren.add(debugChild);
		GDDebugParent debugParent = new GDDebugParent(method, methodExplain, true, JSON.toJSONString(debugChildren));
		addMethod(debugParent);
	}

	/**
	 * Identical to addRequiredMethod except that the record is marked false.
	 */
	public void addSelectedMethod(String method, String methodExplain, String param) {
		if(param==null){
			param="null";
		}
		GDDebugChild debugChild = new GDDebugChild(System.currentTimeMillis() + "", param);
		List<GDDebugChild> debugChildren = new ArrayList<GDDebugChild>();
		debugChildren.add(debugChild);
		GDDebugParent debugParent = new GDDebugParent(method, methodExplain, false, JSON.toJSONString(debugChildren));
		addMethod(debugParent);
	}
	public Map<String, Object> getDebugList() {
		// The stored text is parsed into a JSONObject and converted to a Map; addMethod casts each
		// value back to JSON before turning it into a GDDebugParent.
		JSONObject jsonObject = JSON.parseObject(mSharedPreferences.getString(GD_DEBUG_LIST, ""));
		return JSONObject.toJavaObject(jsonObject, Map.class);
	}

	private void putDebugList(Map<String, Object> debugMap) {
		// The true argument asks fastjson for pretty-formatted output.
		String jsonString = JSON.toJSONString(debugMap, true);
		editor.putString(GD_DEBUG_LIST, jsonString);
		editor.commit();
	}

	private void addMethod(GDDebugParent debugParent) {
		// A record without a children string is dropped, because the merge below parses that
		// string.
		if (debugParent == null || debugParent.getDebugChildren() == null) {
			return;
		}
		Map<String, Object> debugMap = getDebugList();
		if (debugMap == null) {
			debugMap = new HashMap<String, Object>();
		}
		// Looks up any earlier record stored under the same method name.
		GDDebugParent gdDebugParent = JSONObject.toJavaObject((JSON) debugMap.get(debugParent.getMethod()), GDDebugParent.class);
		if (gdDebugParent != null && gdDebugParent.getDebugChildren() != null) {
			// trim older records, then put the newest call first
			List<GDDebugChild> storedChildren = JSON.parseArray(gdDebugParent.getDebugChildren(), GDDebugChild.class);
			// Stored lists grow to six entries before this trim: with 5 stored, there is no trim
			// and the new child makes 6; on the next call 6 > 5 cuts the list to the first 4, and
			// the new child brings it to 5.
			if(storedChildren.size()>5){
				storedChildren = storedChildren.subList(0, 4);
			}
			List<GDDebugChild> newChildren = JSON.parseArray(debugParent.getDebugChildren(), GDDebugChild.class);
			// Only the first child of the incoming record is used, and it goes to index 0, so the
			// newest call comes first; both add methods build one-entry lists.
			storedChildren.add(0, newChildren.get(0));
			gdDebugParent.setDebugChildren(JSON.toJSONString(storedChildren));
			// The stored record keeps its original explanation and boolean flag; only its children
			// string is replaced.
			debugMap.put(gdDebugParent.getMethod(), gdDebugParent);
		} else {
			// For the first call under a method name, the incoming record is stored unchanged.
			debugMap.put(debugParent.getMethod(), debugParent);
		}
		putDebugList(debugMap);
	}

	public void setSDKDebug(boolean sdkDebug) {
		editor.putBoolean(SDK_DEBUG, sdkDebug);
		editor.commit();
	}

	public boolean isSDKDebug() {
		// Debug mode is off until setSDKDebug(true) is called.
		return mSharedPreferences.getBoolean(SDK_DEBUG, false);
	}
}
