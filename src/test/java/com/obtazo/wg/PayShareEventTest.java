/*
 * Drives the game activity's pay, check-purchase, share and event calls, then checks the logs left
 * by the stubbed billing pages, the analytics stub and the Unity messages. Pay outcomes come from
 * GdPlayBilling: setPurchase queues an amount, each pay or check page takes the oldest one, and an
 * empty queue gives 0, which the pages report as unpaid. Assertions compare whole log lists, so
 * both order and count matter.
 */
package com.obtazo.wg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.gd.platform.activity.GdPlayBilling;
import com.gd.sdk.GDLib;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayShareEventTest {

    /**
     * Analytics lines without the SDK_AD_init ones, so only events from the calls under test
     * remain; the stub logs params through a TreeMap, so keys come sorted, CurrencyCode before
     * af_revenue.
     */
    private static List<String> events() {
        return GameHost.logs("FirebaseAnalytics").stream().filter(m -> !m.startsWith("SDK_AD_init")).toList();
    }

    /**
     * Keeps only Unity-tagged lines that start with GDSDKManager, such as
     * GDSDKManager.CallUnity(BuySuccess).
     */
    private static List<String> unity() {
        return GameHost.logs("Unity").stream().filter(m -> m.startsWith("GDSDKManager")).toList();
    }

    @Test
    public void payIsUnpaidUntilATestSetsAPurchase() {
        UnityPlayerActivity game = GameHost.openGame();
        game.GameDreamerPay("p1");
        GameHost.launchStarted();
        // One unpaid pay call is expected to log enter_payment twice and no af_purchase.
        assertEquals(List.of("enter_payment {}", "enter_payment {}"), events());
        assertEquals(List.of("GdPayActivity {level=p1}"), GameHost.logs("GdBilling"));
        // Nothing was queued, so take gave 0, amount > 0 was false, and the result reaches Unity
        // as BuyFailed.
        assertEquals(List.of("GDSDKManager.CallUnity(BuyFailed)"), unity());
        GdPlayBilling.setPurchase(150);
        game.GameDreamerPay("p1");
        GameHost.launchStarted();
        assertTrue(events().contains("af_purchase {CurrencyCode=TWD, af_revenue=150}"));
        // Index 1, because index 0 still holds the first call's BuyFailed.
        assertEquals("GDSDKManager.CallUnity(BuySuccess)", unity().get(1));
    }

    @Test
    public void singlePayIsRecordedAndReportsThePurchase() {
        UnityPlayerActivity game = GameHost.openGame();
        // Queued before the call, so the single-pay page, a GdPayActivity subclass, takes 30 and
        // reports paid.
        GdPlayBilling.setPurchase(30);
        game.GameDreamerSinglePay("gem");
        GameHost.launchStarted();
        assertEquals(List.of("GdSingleGooglePlayActivity {proItemid=gem}"), GameHost.logs("GdBilling"));
        assertEquals(List.of("af_purchase {CurrencyCode=TWD, af_revenue=30}"), events());
        assertEquals(List.of("GDSDKManager.CallUnity(BuySuccess)"), unity());
        assertTrue(GDLib.getInstance().getDebugSP(game).getDebugList().containsKey(GDDebugSharedPreferences.GD_SINGLE_PAY));
    }

    @Test
    public void checkPurchaseReportsPendingPurchasesAndNoneUnpaid() {
        UnityPlayerActivity game = GameHost.openGame();
        game.GameDreamerSinglePay("gem");
        game.CheckPurchase();
        GameHost.launchStarted();
        // With nothing queued, the check page's loop stops at its first take and reports 0
        // pending; the single-pay page's line comes before it.
        assertEquals("pending purchases 0", GameHost.logs("GdBilling").get(1));
        GdPlayBilling.setPurchase(60);
        game.CheckPurchase();
        GameHost.launchStarted();
        // The earlier unpaid single pay gave BuyFailed; the check then takes the queued 60 as one
        // pending purchase and reports it as paid.
        assertEquals(List.of("GDSDKManager.CallUnity(BuyFailed)", "GDSDKManager.CallUnity(BuySuccess)"), unity());
        assertTrue(events().contains("af_purchase {CurrencyCode=TWD, af_revenue=60}"));
    }

    @Test
    public void lineShareViewsTheShareUrlWithTheTextEncoded() throws Exception {
        UnityPlayerActivity game = GameHost.openGame();
        game.LineShare("ignored");
        GameHost.launchStarted();
        Intent view = GameHost.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String text = "《野生少女》動物擬人本格RPG，下載送免費10連抽與限定角色！\n https://social.example/gamepage/";
        // URLEncoder form-encodes the UTF-8 text, so each space becomes + and the newline becomes
        // %0A; the expected text is fixed, whatever LineShare was given.
        assertEquals(GDConstants.LINE_SHARE_URL + URLEncoder.encode(text, "UTF-8"), view.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void facebookShareSucceedsForAnImageAndFailsForJunk() {
        UnityPlayerActivity game = GameHost.openGame();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        game.FaceBookShare(png.toByteArray());
        GameHost.launchStarted();
        game.FaceBookShare(new byte[] {1, 2, 3});
        GameHost.launchStarted();
        // Two calls but only one share event: the junk bytes are expected to fail without logging
        // one.
        assertEquals(List.of("share {roleid=, rolename=}"), events());
        List<String> sdk = GameHost.logs("GDSDK");
        assertTrue(sdk.indexOf("facebook share success") < sdk.indexOf("facebook share fail"));
    }

    @Test
    public void recordEventSendsTheMappedEvents() {
        UnityPlayerActivity game = GameHost.openGame();
        game.RecordEvent(2010);
        game.RecordEvent(3001);
        game.RecordEvent(9999);
        game.RecordEvent(3002, 7);
        // 9999 maps to no event, while 2010, 3001 and 3002 with 7 give the three events in call
        // order.
        assertEquals(List.of("af_level_achieved_10 {}", "enter_payment {}", "active_days_7 {}"), events());
    }
}
