/*
 * Runs HTTP requests for an Android SDK and turns each reply into an Observable update. The two
 * post methods and get send through one GDHttp, read the reply's integer code, and route it to
 * notifySuccess or notifyError. Those call the subclass hooks onSuccess or onError, which fill the
 * shared map; notifyHttp then stamps the single shared GDData with request type, success flag and
 * that map and notifies observers. Only the body-based post counts attempts per request type,
 * re-sends a failed attempt until the count reaches MaxRetryCount, and uploads an error log on a
 * new thread for non-success replies.
 */
package com.gd.sdk.action;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gd.sdk.GDLib;
import com.gd.sdk.app.GDAppInfo;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.http.GDHttp;
import com.gd.sdk.http.GDHttpBody;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDDebug;
import com.gd.sdk.util.GDTimeUtil;
import com.gd.sdk.util.GDUtil;
import com.gd.sdk.util.MD5;
import com.gd.sdk.util.ResLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class GDBaseAction extends Observable {
	/**
	 * Attempt limit for the body-based post: a request type with no count or a cleared count
	 * fails, is re-sent once, and is reported as an error only when that second attempt also
	 * fails.
	 */
	public static final int MaxRetryCount = 2;
	public GDHttp gdHttp;
	/**
	 * Result map shared by every request on this action; hooks fill it and notifyHttp attaches
	 * this same instance to data, so observers see whatever the latest notification left in it.
	 */
	public Map<String, Object> map;
	/**
	 * Only this reply code clears the attempt count and skips the error-log upload.
	 */
	public static int SUCCESS_CODE = 1000;//成功的状态码
	public Context context;


	/**
	 * Attempt count per request type, keyed by the type's decimal string.
	 */
	private Map<String, Integer> mapCount;
	private GDData data;

	public GDBaseAction(Context context) {
		this.context = context;
		gdHttp = new GDHttp();
		data = new GDData();
		map = new HashMap<String, Object>();
		mapCount = new ConcurrentHashMap<String, Integer>();
	}

	/**
	 * @param body 请求体
	 */
	public void post(final GDHttpBody body) {
		GDDebug.debug(context, "请求requestType:" + body.getRequestType());
		GDDebug.debug(context, "请求url:" + body.getUrl());
		GDDebug.debug(context, "请求mapBody:" + body.getBodyMap());
		GDDebug.debugUrl(context, body.getUrl(), body.getBodyMap());

		// Counts this attempt before sending, so the error callback sees 1 on a first attempt and
		// 2 on the re-sent one; a count already at the limit restarts at 1.
		addRetryCount(body.getRequestType());
		gdHttp.post(body, new GDHttp.GDHttpCallback() {
			@Override
			public void onError(int requestType, String msg) {
				super.onError(requestType, msg);

				//判断是否达到最大请求次数，如果是，则处理错误信息，如果不是，则继续执行请求
				if (getRetryCount(body.getRequestType()) == MaxRetryCount) {
					body.setShowRetry(true);
					//错误回调
					notifyError(requestType, msg);

					//错误日志上报
					postHttpError(0, body, msg);
				} else {
					body.setShowRetry(false);
					// Re-enters post, which counts the new attempt and installs a fresh callback.
					handlerRetry(body);
				}
			}

			@Override
			public void onSuccess(int requestType, String msg) {
				try {
					GDDebug.debug(context, msg);
					System.out.println("response:" + msg);
					// A reply that is not JSON or lacks an integer code, or an exception thrown
					// while notifying success, lands in the catch and becomes an error
					// notification with no log upload.
					JSONObject json = new JSONObject(msg);
					//成功的回调
					notifySuccess(requestType, json.getInt("code"), msg);

					//错误日志上报
					postHttpError(json.getInt("code"), body, msg);
				} catch (Exception e) {
					e.printStackTrace();
					notifyError(requestType, msg);
				}
			}
		});
	}

	/**
	 * 请求方式
	 *
	 * @param url    地址
	 * @param params 参数
	 */
	public void post(String url, String params, final int requestType) {
		// Unlike the body-based post, this neither counts attempts nor re-sends nor uploads error
		// logs; a transport error goes straight to notifyError.
		gdHttp.post(url, params, new GDHttp.GDHttpCallback() {
			@Override
			public void onSuccess(int requestType, String msg) {
				try {
					JSONObject json = new JSONObject(msg);
					//成功的回调
					notifySuccess(requestType, json.getInt("code"), msg);
				} catch (Exception e) {
					e.printStackTrace();
					notifyError(requestType, msg);
				}
			}

			@Override
			public void onError(int requestType, String msg) {
				super.onError(requestType, msg);
				//错误回调
				notifyError(requestType, msg);
			}
		}, requestType);
	}

	/**
	 * get方式请求
	 *
	 * @param url
	 * @param requestType
	 */
	public void get(String url, final int requestType) {
		gdHttp.get(url, new GDHttp.GDHttpCallback() {
			@Override
			public void onSuccess(int requestType, String msg) {
				try {
					JSONObject json = new JSONObject(msg);
					//成功的回调
					notifySuccess(requestType, json.getInt("code"), msg);
				} catch (Exception e) {
					e.printStackTrace();
					notifyError(requestType, msg);
				}
			}

			@Override
			public void onError(int requestType, String msg) {
				super.onError(requestType, msg);
				//错误回调
				notifyError(requestType, msg);
			}
		}, requestType);
	}

	/**
	 * 请求成功的回调
	 *
	 * @param requestType
	 * @param code
	 * @param msg
	 */
	public void notifySuccess(int requestType, int code, String msg) {
		//重置次数
		if (code == SUCCESS_CODE)
			clearRetryCount(requestType);

		//子action的成功回调
		onSuccess(requestType, data, msg);
		// A reply whose code differs from SUCCESS_CODE is still delivered with the success flag
		// true; observers get the map as the hook left it.
		notifyHttp(data, requestType, true);
	}

	/**
	 * 错误的回调
	 *
	 * @param requestType
	 * @param msg
	 */
	public void notifyError(int requestType, String msg) {
		//子action的错误回调
		onError(requestType, data, msg);
		data.setData(map);
		notifyHttp(data, requestType, false);
	}

	/**
	 * 通知更新
	 *
	 * @param data
	 * @param requestType
	 * @param isSuccess
	 */
	public void notifyHttp(GDData data, int requestType, boolean isSuccess) {
		// setChanged is needed first because java.util.Observable only dispatches when its changed
		// flag is set; observers run synchronously on the calling thread.
		data.setRequestType(requestType);
		data.setSuccess(isSuccess);
		data.setData(map);
		setChanged();
		notifyObservers(data);
	}

	/**
	 * 获取空的map
	 *
	 * @return
	 */
	public Map<String, Object> getEmptyMap() {
		// Clears the shared map in place and returns that same instance, so entries from an
		// earlier notification are gone before a hook fills it.
		map.clear();
		return map;
	}

	/**
	 * 成功
	 *
	 * @param requestType
	 * @param data
	 * @param msg
	 */
	public abstract void onSuccess(int requestType, GDData data, String msg);

	/**
	 * 失败
	 *
	 * @param requestType
	 * @param data
	 * @param msg
	 */
	public abstract void onError(int requestType, GDData data, String msg);

	/**
	 * 记录请求次数
	 *
	 * @param requestType
	 * @return true 代表达到最大请求次数 false代表未达到最大请求次数
	 */
	private boolean addRetryCount(int requestType) {
		// Cycles the count 1, 2, then back to 1: an absent key starts at 1, a lower count is
		// incremented (0 after clearRetryCount becomes 1), and a count at or above the limit
		// restarts at 1.
		if (mapCount.containsKey("" + requestType)) {
			int count = mapCount.get("" + requestType);
			if (count >= MaxRetryCount) {
				mapCount.put("" + requestType, 1);
				return true;
			}
			mapCount.put("" + requestType, ++count);
		} else {
			mapCount.put("" + requestType, 1);
		}
		return false;
	}

	/**
	 * 请求成功，清除次数记录
	 *
	 * @param requestType
	 */
	private void clearRetryCount(int requestType) {
		// Resets an existing entry to 0 instead of removing it; the next addRetryCount raises it
		// to 1.
		if (mapCount.containsKey("" + requestType)) {
			mapCount.put("" + requestType, 0);
		}
	}

	/**
	 * 获取重试次数
	 *
	 * @param requestType
	 * @return
	 */
	private int getRetryCount(int requestType) {
		// An unseen type reads as 1, the value addRetryCount gives a first attempt.
		if (mapCount.containsKey("" + requestType)) {
			return mapCount.get("" + requestType);
		} else {
			return 1;
		}
	}

	/**
	 * 再次请求
	 *
	 * @param body
	 */
	private void handlerRetry(GDHttpBody body) {
		post(body);
	}

	/**
	 * post启动异常日志上报
	 *
	 * @param code
	 * @param errorMsg
	 */
	public void postHttpError(int code, final GDHttpBody body, final String errorMsg) {
		//只有非OK才上报错误
		if (code != SUCCESS_CODE) {
			//只有非日志上报相关的接口才上传错误信息与日志
			if (body.getRequestType() != GDConstants.GD_ERR_LOG) {
				// Error-path callers pass code 0, so they always pass the code check; GD_ERR_LOG
				// requests are excluded so a failing log upload does not report itself over and
				// over.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendHttpError(body, errorMsg);
					}
				}).start();

			}
		}
	}

	/**
	 * 发送异常信息
	 *
	 * @param body
	 * @param errorMsg
	 */
	private void sendHttpError(GDHttpBody body, String errorMsg) {
		// Builds one log record of device, app, player and request fields, wraps it in a JSON
		// array, Base64-encodes the array text and signs with the MD5 of the timestamp followed by
		// a fixed key.
		String gameCode = ResLoader.getString(context, "gd_gamecode");
		String sdkVersion = GDLib.getInstance().getConfigSP(this.context).getSdkVersion() + "";
		String gameVersion = GDAppInfo.getSDKVersion(context);
		String platform = ResLoader.getString(context, "gd_platform");
		String time = GDTimeUtil.getTimestamp();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "3");//接口日志
		map.put("gamecode", gameCode);
		map.put("sdkVersion", sdkVersion);
		map.put("gameVersion", gameVersion);
		map.put("platform", platform);
		map.put("model", Build.MODEL);
		map.put("modelOSVersion", Build.VERSION.RELEASE);
		map.put("time", time);

		// User id, role id and role name fall back to empty strings when no user or role info is
		// stored.
		String userId = "";
		if (GDLib.getInstance().getUserInfo(this.context) != null)
			userId = GDLib.getInstance().getUserInfo(this.context).getUserId();

		map.put("userid", userId);
		map.put("roleid", GDLib.getInstance().getRoleInfo(this.context, userId) != null
				? GDLib.getInstance().getRoleInfo(this.context, userId).getRoleId() : "");
		map.put("rolename", GDLib.getInstance().getRoleInfo(this.context, userId) != null
				? GDLib.getInstance().getRoleInfo(this.context, userId).getRoleName() : "");
		map.put("servercode", "");
		//日志id  为请求接口码
		map.put("errorid", "" + body.getRequestType());
		//步骤暂时为空
		map.put("steps", "");

		map.put("urlid", "" + body.getRequestType());
		map.put("url", body.getUrl());

		map.put("postContent", JSON.toJSONString(body.getBodyMap()));
		map.put("resultContent", errorMsg);
		map.put("modelIDFA", "");

		JSONArray jsonArray = new JSONArray();
		jsonArray.add(map);

		//base64
		String content = Base64.encodeToString(jsonArray.toString().getBytes(), Base64.DEFAULT);
		// The same timestamp string feeds both the signature and the timestamp field, so the two
		// must stay in step.
		String signMd5 = MD5.getMD5(time + "YOUR_SIGN_KEY");
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("timestamp", time);
		mapBody.put("signature", signMd5);
		mapBody.put("content", content);

		GDHttpBody httpBody = new GDHttpBody();
		httpBody.setUrl(GDUtil.getLogUrl(context));
		httpBody.setRequestType(GDConstants.GD_ERR_LOG);
		httpBody.setBodyMap(mapBody);
		httpBody.setShowRetry(false);
		httpBody.setHandlerService(false);
		// Sent through this action's own post, so the upload is attempt-counted and its reply
		// reaches the subclass hooks and observers with type GD_ERR_LOG.
		post(httpBody);
	}
}
