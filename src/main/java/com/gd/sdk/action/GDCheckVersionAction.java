/*
 * Asks the server for version and configuration data and turns the reply into a GDVersionInfo for
 * observers. checkVersion signs and posts the request through the inherited body-based post. The
 * reply returns through onSuccess, which clears the shared map, writes several server settings to
 * the object from getConfigSP as it reads them, and puts either the version info or an error
 * message into the map for notifyHttp to deliver. onError and any parsing failure leave a
 * localized update-error message instead.
 */
package com.gd.sdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.gd.sdk.GDLib;
import com.gd.sdk.app.GDAppInfo;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.dto.GDVersionInfo;
import com.gd.sdk.http.GDHttpBody;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDDebug;
import com.gd.sdk.util.GDTimeUtil;
import com.gd.sdk.util.GDUtil;
import com.gd.sdk.util.MD5;
import com.gd.sdk.util.ResLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查更新的逻辑操作类
 *
 */
public class GDCheckVersionAction extends GDBaseAction {

	public GDCheckVersionAction(Context context) {
		super(context);
	}

	/**
	 * 进行更新检查
	 */
	public void checkVersion() {
		Map<String, String> map = new HashMap<String, String>();

		String gameCode = ResLoader.getString(context, "gd_gamecode");
		String sdkVersion = getPlugSDKVersion();
		String clientVersion = GDAppInfo.getSDKVersion(context);
		String platform = ResLoader.getString(context, "gd_platform");
		String language = GDUtil.getLanguage(context);
		String comeFrom = "android";
		String timestamp = GDTimeUtil.getTimestamp();
		// The signature covers client version, plug-in version, game code, platform, origin and
		// timestamp in that order, then a fixed key; language and network type are sent but not
		// signed.
		String signature = MD5.getMD5(clientVersion + sdkVersion + gameCode + platform + comeFrom + timestamp + "YOUR_SIGN_KEY");

		//传值
		map.put("gamecode", gameCode);
		map.put("sdkVersion", sdkVersion);
		map.put("version", clientVersion);
		map.put("platform", platform);
		map.put("comefrom", comeFrom);
		map.put("language", language);
		map.put("timestamp", timestamp);
		map.put("signature", signature);
		map.put("networkType", GDUtil.getNetworkType(context) + "");

		//创建请求参数
		GDHttpBody body = new GDHttpBody();
		//设置类型
		body.setRequestType(GDConstants.GD_REQUEST_TYPE_GET_CONFIG);
		//设置URL
		body.setUrl(GDConstants.GD_CONFIG_INFO);
		//设置请求参数
		body.setBodyMap(map);

		//请求接口
		post(body);
	}

	/**
	 * @return 获取插件SDK版本，如果禁止插件更新请求，则版本号赋值999
	 */
	private String getPlugSDKVersion() {
		// A ban value other than empty or "0" reports version "999" (e.g. "1" gives "999"); empty
		// or "0" reports the stored plug-in version, and so does a failure to read the resource.
		String sdkVersionCode;
		try {
			String banUpdateCfg = ResLoader.getString(context, "gd_ban_plug_update_request");
			if (!banUpdateCfg.isEmpty() && !banUpdateCfg.equals("0")) {
				sdkVersionCode = "999";
				GDDebug.debug(context, "已禁止插件更新請求");
			} else {
				sdkVersionCode = GDLib.getInstance().getConfigSP(this.context).getSdkVersion() + "";
				GDDebug.debug(context, "插件版本：" + sdkVersionCode);
			}
		} catch (Exception e) {
			sdkVersionCode = GDLib.getInstance().getConfigSP(this.context).getSdkVersion() + "";
			GDDebug.debug(context, "插件版本：" + sdkVersionCode);
		}
		return sdkVersionCode;
	}

