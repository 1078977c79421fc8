/*
 * Test-side host for the game under Robolectric. startBackend runs a GDBackendServer and redirects
 * the SDK's config and error-log URLs to it, and launchStarted builds each activity the app
 * started, records it and plays the logo video to its end. runUntil repeats idling and launching
 * until a condition holds, and trapExit catches System.exit. The lists are static and shared
 * across tests, so launchGame clears them for each new game.
 */
package com.obtazo.wg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.gd.backend.GDBackendServer;
import com.gd.sdk.activity.GdMediaPlayerActivity;
import com.gd.sdk.util.GDConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the stub backend on 127.0.0.1, the main looper, each activity
 * that the app starts, and the logo video's surface.
 */
public final class GameHost {
    /**
     * The key that tests hand to startBackend.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** Intents the app started that no activity of this app takes (views for other apps). */
    public static final List<Intent> outside = new ArrayList<Intent>();
    /**
     * Activities built by launchStarted, in start order; tests read the last one as the newest
     * screen.
     */
    public static final List<Activity> launched = new ArrayList<Activity>();

    private GameHost() {
    }

    public static GDBackendServer startBackend(String signKey, int newestVersion) throws IOException {
        GDBackendServer backend = new GDBackendServer(signKey, newestVersion, "market://details?id=com.obtazo.wg");
        // start returns the server's base URL, and pointAt writes it into static SDK fields so
        // later config and error-log requests go there.
        pointAt(backend.start());
        return backend;
    }

    public static void pointAt(String url) {
        // The base URL plus fixed paths; for example, base B gives B/mobile/get/config and
        // B/errorlog/sdk.
        GDConstants.GD_CONFIG_INFO = url + "/mobile/get/config";
        GDConstants.ERR_LOG_URL = url + "/errorlog/sdk";
    }

    public static UnityPlayerActivity launchGame() {
        outside.clear();
        launched.clear();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The game, already started: the SDK's start-up activities are not run. */
    public static UnityPlayerActivity openGame() {
        UnityPlayerActivity game = launchGame();
        // Pops every started intent without launching it, so the SDK's start-up screens never run.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        return game;
    }

    /** Runs the main looper and launches what the app starts until done holds. */
    public static void runUntil(BooleanSupplier done) {
        // A 20 s deadline. The 10 ms sleep between rounds lets other threads progress before the
        // next check.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            launchStarted();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches, in the order they were started, the activities the app started. */
    public static void launchStarted() {
        List<Intent> started = new ArrayList<Intent>();
        // getNextStartedActivity hands back the most recent intent first, so inserting at index 0
        // restores start order.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            ComponentName component = intent.getComponent();
            // An intent without a component names no class to build here, so it is kept in
            // outside.
            if (component == null) {
                outside.add(intent);
                continue;
            }
            Activity activity;
            try {
                // setup takes the activity through create, start and resume with the started
                // intent. A class missing from the classpath fails the test.
                activity = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            launched.add(activity);
            // A logo player that already finished during setup is skipped.
            if (activity instanceof GdMediaPlayerActivity && !activity.isFinishing()) {
                playLogo(activity);
            }
        }
    }

    /** Creates the video surface and lets the logo video play to its end. */
    private static void playLogo(Activity activity) {
        // Every data source reports a 1000 ms length and no preparation delay, so idling 1500 ms
        // below runs past its end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Iterates over a copy, so callbacks that add or remove holder callbacks do not disturb
        // the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            Log.i("Host", "logo video surface created");
            callback.surfaceCreated(view.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the action with System.exit trapped; returns the exit status asked for, or null. */
    @SuppressWarnings("removal")
    public static Integer trapExit(Runnable action) {
        // A one-element array lets the anonymous manager write the status.
        final Integer[] status = new Integer[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit and unwinds to the catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
            // Idles too, so an exit posted to the main looper is caught here as well.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            // the exit, stopped here
        } finally {
            // The previous manager is restored even when the action throws.
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
