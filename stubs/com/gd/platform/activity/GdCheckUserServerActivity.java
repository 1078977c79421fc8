/*
 * Stand-in for the GD platform's server check page: a request with a user id and a server code
 * is answered with that server through the SDK's kept listener; without both it answers nothing.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.gd.sdk.GDLib;
import com.gd.sdk.dto.Server;

import java.util.Map;

public class GdCheckUserServerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra("params");
        String userId = (String) params.get("userId");
        String serverCode = (String) params.get("serverCode");
        finish();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(serverCode)) {
            GDLib.getInstance().getCheckServerListener().onCheckServer(new Server(serverCode));
        }
    }
}
