/* Stand-in for the GD platform's pay page (billing): paid only for a purchase that a test set. */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gd.sdk.GDLib;

public class GdPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GdBilling", getClass().getSimpleName() + " " + getIntent().getSerializableExtra("params"));
        int amount = GdPlayBilling.take();
        finish();
        GDLib.getInstance().getPayListener().onPayResult(amount > 0, amount);
    }
}
