/*
 * Hosts the Unity player as the Activity's content and ties the XigncodeClient lifecycle to it.
 * onCreate builds and focuses the player, then initializes the client with this Activity as its
 * callback. Pause, resume and destroy are forwarded to both the player and the client. Detection
 * callbacks surface as an alert dialog. The other public methods pass user info to the client and
 * return its cookie strings.
 */
package com.misarex.xigncodepluginlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

public class XigncodePluginJava  extends Activity  implements XigncodeClientSystem.Callback
{
    protected UnityPlayer mUnityPlayer;

    protected void onCreate(Bundle bundle)
    {
        // The no-title feature must be requested before any content is set, so it stays ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();

        // A nonzero result means initialization failed. It goes through the same path as a
        // detection, so the user sees the code in a dialog.
        int ret = XigncodeClient.getInstance().initialize(this, "WhFcpiPbtNrd", "", this);
        if(ret != 0)
            OnHackDetected(ret, "Init Fail");
    }

    public void showMessage(String title, String msg)
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setIcon(android.R.drawable.ic_dialog_alert);
        // The OK handler does nothing beyond the default dismissal.
        dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.create().show();
    }

    public void UserInfomation(String userName) {
        XigncodeClient.getInstance().setUserInfo(userName);
    }

    public String getCookieXC(String userData){
        // Returns the client's getCookie2 result for the given data; UnityCall does the same after
        // logging the input.
        return XigncodeClient.getInstance().getCookie2(userData);
    }

    public String UnityCall(String userData) {
        Log.e("UNITYCALL", userData);
        return XigncodeClient.getInstance().getCookie2(userData);
    }

    public int SendPacket(byte[] packet)
    {
        return 0;
    }

    /**
     * The dialog is posted through runOnUiThread, so it works from whichever thread calls back.
     * The code is shown as eight uppercase hex digits, e.g. 255 becomes 000000FF and -1 becomes
     * FFFFFFFF.
     */
    public void OnHackDetected(final int errorCode, final String msg)
    {
        final String errorCodeHex = String.format("%08X", errorCode);
        Log.e("XIGNCODE3 HackDetected", errorCodeHex + " : " + msg);



        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(errorCodeHex, msg);
            }
        });
    }

    public void OnLog(String log)
    {
    }

    protected void onDestroy ()
    {
        this.mUnityPlayer.quit();
        super.onDestroy();
        XigncodeClient.getInstance().cleanup();
    }

    // Pause Unity
    protected void onPause()
    {
        super.onPause();
        this.mUnityPlayer.pause();
        XigncodeClient.getInstance().onPause();
    }
    // Resume Unity
    protected void onResume()
    {
        super.onResume();
        this.mUnityPlayer.resume();
        XigncodeClient.getInstance().onResume();
    }
    // Notify Unity of the configuration change.
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }
    // Notify Unity of the focus change.
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }
    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Other key events take the normal route to onKeyDown or onKeyUp below, which also inject
        // them into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return this.mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    public boolean onKeyUp(int keyCode, KeyEvent event)     { return this.mUnityPlayer.injectEvent(event); }

    /**
     * Key presses, touches and generic motion all go to Unity, and its injectEvent result becomes
     * the handled flag.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)   { return this.mUnityPlayer.injectEvent(event); }

    public boolean onTouchEvent(MotionEvent event)          { return this.mUnityPlayer.injectEvent(event); }

    public boolean onGenericMotionEvent(MotionEvent event)  { return this.mUnityPlayer.injectEvent(event); }
}
