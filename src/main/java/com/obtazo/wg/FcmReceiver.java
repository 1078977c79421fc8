/*
 * Relays a Firebase push message to Unity. It reads the RemoteMessage stored under the
 * "remoteMessage" intent extra and walks its data keys. The values of "Check" and "Notice" keys
 * are forwarded to the GDSDKManager object.
 */
package com.obtazo.wg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

public class FcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


            // Requires the intent to carry extras whose "remoteMessage" entry is a RemoteMessage,
            // since the value is cast directly.
            RemoteMessage message = (RemoteMessage)intent.getExtras().get("remoteMessage");

            System.out.println("노리 인 노리");
            Log.e("노리", "NORI IS BEST");
            // Check if message contains a data payload.
            if (message.getData().size() > 0) {

                for (String key : message.getData().keySet()) {

                    System.out.println(key);
                    // A "Clear" key ends the whole receive, so keys visited after it are never
                    // forwarded, and the map gives no fixed visiting order.
                    if(key.equals("Clear"))
                        return;

                    // Check goes to PushFunc1 and Notice to PushFunc2, each with that key's own
                    // value as the message text.
                    if(key.equals("Check"))
                        UnityPlayer.UnitySendMessage("GDSDKManager", "PushFunc1", message.getData().get(key));

                    if(key.equals("Notice"))
                        UnityPlayer.UnitySendMessage("GDSDKManager", "PushFunc2", message.getData().get(key));

                }

            }

    }
}
