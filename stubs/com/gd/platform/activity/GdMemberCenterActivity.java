/*
 * Stand-in for the GD platform's member centre page: shows the signed-in user and a logout
 * button that calls the SDK's kept member listener.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.sdk.GDLib;
import com.gd.sdk.dto.User;

public class GdMemberCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = GDLib.getInstance().getUserInfo(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView userView = new TextView(this);
        userView.setText("userId: " + (user == null ? "" : user.getUserId()));
        layout.addView(userView);
        Button logout = new Button(this);
        logout.setText("Logout");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GDLib.getInstance().getMemberListener().onLogout();
            }
        });
        layout.addView(logout);
        setContentView(layout);
    }
}
