/* Stand-in for the GD platform's check-purchase page (billing): reports each pending purchase as paid. */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gd.sdk.GDLib;
import com.gd.sdk.listener.GamedreamerPayListener;

public class GdCheckPurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        GamedreamerPayListener listener = GDLib.getInstance().getPayListener();
        int pending = 0;
        for (int amount; listener != null && (amount = GdPlayBilling.take()) > 0; pending++) {
            Log.i("GdBilling", "pending purchase " + amount);
            listener.onPayResult(true, amount);
        }
        Log.i("GdBilling", "pending purchases " + pending);
    }
}
