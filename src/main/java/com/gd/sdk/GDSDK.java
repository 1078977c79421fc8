/*
 * Static entry points that the game calls. Most methods record the call in the debug preferences
 * and wrap the game's listener, so the SDK can update GDLib state and send an analytics event
 * first. They store the wrapper in GDLib and then open an SDK screen by class name, which later
 * finds the wrapper in GDLib and calls it. Login stores the user, check-server stores the server,
 * save-role stores a role for the current user and logout clears all three, so event methods
 * report empty values when this state is missing. The lifecycle hooks track the resumed activity
 * that onBackPressed needs.
 */
package com.gd.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.gd.fcmpush.GDFcmPush;
import com.gd.sdk.activity.GdMediaPlayerActivity;
import com.gd.sdk.dto.Role;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.firebase.analytics.GDFirebaseAnalytics;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDLog;
import com.gd.sdk.util.ResLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 遊戲調用SDK的入口
 */
public class GDSDK {
    /** Facebook分享的結果 */
    public static final int SHARE_SUCCESS = 1;
    /**
     * These two values are compared against the result passed to the Facebook share listener; any
     * value other than SHARE_SUCCESS is treated as a failure.
     */
    public static final int SHARE_FAIL = 0;

    private static GDLib lib() {
        return GDLib.getInstance();
    }

    private static GDDebugSharedPreferences debugSP(Activity activity) {
        return lib().getDebugSP(activity);
    }

    /**
     * Starts the activity named by className within the caller's package; params travel as the
     * Serializable HashMap extra "params", and a null map just omits that extra.
     */
    private static void startPlugin(Activity activity, String className, HashMap<String, String> params) {
        Intent intent = new Intent().setClassName(activity, className);
        if (params != null) {
            intent.putExtra("params", params);
        }
        activity.startActivity(intent);
    }

    /**
     * @return 當前用戶的角色，沒有時為空的角色
     */
    private static Role currentRole(Activity activity) {
        // With no user there is no role lookup, and a missing role becomes Role("", ""), so
        // callers can read its fields without null checks.
        User user = lib().getUserInfo(activity);
        Role role = user == null ? null : lib().getRoleInfo(activity, user.getUserId());
        return role == null ? new Role("", "") : role;
    }

