/*
 * Receives a broadcast and, only when its action matches the session action ignoring case, asks
 * Unity's GDSDKManager to run ReLogin through CallUnity.
 */
package com.obtazo.wg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class GameReceiver extends BroadcastReceiver {
    public GameReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equalsIgnoreCase("com.gd.session.action")){
            UnityPlayer.UnitySendMessage("GDSDKManager", "CallUnity", "ReLogin");
        }

    }
}
