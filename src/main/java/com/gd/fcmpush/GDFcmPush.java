/*
 * Static wrappers around Firebase setup, token lookup and unregistration. init must run before
 * unRegister, which fetches the default FirebaseApp instance.
 */
package com.gd.fcmpush;

import android.content.Context;

import com.gd.sdk.util.GDLog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class GDFcmPush {

    private static String authorizedEntity = "";

    public static void init(Context context){
        FirebaseApp.initializeApp(context);
        GDLog.log("FirebaseAPP初始化完成");
    }

    public static void unRegister(){
        // Deleting the instance ID and token are blocking network calls, so they run on a new
        // background thread and failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseApp app = FirebaseApp.getInstance();
                    FirebaseInstanceId.getInstance(app).deleteInstanceId();
                    FirebaseInstanceId.getInstance(app).deleteToken(authorizedEntity, "GCM");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getToken() {
        // 如果token没有则返回空
        String t = FirebaseInstanceId.getInstance().getToken();
        // A missing token becomes the empty string, so callers never receive null.
        return t == null ? "" : t;
    }
}
