/*
 * Robolectric tests of the game activity. A back press shows an exit dialog over the running game,
 * and lifecycle, focus, configuration, memory, key and touch calls are passed on as player
 * messages logged under the Unity tag.
 */
package com.obtazo.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void backPressShowsExitDialogOverGameAndConfirmExits() {
        UnityPlayerActivity game = GameHost.launchGame();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.gd_exit_content), shadowOf(dialog).getMessage().toString());
        // Showing the dialog does not finish the activity; only confirming does.
        assertFalse(game.isFinishing());
        // trapExit catches the System.exit that the confirm button asks for, here with status 0.
        Integer status = GameHost.trapExit(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertEquals(Integer.valueOf(0), status);
        assertTrue(GameHost.logs("GDSDK").contains("start onExit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backPressWhilePausedIsLeftToTheActivity() {
        // The activity is paused right after setup, so the back press is not intercepted.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
        controller.get().onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The default back handling finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void lifecycleFocusConfigurationMemoryKeyAndTouchEventsReachUnity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();
        game.onWindowFocusChanged(true);
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // A key event built from a character string. Dispatch and onKeyDown each report it
        // handled, and each is injected once.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "text", 0, 0)));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        controller.pause().stop().destroy();
        // Three memory calls give two lowMemory entries, so one of them is not passed on. The
        // configuration entry carries the current orientation.
        List<String> expected = Arrays.asList("player.start", "player.resume", "player.windowFocusChanged(true)",
                "player.configurationChanged(" + game.getResources().getConfiguration().orientation + ")",
                "player.lowMemory", "player.lowMemory", "player.injectEvent(KeyEvent)", "player.injectEvent(KeyEvent)",
                "player.injectEvent(MotionEvent)", "player.pause", "player.stop", "player.destroy");
        // Only messages starting with player. are compared, in order.
        assertEquals(expected, GameHost.logs("Unity").stream().filter(m -> m.startsWith("player.")).toList());
    }
}
