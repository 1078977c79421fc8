/*
 * Robolectric tests of the account flows the game calls into: login, character creation and
 * selection, server check, member centre, customer service and relogin. Each test opens the game
 * with its start-up activities dropped and calls a game method. It then launches whatever that
 * method started with GameHost.launchStarted and checks the Unity messages and analytics events
 * logged under their tags, plus the user and role GDLib keeps.
 */
package com.obtazo.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gd.platform.activity.GdCsCenterActivity;
import com.gd.platform.activity.GdMemberCenterActivity;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Login starts activities, so they are launched before the stored user is read back.
     */
    private static User login(UnityPlayerActivity game) {
        game.GameDreamerLogin();
        GameHost.launchStarted();
        return GDLib.getInstance().getUserInfo(game);
    }

    private static List<String> unity() {
        return GameHost.logs("Unity");
    }

    private static List<String> events() {
        return GameHost.logs("FirebaseAnalytics");
    }

    @Test
    public void loginGivesUnitySessionAndToken() {
        User user = login(GameHost.openGame());
        // Unity receives the session id and the token, joined by the fixed separator in this
        // string.
        assertTrue(unity().contains("GDSDKManager.CheckUserData(" + user.getSessionId() + "#misarex" + user.getToken() + ")"));
        assertTrue(events().contains("login {}"));
    }

    @Test
    public void createAndSelectCharacterLogEventsAndKeepTheRole() {
        UnityPlayerActivity game = GameHost.openGame();
        User user = login(game);
        game.CreateChar("c1", "Aki");
        game.SelectChar("c1", "s1", "Aki");
        assertTrue(events().contains("create_role {roleid=c1, rolename=Aki}"));
        // SelectChar takes no level, so rolelevel is logged empty.
        assertTrue(events().contains("save_role {roleid=c1, rolelevel=, rolename=Aki}"));
        // The role is kept per user id.
        assertEquals("Aki", GDLib.getInstance().getRoleInfo(game, user.getUserId()).getRoleName());
    }

    @Test
    public void checkServerGivesServerActionAndStartGameWithTheRole() {
        UnityPlayerActivity game = GameHost.openGame();
        login(game);
        game.SelectChar("c1", "s1", "Aki");
        game.GameDreamerCheckServer("s1");
        // Launches what the check started before the answers are looked at.
        GameHost.launchStarted();
        assertTrue(unity().contains("GDSDKManager.CallUnity(ServerAction)"));
        // start_game carries the role from SelectChar together with the checked server code.
        assertTrue(events().contains("start_game {roleid=c1, rolename=Aki, servercode=s1}"));
    }

    @Test
    public void checkServerWithoutServerCodeAnswersNothing() {
        UnityPlayerActivity game = GameHost.openGame();
        login(game);
        game.GameDreamerCheckServer(null);
        GameHost.launchStarted();
        assertFalse(unity().contains("GDSDKManager.CallUnity(ServerAction)"));
    }

    @Test
    public void memberCentreLogoutGivesLogOutAndForgetsUserAndRole() {
        UnityPlayerActivity game = GameHost.openGame();
        User user = login(game);
        game.SelectChar("c1", "s1", "Aki");
        game.MemberCenter();
        GameHost.launchStarted();
        // The member centre is the last activity launched.
        GdMemberCenterActivity member = (GdMemberCenterActivity) GameHost.launched.get(GameHost.launched.size() - 1);
        // The layout's first child shows the user id, and its second child is clicked to log out.
        // That click sends LogOut and clears both the user and the role.
        ViewGroup layout = (ViewGroup) ((ViewGroup) member.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("userId: " + user.getUserId(), ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        assertTrue(unity().contains("GDSDKManager.CallUnity(LogOut)"));
        assertNull(GDLib.getInstance().getUserInfo(game));
        assertNull(GDLib.getInstance().getRoleInfo(game, user.getUserId()));
    }

    @Test
    public void customerServiceShowsServerCodeAndUser() {
        UnityPlayerActivity game = GameHost.openGame();
        User user = login(game);
        game.GameDreamerCheckServer("s1");
        game.CustomerService();
        GameHost.launchStarted();
        GdCsCenterActivity cs = (GdCsCenterActivity) GameHost.launched.get(GameHost.launched.size() - 1);
        String text = ((TextView) ((ViewGroup) cs.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The text holds the parameters with the checked server code, then the user id on a second
        // line.
        assertEquals("params: {serverCode=s1}\nuserId: " + user.getUserId(), text);
    }

    private static long relogins() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so posted relogins are counted. The count covers the whole Unity log, so
        // callers subtract earlier totals.
        return unity().stream().filter("GDSDKManager.CallUnity(ReLogin)"::equals).count();
    }

    @Test
    public void reloginFromTestWhileStartedAndFromSessionBroadcast() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.get().TestRelogin();
        long whileStarted = relogins();
        assertTrue(whileStarted > 0);
        controller.pause().stop();
        controller.get().TestRelogin();
        long whileStopped = relogins() - whileStarted;
        // One fewer relogin arrives while stopped; if the started run gave 2, the stopped run
        // gives 1.
        assertEquals(whileStarted - 1, whileStopped);
        // The session broadcast, limited to the app's own package, adds exactly one more: 2 + 1 +
        // 1 = 4 in that example.
        controller.get().sendBroadcast(new Intent("com.gd.session.action").setPackage(controller.get().getPackageName()));
        assertEquals(whileStarted + whileStopped + 1, relogins());
    }
}