	@Override
	public void onSuccess(int requestType, GDData data, String msg) {
		System.out.println("onSuccess:" + msg);
		// Clearing first keeps an earlier result out of this notification; other request types,
		// such as the GD_ERR_LOG uploads the base class sends through this action, leave the map
		// empty.
		Map<String, Object> map = getEmptyMap();
		switch (requestType) {
			case GDConstants.GD_REQUEST_TYPE_GET_CONFIG://更新
				try {
					JSONObject json = new JSONObject(msg);
					int code = json.getInt("code");
					// The value is discarded, but getString throws when the key is absent, sending
					// such a reply to the catch and its error message.
					json.getString("message");
					data.setCode(code);
					if (code == SUCCESS_CODE) {
						GDVersionInfo versionInfo = new GDVersionInfo();//更新信息实体类
						// The getInt calls below throw on a missing or non-numeric field, while
						// keys checked with has are optional; a throw abandons the rest, and
						// settings already written to the config store stay written.
						JSONObject gameObj = json.getJSONObject("data");

						//更新内容
						int packageUpdate = gameObj.getInt("packageUpdate");
						versionInfo.setPackageUpdate(packageUpdate);
						int showPackageUpdateView = gameObj.getInt("showPackageUpdateView");
						versionInfo.setShowPackageUpdateView(showPackageUpdateView);

						String updateContent = gameObj.getString("updateContent");//更新内容
						// An empty update text is replaced: with packageUpdate and
						// showPackageUpdateView both 1 the prompt text is used, otherwise the
						// default text, e.g. packageUpdate 1 with showPackageUpdateView 0 gets the
						// default.
						if (TextUtils.isEmpty(updateContent)) {
							if ((1 == packageUpdate) && (1 == showPackageUpdateView)) {
								updateContent = ResLoader.getString(context, "gd_prompt_content");
							} else {
								updateContent = ResLoader.getString(context, "gd_version_update_default");
							}
						}
						versionInfo.setUpdateContent(updateContent);

						//游戏安装包
						if (gameObj.has("packageUrl")) {
							String gamePackUrl = gameObj.getString("packageUrl");
							versionInfo.setPackageUrl(gamePackUrl);
						}
						int gameNewestVersion = gameObj.getInt("newestPackageVersion");
						versionInfo.setNewestPackageVersion(gameNewestVersion);

						//是否显示客服
						int isShowFb = gameObj.getInt("isShowFb");
						versionInfo.setIsShowFb(isShowFb);
						GDLib.getInstance().getConfigSP(this.context).setIsShowFb(isShowFb);

						//更新SDK插件底包
						int sdkVersion = gameObj.getInt("sdkNewestVersion");
						versionInfo.setSdkNewestVersion(sdkVersion);
						int sdkUpdate = gameObj.getInt("sdkUpdate");
						versionInfo.setSdkUpdate(sdkUpdate);
						// Download details are read only when sdkUpdate is 1 and sdkUpdateUrl is
						// present; sdkFileKey, fileName and fileSize then become required.
						if (sdkUpdate == 1) {
							if (gameObj.has("sdkUpdateUrl")) {
								String sdkUpdateUrl = gameObj.getString("sdkUpdateUrl");//更新SDK插件底包
								String sdkFileKey = gameObj.getString("sdkFileKey");
								String fileName = gameObj.getString("fileName");
								long fileSize = gameObj.getLong("fileSize");
								versionInfo.setSdkUpdateUrl(sdkUpdateUrl);
								versionInfo.setSdkFileKey(sdkFileKey);
								versionInfo.setFilename(fileName);
								versionInfo.setFileSize(fileSize);
							}
						}

						//获取返回值的语言设置
						int isAppointLanguage = gameObj.getInt("isAppointLanguage");
						versionInfo.setIsAppointLanguage(isAppointLanguage);
						// A value of 1 stores the server's language; any other value removes the
						// stored one.
						if (isAppointLanguage == 1) {
							String language = gameObj.getString("language");
							versionInfo.setLanguage(language);
							GDLib.getInstance().getConfigSP(this.context).setLanguage(language);
						} else {
							GDLib.getInstance().getConfigSP(this.context).removeLanguage();
						}

						//返回值来控制是否显示公告内容
						int noticeValue = gameObj.getInt("showNotice");
						versionInfo.setShowNotice(noticeValue);
						if (gameObj.has("noticeUrl")) {
							String noticeUrl = gameObj.getString("noticeUrl");
							versionInfo.setNoticeUrl(noticeUrl);
							GDLib.getInstance().getConfigSP(this.context).setNoticeUrl(noticeUrl);
						}


						//登陆码
						if (gameObj.has("loginType")) {
							String loginType = gameObj.getString("loginType");
							GDLib.getInstance().getConfigSP(context).setLoginType(loginType);
						}
						//是否支持退款
						if (gameObj.has("refundOn")) {
							String refundOn = gameObj.getString("refundOn");
							// refundOn and childRegOn arrive as strings; a non-numeric value makes
							// parseInt throw, which the catch below handles like any other parse
							// failure.
							GDLib.getInstance().getConfigSP(context).setRefundOn(Integer.parseInt(refundOn));
						}
						//是否支持儿童注册
						if (gameObj.has("childRegOn")) {
							String childRegOn = gameObj.getString("childRegOn");
							GDLib.getInstance().getConfigSP(context).setChildRegOn(Integer.parseInt(childRegOn));
						}
						map.put("versionInfo", versionInfo);
					} else {
						map.put("message", ResLoader.getString(context, "gd_update_error_content"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					map.put("message", ResLoader.getString(context, "gd_update_error_content"));
				}
				break;
		}
	}

	@Override
	public void onError(int requestType, GDData data, String msg) {
		// Writes into the shared map without clearing it; notifyError then attaches that map to
		// data.
		map.put("message", ResLoader.getString(context, "gd_update_error_content"));

	}
}
