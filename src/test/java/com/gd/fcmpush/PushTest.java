/*
 * Robolectric tests that feed built RemoteMessages straight into GDFirebaseMessagingService and
 * check what comes out: posted notifications, messages logged under the Unity, AppsFlyer and
 * FirebaseMessaging tags, and the token cycle through GDFcmPush. Each receive call builds a fresh
 * service, hands it one message and runs the main looper, so the assertions see all posted work.
 * The last test round-trips a User through a Parcel.
 */
package com.gd.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.gd.sdk.dto.User;
import com.google.firebase.messaging.RemoteMessage;
import com.obtazo.wg.GameHost;
import com.obtazo.wg.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes alternating keys and values, and an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. LinkedHashMap keeps the given key order, which the Clear test relies on.
     */
    private static void receive(String... keysAndValues) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(GDFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Runs the work the service posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backendMessagesPostNotificationsThatOpenTheLauncher() {
        receive("tag", "backend", "title", "Event", "body", "Starts now");
        // An empty title still posts a notification, and its title is asserted below as the
        // default one.
        receive("tag", "backend", "title", "", "body", "No title");
        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, notifications.size());
        Notification first = notifications.get(0);
        assertEquals("Event", shadowOf(first).getContentTitle().toString());
        assertEquals("Starts now", shadowOf(first).getContentText().toString());
        assertEquals("GDChannel_1", first.getChannelId());
        assertEquals(context.getApplicationInfo().icon, first.getSmallIcon().getResId());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Wild Girls", shadowOf(notifications.get(1)).getContentTitle().toString());
    }

    @Test
    public void dataMessageReachesUnityThroughFcmReceiver() {
        receive("Check", "c1", "Notice", "n1");
        // Log order follows key order: Check c1 becomes PushFunc1, then Notice n1 becomes
        // PushFunc2.
        assertEquals(List.of("GDSDKManager.PushFunc1(c1)", "GDSDKManager.PushFunc2(n1)"), GameHost.logs("Unity"));
    }

    @Test
    public void uninstallPingIsDroppedAndClearStopsTheKeysAfterIt() {
        // The uninstall-tracking key drops this whole message, so its Check c1 reaches nothing. In
        // the next message only Notice n1 gets through, because Clear stops Check c2, which comes
        // after it.
        receive("af-uinstall-tracking", "true", "Check", "c1");
        receive("Notice", "n1", "Clear", "", "Check", "c2");
        assertEquals(List.of("GDSDKManager.PushFunc2(n1)"), GameHost.logs("Unity"));
    }

    @Test
    public void newTokenReachesAppsFlyer() {
        Robolectric.setupService(GDFirebaseMessagingService.class).onNewToken("token-1");
        assertEquals(List.of("uninstall token token-1"), GameHost.logs("AppsFlyer"));
    }

    @Test
    public void tokenIsEmptyAfterUnRegisterThenANewOne() throws Exception {
        GDFcmPush.init(context);
        GDFcmPush.getToken();
        String token = GDFcmPush.getToken();
        assertFalse(token.isEmpty());
        GDFcmPush.unRegister();
        String next = token;
        // Polls every 10 ms for up to 5 s until getToken stops returning the old token, because
        // unRegister takes effect later. The first changed value must be empty, and the call after
        // it must give a new token.
        for (long end = System.currentTimeMillis() + 5000; next.equals(token) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            next = GDFcmPush.getToken();
        }
        assertEquals("", next);
        next = GDFcmPush.getToken();
        assertFalse(next.isEmpty());
        assertNotEquals(token, next);
    }

    @Test
    public void gameSubscribesAndUnsubscribesTopics() {
        UnityPlayerActivity game = GameHost.openGame();
        game.FCMSubscribe("news");
        game.FCMSubscribe("guild");
        game.FCMUnsubscribe("news");
        // Each log line shows the whole topic set after one call; for example, after news and
        // guild it is [guild, news].
        assertEquals(List.of("topics [news]", "topics [guild, news]", "topics [guild]"), GameHost.logs("FirebaseMessaging"));
    }

    @Test
    public void userCrossesAParcelWhole() {
        User user = new User();
        user.setUserId("u1");
        user.setToken("t1");
        user.setSessionId("s1");
        user.setLoginType(3);
        user.setFbUserID("fb");
        user.setLineUserID("line");
        user.setGoogleUserID("g");
        user.setTwitterUserID("tw");
        user.setAppleUserID("apple");
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds so the read starts where writing began. Comparing toString output checks the
        // fields that toString prints.
        parcel.setDataPosition(0);
        assertEquals(user.toString(), User.CREATOR.createFromParcel(parcel).toString());
        parcel.recycle();
    }
}
