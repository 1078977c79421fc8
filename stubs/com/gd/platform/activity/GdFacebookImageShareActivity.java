/* Stand-in for the GD platform's Facebook image share page: shares an image it can read, fails for none. */
package com.gd.platform.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.gd.sdk.GDLib;
import com.gd.sdk.GDSDK;

public class GdFacebookImageShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap image = getIntent().getParcelableExtra("image");
        finish();
        GDLib.getInstance().getFacebookShareListener().onFacebookShare(image != null && image.getWidth() > 0 ? GDSDK.SHARE_SUCCESS : GDSDK.SHARE_FAIL);
    }
}
