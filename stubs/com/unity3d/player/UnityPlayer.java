/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt: this is a plain view that logs, under the tag "Unity", each message the Java side sends
 * to the game scripts and each event the activity hands to the player.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** What the game scripts receive: object.method(arg). */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }

    private static void event(String name) {
        Log.d(TAG, "player." + name);
    }

    public void start() { event("start"); }
    public void resume() { event("resume"); }
    public void pause() { event("pause"); }
    public void stop() { event("stop"); }
    public void destroy() { event("destroy"); }
    public void quit() { event("quit"); }
    public void lowMemory() { event("lowMemory"); }
    public void configurationChanged(Configuration config) { event("configurationChanged(" + config.orientation + ")"); }
    public void windowFocusChanged(boolean hasFocus) { event("windowFocusChanged(" + hasFocus + ")"); }

    public boolean injectEvent(InputEvent inputEvent) {
        event("injectEvent(" + inputEvent.getClass().getSimpleName() + ")");
        return true;
    }
}
