/* Stand-in for the GD platform's customer service page: shows the params and the user it was given. */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gd.sdk.dto.User;

public class GdCsCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = getIntent().getParcelableExtra("user");
        TextView text = new TextView(this);
        text.setText("params: " + getIntent().getSerializableExtra("params") + "\nuserId: " + (user == null ? "" : user.getUserId()));
        setContentView(text);
    }
}
