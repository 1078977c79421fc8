/*
 * Robolectric tests of the plugin activity: cookies vary with both user info and data, a hack
 * report opens a dialog, and lifecycle steps reach both Unity and the client's log.
 */
package com.misarex.xigncodepluginlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.obtazo.wg.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XigncodePluginJavaTest {

    @Test
    public void cookieDependsOnUserInfoAndData() {
        XigncodePluginJava plugin = Robolectric.buildActivity(XigncodePluginJava.class).setup().get();
        // Setup alone shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        plugin.UserInfomation("alice");
        String alice = plugin.getCookieXC("seed-1");
        // UnityCall returns the same cookie as getCookieXC for the same user and data.
        assertEquals(alice, plugin.UnityCall("seed-1"));
        assertNotEquals(alice, plugin.getCookieXC("seed-2"));
        plugin.UserInfomation("bob");
        // Changing only the user changes the cookie for the same data.
        assertNotEquals(alice, plugin.getCookieXC("seed-1"));
    }

    @Test
    public void hackDetectedShowsDialogTitledWithEightDigitHexCode() {
        XigncodePluginJava plugin = Robolectric.buildActivity(XigncodePluginJava.class).setup().get();
        plugin.OnHackDetected(0xE0191005, "speed hack");
        // The dialog is posted to the main looper, so the looper is idled before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the passed code written as eight uppercase hex digits.
        assertEquals("E0191005", shadowOf(dialog).getTitle().toString());
        assertEquals("speed hack", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void lifecycleReachesUnityAndTheClient() {
        ActivityController<XigncodePluginJava> controller = Robolectric.buildActivity(XigncodePluginJava.class).setup();
        controller.pause().stop().destroy();
        assertEquals(List.of("player.resume", "player.pause", "player.quit"),
                GameHost.logs("Unity").stream().filter(m -> !m.contains("Focus")).toList());
        assertEquals(List.of("initialize XigncodePluginJava", "onResume", "onPause", "cleanup"), GameHost.logs("Xigncode"));
    }
}
