/*
 * Robolectric tests for the SDK core: Firebase Analytics event logging, the config and debug
 * preference stores reached through GDLib, and HTTP actions run against a local GDBackendServer.
 * Network tests start the backend, which points the SDK's URLs at it, post through a
 * RecordingAction and wait with GameHost.runUntil until the expected number of results has
 * arrived.
 */
package com.gd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.backend.GDBackendServer;
import com.gd.sdk.action.GDBaseAction;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.dto.GDDebugChild;
import com.gd.sdk.firebase.analytics.GDFirebaseAnalytics;
import com.gd.sdk.http.GDHttpBody;
import com.gd.sdk.sp.GDConfigSharedPreferences;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDConstants;
import com.google.firebase.FirebaseApp;
import com.obtazo.wg.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start the stub server; stopBackend shuts it after each test, even a
     * failing one.
     */
    private GDBackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** A GDBaseAction as the SDK's actions use it, keeping each result it notifies. */
    private static class RecordingAction extends GDBaseAction {
        /**
         * Synchronized because runUntil reads it from the test thread while observer notifications
         * add to it.
         */
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());

        RecordingAction() {
            super(RuntimeEnvironment.getApplication());
            // Each notified GDData is stored as its request type plus ok or error, for example 7
            // ok. The onSuccess and onError callbacks below record nothing.
            addObserver((observable, arg) -> {
                GDData data = (GDData) arg;
                results.add(data.getRequestType() + (data.isSuccess() ? " ok" : " error"));
            });
        }

        @Override
        public void onSuccess(int requestType, GDData data, String msg) {
        }

        @Override
        public void onError(int requestType, GDData data, String msg) {
        }
    }

    @Test
    public void analyticsInitReadsPredictionsAndEventsCarryTheirValues() {
        FirebaseApp.initializeApp(context);
        GDFirebaseAnalytics analytics = GDFirebaseAnalytics.getInstance();
        analytics.init(context);
        Map<String, Object> level = new HashMap<String, Object>();
        level.put("af_key", 10);
        analytics.sendEvent("af_level_achieved", level);
        analytics.sendEvent("guild_join", null);
        analytics.startGameEvent("r1", "Aki", "s1");
        analytics.purchaseEvent(150);
        // The map value is appended to the event name, so af_key 10 gives af_level_achieved_10
        // with no parameters. A null map logs {}, and purchaseEvent(150) adds the TWD currency
        // code.
        assertEquals(List.of("SDK_AD_init {}", "af_level_achieved_10 {}", "guild_join {}",
                "start_game {roleid=r1, rolename=Aki, servercode=s1}", "af_purchase {CurrencyCode=TWD, af_revenue=150}"),
                GameHost.logs("FirebaseAnalytics"));
        // Init also logs the prediction flags it read under a separate tag; one of them is checked
        // here.
        assertTrue(String.join("", GameHost.logs("GDSDK_FirebaseAnalytics")).contains("android_churn_lowrisk:false"));
    }

    @Test
    public void configPreferencesHaveDefaultsAndKeepValues() {
        GDConfigSharedPreferences config = GDLib.getInstance().getConfigSP(context);
        // Defaults before anything is stored: server list on, version -1, no language, and the
        // full login type list.
        assertTrue(config.getIsUseOurServerList());
        assertEquals(-1, config.getSdkVersion());
        assertNull(config.getLanguage());
        assertEquals("fb,line,tourist,account", config.getLoginType());
        config.setLanguage("zh_TW");
        config.setRefundOn(1);
        GDConfigSharedPreferences again = GDLib.getInstance().getConfigSP(context);
        assertEquals("zh_TW", again.getLanguage());
        assertEquals(1, again.getRefundOn());
        again.removeLanguage();
        // Removing through the second instance clears the value read through the first, so both
        // use the same stored preferences.
        assertNull(config.getLanguage());
    }

    @Test
    public void debugRecordsKeepNewestFirstAndTrimPastSix() {
        GDDebugSharedPreferences debug = GDLib.getInstance().getDebugSP(context);
        for (int i = 1; i <= 6; i++) {
            debug.addRequiredMethod("m", "explain", "p" + i);
        }
        assertEquals(6, children(debug, "m").size());
        // A seventh record trims the list. Newest first, it holds null, p6, p5, p4, p3, so p1 and
        // p2 are gone and five remain; the null param is stored as the string null.
        debug.addRequiredMethod("m", "explain", null);
        List<GDDebugChild> children = children(debug, "m");
        assertEquals(5, children.size());
        assertEquals("null", children.get(0).getParam());
        assertEquals("p6", children.get(1).getParam());
        assertEquals("p3", children.get(4).getParam());
    }

    @Test
    public void sdkRecordsItsStartCall() {
        GameHost.launchGame();
        // Launching the game records its init call exactly once, marked required.
        JSONObject start = (JSONObject) GDLib.getInstance().getDebugSP(context).getDebugList().get(GDDebugSharedPreferences.GD_INIT);
        assertTrue(start.getBooleanValue("required"));
        assertEquals(1, JSON.parseArray(start.getString("debugChildren")).size());
    }

    private static List<GDDebugChild> children(GDDebugSharedPreferences debug, String method) {
        // Each method's children sit in its JSON entry as a JSON string, so they are parsed a
        // second time into GDDebugChild objects.
        JSONObject parent = (JSONObject) debug.getDebugList().get(method);
        return JSON.parseArray(parent.getString("debugChildren"), GDDebugChild.class);
    }

    @Test
    public void badSignatureAnswerUploadsAnErrorLog() throws Exception {
        backend = GameHost.startBackend(GameHost.SIGN_KEY, 1);
        RecordingAction action = new RecordingAction();
        GDHttpBody body = new GDHttpBody();
        body.setRequestType(GDConstants.GD_REQUEST_TYPE_GET_CONFIG);
        body.setUrl(GDConstants.GD_CONFIG_INFO);
        // A mutable copy, since Map.of rejects changes. The forged signature makes the backend
        // answer with its bad-signature code.
        body.setBodyMap(new HashMap<String, String>(Map.of("version", "1", "signature", "forged")));
        action.post(body);
        GameHost.runUntil(() -> action.results.size() == 2);
        // The config request still notifies success as type 1, and the error-log upload follows as
        // type 501. The backend's first stored log names the config URL and holds the
        // BAD_SIGNATURE answer.
        assertEquals(List.of("1 ok", "501 ok"), action.results);
        JSONObject log = JSON.parseArray(backend.getErrorLogs().get(0)).getJSONObject(0);
        assertEquals("1", log.getString("errorid"));
        assertEquals(GDConstants.GD_CONFIG_INFO, log.getString("url"));
        assertTrue(log.getString("resultContent").contains("\"code\":" + GDBackendServer.BAD_SIGNATURE));
    }

    @Test
    public void postWithParamsAndGetAnswerWithoutRetry() throws Exception {
        backend = GameHost.startBackend(GameHost.SIGN_KEY, 1);
        RecordingAction action = new RecordingAction();
        action.post(GDConstants.ERR_LOG_URL, "timestamp=1&signature=x&content=", 7);
        action.get(GDConstants.GD_CONFIG_INFO, 8);
        GameHost.runUntil(() -> action.results.size() == 2);
        backend.stop();
        action.get(GDConstants.GD_CONFIG_INFO, 9);
        GameHost.runUntil(() -> action.results.size() == 3);
        // The order of results 7 and 8 is not checked. Once the backend is stopped, request 9 is
        // the only one that fails.
        assertTrue(action.results.containsAll(List.of("7 ok", "8 ok")));
        assertEquals("9 error", action.results.get(2));
        // Already stopped above, so stopBackend skips it.
        backend = null;
    }
}
