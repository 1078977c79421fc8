/*
 * Plays a splash video from the app's assets on a full-window SurfaceView, then always hands off
 * to GdCheckVersionActivity. onCreate binds the surface and calls init, which reads two string
 * resources: a play flag and an orientation. From the orientation it picks the landscape or
 * portrait asset. openH or openP stores the chosen descriptor in afd, and play registers a surface
 * callback. When the surface exists, the callback feeds afd to the shared MediaPlayer. The
 * prepared listener starts playback and the completion listener moves on. Any missing asset,
 * disabled flag or playback error skips straight to the version check.
 */
package com.gd.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.gd.sdk.dto.GDData;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.ResLoader;

import java.io.IOException;

/**
 * 載入影片動畫
 */

public class GdMediaPlayerActivity extends GDBaseActivity {

    /**
     * Created in init() before the media branch, so it exists even when no video plays; it is
     * released from the completion listener and again in onDestroy, where a second release does
     * nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The activity's content view, bound in onCreate before init(), so play() can attach to it.
     */
    private SurfaceView gd_surface_view;
    /**
     * Holds whichever asset openH() or openP() opened last; it stays null if openFd threw, and
     * surfaceCreated then fails into the fallback path. It is closed in onDestroy.
     */
    private AssetFileDescriptor afd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and up, short-edges cutout mode lets the window, and so the video, extend into
        // the display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The assignment inside the call binds the field before init() runs, because play() needs
        // the view's holder.
        setContentView(gd_surface_view = new SurfaceView(this));
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // afd is null when no video was chosen or when openFd failed.
        if (afd != null) {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void init() {
        mediaPlayer = new MediaPlayer();

        // Both resources must parse as integers, or a NumberFormatException escapes onCreate; only
        // a play flag of exactly 1 enables the video, so "0" goes straight to the version check.
        int gdOrientation = Integer.parseInt(ResLoader.getString(this, "gd_orientation"));
        int isPlayMedia = Integer.parseInt(ResLoader.getString(this, "gd_is_play_media"));

        if (isPlayMedia == 1) { // 如果有播放影片
            // Values are ActivityInfo constants: "0" is SCREEN_ORIENTATION_LANDSCAPE and picks the
            // landscape asset, "1" is SCREEN_ORIENTATION_PORTRAIT, and "-1" (unspecified) falls to
            // the default branch.
            switch (gdOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: //横屏:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_H)) {
                        openH();
                        play();
                    } else {
                        startActivityGoCheckVersion();
                    }
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:  // 直屏
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_P)) {
                        // 儲存在assets的.mp4可以用AssetFileDescriptor打開
                        openP();
                        play();
                    } else {
                        startActivityGoCheckVersion();
                    }
                    break;
                default:
                    // 其他方向:優先直屏影片,其次横屏影片
                    if (isFileExists(GDConstants.GD_MEDIA_NAME_P)) {
                        openP();
                        play();
                    } else if (isFileExists(GDConstants.GD_MEDIA_NAME_H)) {
                        openH();
                        play();
                    } else {
                        startActivityGoCheckVersion();
                    }
                    break;


            }
        } else {
            startActivityGoCheckVersion();

        }
    }

    /**
     * Also reached from surfaceCreated failures and playback completion;
     * overridePendingTransition(0, 0) after finish() suppresses the switch animation.
     */
    public void startActivityGoCheckVersion() {
        Intent it = new Intent(GdMediaPlayerActivity.this, GdCheckVersionActivity.class);
        this.startActivity(it);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Errors are only printed, so afd keeps its prior value (null on first use), and the failure
     * surfaces later in surfaceCreated.
     */
    public void openH() {
        AssetManager am = getAssets();
        try {
            afd = am.openFd(GDConstants.GD_MEDIA_NAME_H);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openP() {
        AssetManager am = getAssets();
        try {
            afd = am.openFd(GDConstants.GD_MEDIA_NAME_P);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing plays on this call: the player is fed only once the surface exists, and start()
     * waits for the prepared callback.
     */
    public void play() {

        gd_surface_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    //根据指定文件描述,偏移量及长度准备资源
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd
                            .getStartOffset(), afd.getLength());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                    // The display is attached after the synchronous prepare() but before
                    // onPrepared calls start(), so the first frame has a target.
                    mediaPlayer.setDisplay(gd_surface_view.getHolder());

                } catch (Exception e) {
                    e.printStackTrace();
                    startActivityGoCheckVersion();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });


        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                startActivityGoCheckVersion();
            }
        });
    }

    /**
     * Only the asset root ("") is listed, so a name containing a directory never matches; the
     * argument is trimmed but the listed names are not.
     */
    private boolean isFileExists(String filePath) {

        AssetManager assetManager = getAssets();
        String[] assetNames = null;
        try {
            assetNames = assetManager.list("");
            for (int i = 0; i < assetNames.length; i++) {
                if (assetNames[i].equals(filePath.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onHttpSuccess(int requestID, GDData data) {
    }

    @Override
    public void onHttpError(int requestID, GDData data) {
    }
}
