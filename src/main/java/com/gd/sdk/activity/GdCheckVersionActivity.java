/*
 * Screen that requests the version config on creation and decides the start outcome. Missing
 * version info or a failed request shows a non-cancelable retry dialog. A forced update opens the
 * package URL and reports exit, and any other result finishes the screen and reports success
 * through the start listener in GDLib.
 */
package com.gd.sdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gd.sdk.GDLib;
import com.gd.sdk.action.GDCheckVersionAction;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.dto.GDVersionInfo;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.ResLoader;

/**
 * 檢查版本：無更新時回調 onSuccess，強制更新時引導去下載，請求失敗時可重試
 */
public class GdCheckVersionActivity extends GDBaseActivity {

    private GDCheckVersionAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer must be added before checkVersion, or a result could be delivered to no
        // one.
        action = new GDCheckVersionAction(this);
        action.addObserver(this);
        action.checkVersion();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops a later result from reaching a destroyed screen.
        action.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHttpSuccess(int requestID, GDData data) {
        // Results of other request types share this callback and are ignored here.
        if (requestID != GDConstants.GD_REQUEST_TYPE_GET_CONFIG) {
            return;
        }
        final GDVersionInfo versionInfo = (GDVersionInfo) data.getData().get("versionInfo");
        if (versionInfo == null) {
            // Null version info is handled like a failure: a success response with no parsed info
            // shows the retry dialog with the "message" value.
            showRetry((String) data.getData().get("message"));
        } else if (versionInfo.isForceUpdate()) {
            dialog(versionInfo.getUpdateContent())
                    .setPositiveButton(ResLoader.getString(this, "gd_update"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog has no other button, so the user can only leave through
                            // the download link, after which the game is told to exit.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getPackageUrl())));
                            GDLib.getInstance().getStartListener().onExit();
                        }
                    }).show();
        } else {
            // The screen is finished before onSuccess, so the game continues without it on top.
            finish();
            GDLib.getInstance().getStartListener().onSuccess();
        }
    }

    @Override
    public void onHttpError(int requestID, GDData data) {
        if (requestID == GDConstants.GD_REQUEST_TYPE_GET_CONFIG) {
            showRetry((String) data.getData().get("message"));
        }
    }

    private AlertDialog.Builder dialog(String message) {
        // Non-cancelable, so back presses and outside taps cannot dismiss it without a choice.
        return new AlertDialog.Builder(this).setMessage(message).setCancelable(false);
    }

    private void showRetry(String message) {
        dialog(message).setPositiveButton(ResLoader.getString(this, "gd_retry"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A retry reuses the same action and observer, so the result comes back to this
                // screen.
                action.checkVersion();
            }
        }).show();
    }
}
