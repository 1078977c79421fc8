package com.obtazo.wg;

import android.app.AlertDialog;

import com.gd.backend.GDBackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start, as the README's start command runs it: -Dwg.newest sets the newest version the
 * stub backend offers (the app is version 1), -Dwg.backend=down leaves the backend off.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartRun {
    /**
     * Runs the start the way the start command does and prints what it reaches, so it asserts
     * nothing.
     */
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        GDBackendServer backend = null;
        if ("down".equals(System.getProperty("wg.backend"))) {
            // With the backend off, the game is pointed at a loopback port, so every backend
            // request is expected to fail and end in the retry dialog.
            GameHost.pointAt("http://127.0.0.1:9");
        } else {
            // The newest version defaults to 1, the app's own version, so no update is offered.
            // Anything above 1 brings the update dialog.
            backend = GameHost.startBackend(GameHost.SIGN_KEY, Integer.getInteger("wg.newest", 1));
        }
        GameHost.launchGame();
        // Either a start log or any dialog (update or retry) ends the run.
        GameHost.runUntil(() -> !GameHost.logs("GDSDK").stream().filter(m -> m.startsWith("start on")).toList().isEmpty()
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("[host] dialog: " + org.robolectric.Shadows.shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
        // Null when the backend was left off.
        if (backend != null) {
            backend.stop();
        }
    }
}
