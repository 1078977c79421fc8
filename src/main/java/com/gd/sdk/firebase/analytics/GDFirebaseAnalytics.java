/*
 * Wraps Firebase Analytics in a process-wide singleton. init obtains the FirebaseAnalytics
 * instance, logs an init event, and sets up Remote Config from an XML defaults resource before
 * fetching. When that fetch completes, six boolean risk flags are read, and each true one is
 * logged as a "prediction_" event. Each public event method first calls checkInit and returns
 * without logging until init has set mFirebaseAnalytics. Otherwise it logs a fixed event name,
 * with an optional Bundle keyed by GDEventType constants. Both Firebase fields are written only by
 * init and its completion callback, with no synchronization.
 */
package com.gd.sdk.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.gd.sdk.dto.GDEventType;
import com.gd.sdk.util.ResLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class GDFirebaseAnalytics {

    /**
     * 预测事件（支出、流失的高、中、低风险）
     */

    private static final String PREDICTION = "prediction_";
    /**
     * Each name is both a Remote Config key and, after PREDICTION, an event name:
     * "android_spend_highrisk" is logged as "prediction_android_spend_highrisk".
     */
    private static final String ANDROID_SPEND_HIGH_RISK = "android_spend_highrisk";
    private static final String ANDROID_SPEND_MID_RISK = "android_spend_midrisk";
    private static final String ANDROID_SPEND_LOW_RISK = "android_spend_lowrisk";

    private static final String ANDROID_CHURN_HIGH_RISK = "android_churn_highrisk";
    private static final String ANDROID_CHURN_MID_RISK = "android_churn_midrisk";
    private static final String ANDROID_CHURN_LOW_RISK = "android_churn_lowrisk";


    private static final String TAG = "GDSDK_FirebaseAnalytics";
    /**
     * Created eagerly at class load; its fields stay null until init(context) runs.
     */
    private static final GDFirebaseAnalytics ourInstance = new GDFirebaseAnalytics();
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static GDFirebaseAnalytics getInstance() {
        return ourInstance;
    }

    private GDFirebaseAnalytics() {
    }

    public void init(final Context context) {
        // If this yields null, init stops after logging, and every later event call is dropped by
        // checkInit.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("SDK_AD_init", null);
            firebaseRemoteInit(context);
        } else {
            Log.e(TAG, "GDFirebaseAnalytics initialized false! Check the google-services.json and PackageName!");
        }
    }

    /**
     * 获取Remote Config的预测值，值为true时上报对应的prediction_事件
     *
     * @param context 应用上下文
     */
    private void firebaseRemoteInit(Context context) {
        //为Firebase Remote Config 获取单例对象
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 为 Remote Config 设置默认配置
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // 设置xml参数
        mFirebaseRemoteConfig.setDefaults(ResLoader.getXmlIdByName(context, "gd_remote_config_defaults"));

        // The callback runs asynchronously, so prediction events are logged some time after init
        // returns, not during it.
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(TAG, "fetchAndActivate , onComplete().");
                        if (task.isSuccessful()) {
                            Log.d(TAG, "fetchAndActivate , task success.");
                        } else {
                            Log.d(TAG, "fetchAndActivate , task failed.");
                        }

                        // Flags are read whether or not the fetch succeeded; a key absent from
                        // every source reads as false.
                        boolean androidSpendHighRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_HIGH_RISK);
                        boolean androidSpendMidRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_MID_RISK);
                        boolean androidSpendLowRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_LOW_RISK);

                        boolean androidChurnHighRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_HIGH_RISK);
                        boolean androidChurnMidRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_MID_RISK);
                        boolean androidChurnLowRisk = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_LOW_RISK);


                        Log.d(TAG, "fetchAndActivate\n" +
                                "android_spend_highrisk:" + androidSpendHighRisk + "\n" +
                                "android_spend_midrisk:" + androidSpendMidRisk + "\n" +
                                "android_spend_lowrisk:" + androidSpendLowRisk + "\n" +
                                "android_churn_highrisk:" + androidChurnHighRisk + "\n" +
                                "android_churn_midrisk:" + androidChurnMidRisk + "\n" +
                                "android_churn_lowrisk:" + androidChurnLowRisk + "\n"
                        );

                        // The six checks are independent: several flags can each log their own
                        // event, and all-false logs nothing.
                        if (androidSpendHighRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_HIGH_RISK, null);
                        }

                        if (androidSpendMidRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_MID_RISK, null);
                        }

                        if (androidSpendLowRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_LOW_RISK, null);
                        }

                        if (androidChurnHighRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_HIGH_RISK, null);
                        }

                        if (androidChurnMidRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_MID_RISK, null);
                        }

                        if (androidChurnLowRisk) {
                            mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_LOW_RISK, null);
                        }


                    }
                });

    }

    public void firstOpenEvent() {
        // checkInit returns true when uninitialized, so true means skip.
        if (checkInit()) return;
        mFirebaseAnalytics.logEvent("gd_first_open", null);
    }

    public void startGameEvent(String roleId, String rolename, String servercode) {
        if (checkInit()) return;
        Bundle bundle = new Bundle();
        bundle.putString(GDEventType.ROLE_ID, roleId);
        bundle.putString(GDEventType.ROLE_NAME, rolename);
        bundle.putString(GDEventType.SERVER_CODE, servercode);
        mFirebaseAnalytics.logEvent("start_game", bundle);
    }

    /**
     * Only the GD_EVENT_PARAM_KEY entry is used, and the bundle stays null, so other map values
     * are not sent. ("level", {af_key: 3}) logs "level_3", and a null value for that key gives
     * "level_null".
     */
    public void sendEvent(String event, Map<String, Object> eventValues) {
        if (checkInit()) return;
        Bundle bundle = null;

        if ((eventValues != null) && eventValues.containsKey(GDEventType.GD_EVENT_PARAM_KEY)) {
            event = event + "_" + eventValues.get(GDEventType.GD_EVENT_PARAM_KEY);
        }
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    public void loginEvent() {
        if (checkInit()) return;
        mFirebaseAnalytics.logEvent("login", null);
    }

    public void newRoleEvent(String roleId, String rolename) {
        if (checkInit()) return;
        Bundle bundle = new Bundle();
        bundle.putString(GDEventType.ROLE_ID, roleId);
        bundle.putString(GDEventType.ROLE_NAME, rolename);
        mFirebaseAnalytics.logEvent("create_role", bundle);
    }

    public void saveRoleEvent(String roleId, String rolename, String rolelevel) {
        if (checkInit()) return;
        Bundle bundle = new Bundle();
        bundle.putString(GDEventType.ROLE_ID, roleId);
        bundle.putString(GDEventType.ROLE_NAME, rolename);
        bundle.putString(GDEventType.ROLE_LEVEL, rolelevel);
        mFirebaseAnalytics.logEvent("save_role", bundle);
    }

    public void enterSDKPayCenterEvent() {
        if (checkInit()) return;
        mFirebaseAnalytics.logEvent("enter_payment", null);
    }

    /**
     * The amount travels as a string under "af_revenue", paired with a fixed "TWD" currency code.
     */
    public void purchaseEvent(int amount) {
        if (checkInit()) return;
        Bundle bundle = new Bundle();
        bundle.putString("CurrencyCode", "TWD");
        bundle.putString("af_revenue", amount + "");
        mFirebaseAnalytics.logEvent("af_purchase", bundle);
    }

    public void shareSuccessEvent(String roleId, String rolename) {
        if (checkInit()) return;
        Bundle bundle = new Bundle();
        bundle.putString(GDEventType.ROLE_ID, roleId);
        bundle.putString(GDEventType.ROLE_NAME, rolename);
        mFirebaseAnalytics.logEvent("share", bundle);
    }

    /**
     * Returns true when init has not set mFirebaseAnalytics, and false once it has; callers return
     * early on true.
     */
    private boolean checkInit() {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "sendEvent: GDFirebaseAnalytics Not initialized！Call init() first.");
            return true;
        }
        return false;
    }


}