    /**
     * 初始化：推送、統計，然後播放logo影片並檢查版本，結果回調給 listener
     */
    public static void gamedreamerStart(Activity activity, final GamedreamerStartListener listener) {
        // The wrapper logs each callback before forwarding it. onBackPressed and the version check
        // read this stored wrapper, so this method must run before either of them.
        lib().setStartListener(new GamedreamerStartListener() {
            @Override
            public void onSuccess() {
                GDLog.log("start onSuccess");
                listener.onSuccess();
            }

            @Override
            public void onExit() {
                GDLog.log("start onExit");
                listener.onExit();
            }
        });
        GDFcmPush.init(activity);
        GDFirebaseAnalytics.getInstance().init(activity);
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_INIT, GDDebugSharedPreferences.GD_INIT_EXPLAIN, null);
        // The start flow continues in GdMediaPlayerActivity; nothing here waits for it.
        activity.startActivity(new Intent(activity, GdMediaPlayerActivity.class));
    }

    public static void gamedreamerLogin(final Activity activity, final GamedreamerLoginListener listener) {
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_LOGIN, GDDebugSharedPreferences.GD_LOGIN_EXPLAIN, null);
        lib().setLoginListener(new GamedreamerLoginListener() {
            @Override
            public void onLogin(User user, Server server) {
                // The user is stored before the game's listener runs, so calls made inside onLogin
                // already see it. The user must be non-null here because its id is read.
                lib().setUserInfo(user);
                debugSP(activity).addSelectedMethod(GDDebugSharedPreferences.GD_USER, GDDebugSharedPreferences.GD_USER_EXPLAIN, user.getUserId());
                GDFirebaseAnalytics.getInstance().loginEvent();
                listener.onLogin(user, server);
            }
        });
        startPlugin(activity, GDConstants.GD_LOGIN_CLASS, null);
    }

    public static void gamedreamerCheckServer(Activity activity, HashMap<String, String> params, final GamedreamerCheckServerListener listener) {
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_CHECK_SERVER, GDDebugSharedPreferences.GD_CHECK_SERVER_EXPLAIN, JSON.toJSONString(params));
        lib().setCheckServerListener(new GamedreamerCheckServerListener() {
            @Override
            public void onCheckServer(Server server) {
                // The server is stored first, so gamedreamerStartGameForEventRecorded called from
                // inside the callback already reports its code.
                lib().setServer(server);
                listener.onCheckServer(server);
            }
        });
        startPlugin(activity, GDConstants.GD_CHECK_SERVER_CLASS, params);
    }

    /**
     * 開始遊戲事件：當前用戶的角色和伺服器
     */
    public static void gamedreamerStartGameForEventRecorded(Activity activity) {
        // Role and server both fall back to empty strings; for example, before check-server the
        // event is sent with serverCode "".
        Role role = currentRole(activity);
        Server server = lib().getServer();
        String serverCode = server == null ? "" : server.getServerCode();
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_EVENT_START_GAME, GDDebugSharedPreferences.GD_EVENT_START_GAME_EXPLAIN, serverCode);
        GDFirebaseAnalytics.getInstance().startGameEvent(role.getRoleId(), role.getRoleName(), serverCode);
    }

    public static void gamedreamerNewRoleName(Activity activity, String roleId, String roleName) {
        // The debug record joins the values with commas, e.g. "r1,Hero".
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_NEW_ROLE, GDDebugSharedPreferences.GD_NEW_ROLE_EXPLAIN, roleId + "," + roleName);
        GDFirebaseAnalytics.getInstance().newRoleEvent(roleId, roleName);
    }

    /**
     * 保存當前用戶選擇的角色
     */
    public static void gamedreamerSaveRoleName(Activity activity, String roleId, String serverCode, String roleName) {
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_SELECT_ROLE, GDDebugSharedPreferences.GD_SELECT_ROLE_EXPLAIN, roleId + "," + serverCode + "," + roleName);
        User user = lib().getUserInfo(activity);
        // With no logged-in user the role is not stored, so later events report the empty role,
        // but the analytics event is still sent.
        if (user != null) {
            lib().setRoleInfo(user.getUserId(), new Role(roleId, roleName));
        }
        GDFirebaseAnalytics.getInstance().saveRoleEvent(roleId, roleName, "");
    }

    public static void gamedreamerMemberCenter(Activity activity, GamedreamerMemberListener listener) {
        // Stored as given, without a wrapper, so no SDK state changes when the member screen calls
        // back.
        lib().setMemberListener(listener);
        startPlugin(activity, GDConstants.GD_MEMBER_CLASS, null);
    }

    public static void gamedreamerLogout(Activity activity) {
        // The role is removed before the user is cleared because it is looked up by that user's
        // id.
        User user = lib().getUserInfo(activity);
        if (user != null) {
            lib().setRoleInfo(user.getUserId(), null);
        }
        lib().setUserInfo(null);
        lib().setServer(null);
        GDLog.log("logout");
    }

    /**
     * 客服中心
     */
    public static GDCs gamedreamerCs(Activity activity) {
        return new GDCs(activity);
    }

    /**
     * A small builder: setParams returns this so calls can chain, and show opens the customer
     * service screen with the params and the current user as extras. params stays null if
     * setParams was never called.
     */
    public static class GDCs {
        private final Activity activity;
        private HashMap<String, String> params;

        GDCs(Activity activity) {
            this.activity = activity;
        }

        public GDCs setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public void show() {
            Intent intent = new Intent().setClassName(activity, GDConstants.GD_CS_CLASS);
            intent.putExtra("params", params);
            // Null when nobody is logged in.
            intent.putExtra("user", lib().getUserInfo(activity));
            activity.startActivity(intent);
        }
    }

    public static void gamedreamerLineShare(Activity activity, String text) {
        try {
            // The text is URL-encoded and appended to the share URL, so "a b" becomes "a+b". Every
            // Java platform supports UTF-8, so the catch does not fire in practice.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GDConstants.LINE_SHARE_URL + URLEncoder.encode(text, "UTF-8"))));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void gamedreamerFacebookShareImage(final Activity activity, Bitmap image, final GamedreamerFacebookShareListener listener) {
        lib().setFacebookShareListener(new GamedreamerFacebookShareListener() {
            @Override
            public void onFacebookShare(int result) {
                // The role is read when the result arrives rather than when sharing starts, so a
                // role saved in between is the one reported.
                Role role = currentRole(activity);
                GDLog.log("facebook share " + (result == SHARE_SUCCESS ? "success" : "fail"));
                if (result == SHARE_SUCCESS) {
                    GDFirebaseAnalytics.getInstance().shareSuccessEvent(role.getRoleId(), role.getRoleName());
                }
                listener.onFacebookShare(result);
            }
        });
        Intent intent = new Intent().setClassName(activity, GDConstants.GD_FACEBOOK_IMAGE_SHARE);
        // The bitmap goes into the intent directly as a Parcelable extra.
        intent.putExtra("image", image);
        activity.startActivity(intent);
    }

    public static void gamedreamerPay(Activity activity, HashMap<String, String> params, GamedreamerPayListener listener) {
        GDFirebaseAnalytics.getInstance().enterSDKPayCenterEvent();
        // The pay listener slot is shared with gamedreamerSinglePay, so a newer call replaces the
        // older call's listener.
        keepPayListener(listener);
        startPlugin(activity, GDConstants.GD_PAY_CLASS, params);
    }

    public static void gamedreamerSinglePay(Activity activity, HashMap<String, String> params, GamedreamerPayListener listener) {
        debugSP(activity).addRequiredMethod(GDDebugSharedPreferences.GD_SINGLE_PAY, GDDebugSharedPreferences.GD_SINGLE_PAY_EXPLAIN, JSON.toJSONString(params));
        keepPayListener(listener);
        startPlugin(activity, GDConstants.GD_SINGLE_PAY_CLASS, params);
    }

    private static void keepPayListener(final GamedreamerPayListener listener) {
        lib().setPayListener(new GamedreamerPayListener() {
            @Override
            public void onPayResult(boolean isSuccess, int amount) {
                // Only successful payments are reported to analytics, with the amount unchanged.
                if (isSuccess) {
                    GDFirebaseAnalytics.getInstance().purchaseEvent(amount);
                }
                listener.onPayResult(isSuccess, amount);
            }
        });
    }

    /**
     * 補發未完成的訂單，結果交給最近一次購買的監聽
     */
    public static void gamedreamerCheckPurchase(Activity activity) {
        startPlugin(activity, GDConstants.GD_CHECK_PURCHASE_CLASS, null);
    }

    public static void gamedreamerEvent(Activity activity, String event, Map<String, Object> values) {
        // The map is written in its toString form, e.g. "level_up {lv=5}".
        debugSP(activity).addSelectedMethod(GDDebugSharedPreferences.GD_APPSFLYER, GDDebugSharedPreferences.GD_APPSFLYER_EXPLAIN, event + " " + values);
        GDFirebaseAnalytics.getInstance().sendEvent(event, values);
    }

    public static void onStart(Activity activity) {
        GDLog.log("onStart " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        // The latest resumed activity replaces any earlier one.
        lib().setResumedActivity(activity);
    }

    public static void onPause(Activity activity) {
        // The identity check leaves alone a newer activity that resumed before this one paused;
        // only the stored activity clears the slot.
        if (lib().getResumedActivity() == activity) {
            lib().setResumedActivity(null);
        }
    }

    public static void onStop(Activity activity) {
        GDLog.log("onStop " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        // Reuses onPause, so a destroyed activity is never kept as the resumed one.
        onPause(activity);
    }

    /**
     * 返回鍵：在遊戲頁面上顯示退出對話框，確認後回調 onExit
     *
     * @return true 代表SDK已處理
     */
    public static boolean onBackPressed() {
        // Returns false when no activity is resumed, so the game can handle the key itself.
        Activity activity = lib().getResumedActivity();
        if (activity == null) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(ResLoader.getString(activity, "gd_exit_content"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the start listener at click time, so gamedreamerStart must have
                        // been called before this.
                        lib().getStartListener().onExit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
