/*
 * Runs the game's start against a local server and checks each outcome. With no update offered,
 * the logo plays and then the version check runs. A newer version brings the update dialog, and a
 * down backend or a non-JSON answer brings the retry dialog. Tests that start a GDBackendServer
 * keep it in the backend field, so the @After method stops it even when an assertion fails. Each
 * test waits with GameHost.runUntil for the start log or a dialog before it asserts.
 */
package com.obtazo.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.gd.backend.GDBackendServer;
import com.gd.sdk.activity.GdCheckVersionActivity;
import com.gd.sdk.activity.GdMediaPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The last server started; the retry test replaces it, so the one stopped at the end is the
     * replacement.
     */
    private GDBackendServer backend;

    @After
    public void stopBackend() {
        // Null when a test starts no backend, as in the non-JSON test.
        if (backend != null) {
            backend.stop();
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean started() {
        return GameHost.logs("GDSDK").contains("start onSuccess");
    }

    @Test
    public void startPlaysLogoThenVersionCheckWithoutUpdateCallsOnSuccess() throws Exception {
        // Newest version 1 is not above the app's version 1, so version < newestVersion is false
        // and the config answers packageUpdate 0.
        backend = GameHost.startBackend(GameHost.SIGN_KEY, 1);
        GameHost.launchGame();
        GameHost.runUntil(StartTest::started);
        // The logo player must be the first entry in GameHost.launched, and the version check the
        // second, already finishing.
        assertTrue(GameHost.launched.get(0) instanceof GdMediaPlayerActivity);
        assertTrue(GameHost.logs("Host").contains("logo video surface created"));
        assertTrue(GameHost.launched.get(1) instanceof GdCheckVersionActivity);
        assertTrue(GameHost.launched.get(1).isFinishing());
        assertTrue(GameHost.logs("FirebaseAnalytics").contains("SDK_AD_init {}"));
    }

    @Test
    public void forcedUpdateDialogOpensPackageUrlAndExits() throws Exception {
        // With newest 2 above version 1, the config sets packageUpdate and showPackageUpdateView
        // to 1.
        backend = GameHost.startBackend(GameHost.SIGN_KEY, 2);
        UnityPlayerActivity game = GameHost.launchGame();
        GameHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.gd_prompt_content), shadowOf(dialog).getMessage().toString());
        // The click must end the process with status 0, as caught by trapExit.
        Integer status = GameHost.trapExit(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertEquals(Integer.valueOf(0), status);
        GameHost.launchStarted();
        Intent view = GameHost.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.obtazo.wg", view.getDataString());
        assertTrue(GameHost.logs("GDSDK").contains("start onExit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backendDownRetriesOnceThenShowsRetryDialogWhoseRetryStarts() throws Exception {
        backend = GameHost.startBackend(GameHost.SIGN_KEY, 1);
        // Started and then stopped at once, so its URL names a loopback port that no server
        // answers on.
        String url = backend.getUrl();
        backend.stop();
        GameHost.launchGame();
        GameHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Two config requests before the dialog: the first try and one retry.
        assertEquals(2, GameHost.logs("GDSDK").stream().filter("请求requestType:1"::equals).count());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.gd_update_error_content), shadowOf(dialog).getMessage().toString());
        assertEquals(string(R.string.gd_retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // A fresh server on a new port with no package URL; pointAt aims the retry at it.
        backend = new GDBackendServer(GameHost.SIGN_KEY, 1, "");
        GameHost.pointAt(backend.start());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHost.runUntil(StartTest::started);
    }

    @Test
    public void answerThatIsNotJsonShowsRetryDialog() throws Exception {
        // Port 0 picks a free loopback port.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes();
            // Status 200, so the retry dialog must come from the body not being JSON rather than
            // from an HTTP error.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            GameHost.pointAt("http://127.0.0.1:" + page.getAddress().getPort());
            GameHost.launchGame();
            GameHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(string(R.string.gd_update_error_content), shadowOf(dialog).getMessage().toString());
        } finally {
            page.stop(0);
        }
    }
}
