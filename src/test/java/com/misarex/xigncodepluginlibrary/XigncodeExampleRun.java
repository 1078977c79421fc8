/*
 * Runs the plugin's example as a printed walk-through rather than as assertions: cookies for two
 * users on the same data, then a hack report, with the dialog printed before and after it.
 */
package com.misarex.xigncodepluginlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's anti-cheat example: two users' cookies, then a hack report and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class XigncodeExampleRun {
    @Test
    public void example() {
        XigncodePluginJava plugin = Robolectric.buildActivity(XigncodePluginJava.class).setup().get();
        for (String user : new String[] {"alice", "bob"}) {
            plugin.UserInfomation(user);
            System.out.println("[example] " + user + " getCookieXC(login-42) = " + plugin.getCookieXC("login-42")
                    + ", UnityCall(login-42) = " + plugin.UnityCall("login-42"));
        }
        printDialog();
        // The dialog is shown through the main looper, so it appears only after the idle.
        plugin.OnHackDetected(0xE0191005, "speed hack");
        shadowOf(Looper.getMainLooper()).idle();
        printDialog();
    }

    private static void printDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Prints none when no dialog has been shown yet.
        System.out.println("[example] dialog: " + (dialog == null ? "none"
                : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()));
    }
}
