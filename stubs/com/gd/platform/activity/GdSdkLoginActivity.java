/*
 * Stand-in for the GD platform's sign-in page (a sign-in service, not rebuilt): a guest sign-in
 * with a user id kept on the device and a new token and session id at each sign-in, handed back
 * through the SDK's kept login listener.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.gd.sdk.GDLib;
import com.gd.sdk.dto.User;

import java.util.UUID;

public class GdSdkLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences guest = getSharedPreferences("gd_guest", MODE_PRIVATE);
        String userId = guest.getString("userId", null);
        if (userId == null) {
            userId = String.valueOf(10000000 + Math.abs(UUID.randomUUID().hashCode() % 90000000));
            guest.edit().putString("userId", userId).commit();
        }
        User user = new User();
        user.setUserId(userId);
        user.setToken(UUID.randomUUID().toString().replace("-", ""));
        user.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        finish();
        GDLib.getInstance().getLoginListener().onLogin(user, GDLib.getInstance().getServer());
    }
}
