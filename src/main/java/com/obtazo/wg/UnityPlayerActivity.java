/*
 * Hosts the Unity player and bridges it to GDSDK and Firebase messaging, reporting SDK results to
 * the GDSDKManager object through UnitySendMessage, mostly via its CallUnity method. The login
 * callback stores the user that GameDreamerCheckUserData and GameDreamerCheckServer read, so login
 * must complete before either is called. GameDreamerCheckServer in turn sets the server code that
 * CustomerService sends. Lifecycle overrides forward each stage to both the Unity player and
 * GDSDK, onStart and onStop pair the local relogin receiver, and input events are injected into
 * the player.
 */
package com.obtazo.wg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity
{
    /**
     * Created in onCreate and used as the content view; every lifecycle, memory and input override
     * below forwards to it.
     */
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so this runs ahead of the
        // player setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // On onExit the callback closes this task's activities and then ends the process;
        // onSuccess does nothing.
        GDSDK.gamedreamerStart(this, new GamedreamerStartListener() {

            @Override
            public void onSuccess() {


            }

            @Override
            public void onExit() {
                // finishAffinity finishes this and the activities below it in the task, and
                // System.exit(0) then terminates the process outright.
                ActivityCompat.finishAffinity(UnityPlayerActivity.this);
                System.exit(0);


            }
        });

    }




    public void GameDreamerLogin(){

        // The callback saves user and server and at once pushes the session data to Unity, so
        // Unity receives CheckUserData right after each login.
        GDSDK.gamedreamerLogin(this, new GamedreamerLoginListener() {

            @Override
            public void onLogin(User user, Server server) {

                loginServer = server;
                loginUser = user;

                GameDreamerCheckUserData();

            }
        });
    }

    /**
     * Null until a login callback arrives; GameDreamerCheckUserData and GameDreamerCheckServer
     * both dereference it.
     */
    User loginUser;
    Server loginServer;
    /**
     * Example: session id "abc" and token "xyz" reach Unity as "abc#misarexxyz".
     */
    public void GameDreamerCheckUserData(){
        // Session id and token are joined with "#misarex", so the Unity side must split on that
        // exact marker.
        UnityPlayer.UnitySendMessage("GDSDKManager", "CheckUserData", loginUser.getSessionId() + "#misarex" + loginUser.getToken());
    }


    /**
     * Last server code passed to GameDreamerCheckServer; CustomerService reads it, so it is null
     * there until a server check has been requested.
     */
    String servercode;
    public void GameDreamerCheckServer(String server){
        servercode = server;

        // Pairs the logged-in user's id with the chosen server code for the check request.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",loginUser.getUserId());
        params.put("serverCode",servercode);


        // On a passed check, the SDK's game-start event is recorded first, and Unity is then told
        // to continue with ServerAction.
        GDSDK.gamedreamerCheckServer(this, params, new GamedreamerCheckServerListener() {

            @Override
            public void onCheckServer(Server server) {

                GDSDK.gamedreamerStartGameForEventRecorded(UnityPlayerActivity.this);
                UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "ServerAction");
            }
        });

    }

    public void GetCharState(){

    }

    /**
     * Reports a newly created character's id and name to GDSDK.
     */
    public void CreateChar(String charid, String charname){

        GDSDK.gamedreamerNewRoleName(this,charid,charname);

    }

    /**
     * Reports the chosen character with its server id and name to GDSDK.
     */
    public void SelectChar(String charid, String serverId, String charname){

        GDSDK.gamedreamerSaveRoleName(this,charid,serverId,charname);

    }

    /**
     * A logout from the member center runs the same path as GameDreamerLogout, so Unity also
     * receives LogOut.
     */
    public void MemberCenter(){

        GDSDK.gamedreamerMemberCenter(this, new GamedreamerMemberListener() {
            @Override
            public void onLogout() {
                GameDreamerLogout();
            }
        });

    }

    public void CustomerService(){


        // The current servercode is the only parameter sent to the customer service page.
        HashMap<String,String> params = new HashMap<>();
        params.put("serverCode", servercode);

        GDSDK.gamedreamerCs(this).setParams(params).show(); //고객센터 파라메터 값 설정 가능

    }

    public void LineShare(String img) {

        // Shares fixed text through GDSDK's LineShare call.
        GDSDK.gamedreamerLineShare(this, "《野生少女》動物擬人本格RPG，下載送免費10連抽與限定角色！\n"+" https://social.example/gamepage/");

    }

    public void FaceBookShare(byte[] img) {

        // Decodes the raw image bytes into a Bitmap for GDSDK's image share; BitmapFactory returns
        // null for bytes it cannot decode, and the share result code is ignored.
        Bitmap src_img = BitmapFactory.decodeByteArray(img, 0, img.length);
        GDSDK.gamedreamerFacebookShareImage(this, src_img, new GamedreamerFacebookShareListener() {
            @Override
            public void onFacebookShare(int i) {

            }
        });
    }
    public void GameDreamerLogout(){

        // Logs out of GDSDK first and then tells Unity LogOut; loginUser keeps its last value.
        GDSDK.gamedreamerLogout(this);
        UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "LogOut");

    }

    public void CheckPurchase(){

        // Asks GDSDK to check purchases; this class registers no callback for the result.
        GDSDK.gamedreamerCheckPurchase(this);

    }

    /**
     * Records enter_payment (code 3001) before opening payment, and sends the product id under the
     * "level" key.
     */
    public void GameDreamerPay(String productId){


        HashMap<String,String> params = new HashMap<>();

        params.put("level",productId);

        RecordEvent(3001);

        GDSDK.gamedreamerPay(this, params, new GamedreamerPayListener() {
            @Override
            public void onPayResult(boolean b, int i) {

                // Only the success flag is used: true becomes BuySuccess and false BuyFailed,
                // while the int code is dropped.
                if(b){
                    UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "BuySuccess");
                }else{
                    UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "BuyFailed");
                }

            }
        });

    }

    /**
     * Handles the result the same way as GameDreamerPay, but sends the product id under
     * "proItemid" and records no enter_payment event.
     */
    public void GameDreamerSinglePay(String productId){


        HashMap<String,String> params = new HashMap<>();

        params.put("proItemid",productId);

        GDSDK.gamedreamerSinglePay(this, params, new GamedreamerPayListener() {
            @Override
            public void onPayResult(boolean b, int i) {

                if(b){
                    UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "BuySuccess");
                }else{
                    UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "BuyFailed");
                }

            }
        });

    }



    /**
     * Maps a numeric code to an event name and an optional af_key value, then sends it through
     * GDSDK. Example: 2010 gives "af_level_achieved" with af_key 10, while 2000 gives the same
     * name with no parameters.
     */
    void RecordEvent(int eventCase)
    {
        // Stays empty in every case except the level cases 2005 to 2030.
        Map <String, Object> param = new HashMap<String, Object>();

        // Codes missing from the switch leave this null, so nothing is sent.
        String event_name = null;

        switch(eventCase)
        {
            case 1111:
                event_name = "start_download_src";
                break;
            case 1112:
                event_name = "finish_download_src";
                break;
            case 1113:
                event_name = "af_tutorial_completion";
                break;


            // AppsFlyer event 관련                                                  //AppsFlyer event related

            case 2000:  event_name = "af_level_achieved";   break;
            // PARM NONE    // 레벨달성 // 기본이벤트
                         // level achieved


            case 2005:  event_name = "af_level_achieved";   param.put("af_key", 5); break;

            // The level cases share one event name and differ only in the af_key value.
            case 2010:  event_name = "af_level_achieved";   param.put("af_key", 10); break;

            case 2015:  event_name = "af_level_achieved";    param.put("af_key", 15);break;

            case 2020:  event_name = "af_level_achieved";   param.put("af_key", 20); break;

            case 2025:  event_name = "af_level_achieved";    param.put("af_key", 25);break;

            case 2030:  event_name = "af_level_achieved";    param.put("af_key", 30);break;

            case 3004:  event_name = "gacha_first10";       break;
            // 10연뽑기 시 // 첫판 (BM)

            case 3005:  event_name = "guild_join";          break;
            // 길드 가입 // 소셜 // 기본이벤트

            case 3001:  event_name = "enter_payment";       break;
            // 결제 시작 // 객단가
            // To begin payment

            case 3003:  event_name = "comment_completion";  break;
            // 리뷰 달성 완료 // 소셜 // 기본이벤트
            // comment_completion

            case 4011:  event_name = "story_completion_1N"; break;
            // story_completion_1N

            case 4012:  event_name = "story_completion_1H"; break;
            // story_completion_1H

            case 4021:  event_name = "story_completion_2N"; break;
            // story_completion_2N

            case 4022:  event_name = "story_completion_2H"; break;
            // story_completion_2H

            case 4031:  event_name = "story_completion_3N"; break;
            // story_completion_3N

            case 4032:  event_name = "story_completion_3H"; break;
            // story_completion_3H

            case 5005: event_name = "tower_5"; break;
            // 첨탑 5층 달성 // 첨탑

            case 5010: event_name = "tower_10"; break;
            // 첨탑 10층 달성 // 첨탑

            case 5020: event_name = "tower_20"; break; // 첨탑 20층 달성 // 첨탑
         // tower_20

            case 5030: event_name = "tower_30"; break; // 첨탑 30층 달성 // 첨탑

            case 5040: event_name = "tower_40"; break; // 첨탑 40층 달성 // 첨탑

            case 5050: event_name = "tower_50"; break; // 첨탑 50층 달성 // 첨탑


            // Sends active_days without a count; the two-argument RecordEvent sends the same event
            // with one.
            case 3002: event_name = "active_days"; break; // 접속 일수 // 기본이벤트

            case 3006: event_name = "ad_completion"; break;   // 광고 달성 // 기타
         // ad completion


        }



        if(event_name != null)
        {
            // An empty map is replaced by null, so parameterless events go out with no value map.
            if(param.size() > 0)
                GDSDK.gamedreamerEvent(this,event_name, param);
            else
                GDSDK.gamedreamerEvent(this,event_name, null);
        }

    }

    // Always records "active_days" with the given day count; eventCase is not used
    void RecordEvent(int eventCase, int param)
    {

        // Builds a one-entry map; for example, param 7 sends active_days with af_key 7.
        Map <String, Object> eventValues = new HashMap<String, Object>();

        eventValues.put("af_key", param);

        GDSDK.gamedreamerEvent(this, "active_days", eventValues);


    }


    void TestRelogin(){

        // Goes through LocalBroadcastManager, so only reloginReceiver hears it, and only between
        // onStart and onStop.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.gd.session.action"));



    }

    public void FCMSubscribe(String msg){

        Log.e("구독데스", msg);

        // Subscribes this device to the topic named by msg; the call returns before the
        // subscription completes.
        FirebaseMessaging.getInstance().subscribeToTopic(msg);


    }

    public void FCMUnsubscribe(String msg){
        Log.e("안구독데스", msg);
        // Removes the topic subscription that FCMSubscribe added.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(msg);

    }

    /**
     * Local-broadcast twin of GameReceiver that sends the same ReLogin message; it reaches Unity
     * only while registered, from onStart to onStop.
     */
    BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equalsIgnoreCase("com.gd.session.action")){
                UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "ReLogin");
            }

        }
    };


    @Override protected void onNewIntent(Intent intent)
    {
        // Keep the most recent intent as the activity's current one
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The Unity player shuts down first, then GDSDK, then the base activity.
        mUnityPlayer.destroy();
        GDSDK.onDestroy(this);

        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        // The base class pauses first, then Unity and GDSDK, mirroring onResume.
        super.onPause();
        mUnityPlayer.pause();
        GDSDK.onPause(this);
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        GDSDK.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        GDSDK.onStart(this);

        // Each registration here is undone in onStop, so the receiver is only live while the
        // activity is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gd.session.action");

        LocalBroadcastManager.getInstance(this).registerReceiver(reloginReceiver, filter);




    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        GDSDK.onStop(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloginReceiver);

    }

    @Override public void onBackPressed()
    {
        // Let GDSDK handle the back press first
        if(GDSDK.onBackPressed())
            return;

        // Reached only when GDSDK did not consume the press, so the default back handling runs.
        super.onBackPressed();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; other levels go
        // only to the base class.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Keeps the Unity player in step with configuration changes delivered to this activity.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Lets the player react to gaining or losing window focus.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity; all other key events take normal dispatch,
        // which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each key and motion callback hands the event to the Unity player and returns whether it
     * reports the event as handled.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)         { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)              { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)      { return mUnityPlayer.injectEvent(event); }
}
