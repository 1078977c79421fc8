/*
 * Receives Firebase messages and token refreshes for the app. Each refreshed token is forwarded to
 * AppsFlyer. Incoming messages are sorted by their data payload. AppsFlyer tracking messages are
 * dropped, and messages tagged with PUSH_TAG become a local notification that opens the app's
 * first launcher activity. All others are rebroadcast inside the app's own package for the game to
 * handle. The static notificationId counter is shared by all notifications and gives each one its
 * notification id and pending-intent request code.
 */
package com.gd.fcmpush;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.gd.sdk.util.GDDebug;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class GDFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Value of the data "tag" key that marks a message this service displays itself, e.g. tag
     * "backend" leads to sendNotification.
     */
    public static final String PUSH_TAG = "backend"; //推送标记
    /**
     * Action of the broadcast carrying messages not handled here; receivers in the app must filter
     * on it.
     */
    private static final String ACTION = "com.gd.fcm.action"; //fcm消息广播

    /**
     * Static, so the count persists across service instances within the process; it is incremented
     * only after a notification has been posted.
     */
    private static int notificationId;
    /**
     * Reassigned on every message; it only carries the routing decision from the payload check to
     * the branch below.
     */
    private boolean isFromSDK = false;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // Gives AppsFlyer the new token so it can keep tracking uninstalls through push.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        System.out.println("-----onMessageReceived-----");
        GDDebug.debug(this, "-----onMessageReceived-----");
        // 判断如果是Appsflyer的消息，直接返回
        if (remoteMessage.getData() != null) {
            // Checked before the tag so AppsFlyer's tracking messages reach neither the game
            // broadcast nor a notification.
            if (remoteMessage.getData().containsKey("af-uinstall-tracking"))
                return;

            // 判断消息来源
            String tag = remoteMessage.getData().get("tag");
            // A missing tag counts as not from the SDK: "backend" gives true, an absent or
            // different tag gives false.
            isFromSDK = (tag != null && tag.equals(PUSH_TAG));
        } else {
            isFromSDK = false;
        }

        GDDebug.debug(this, "isFromSDK = " + isFromSDK);

        if (isFromSDK) {
            // 来自SDK的消息自行处理，否则发广播由游戏处理
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
        } else {
            // setPackage limits delivery to receivers in this app, and RemoteMessage is
            // Parcelable, so the whole message travels as one extra.
            Intent intent = new Intent();
            intent.setAction(ACTION);
            intent.setPackage(getApplicationContext().getPackageName());
            intent.putExtra("remoteMessage", remoteMessage);
            getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Posts a notification whose tap opens the launcher activity. A null or empty title falls back
     * to the app's label, and the icon is the app icon.
     */
    public void sendNotification(String title, String messageBody) {
        GDDebug.debug(this, "GDFirebaseMessagingService:sendNotification() title:" + title + " messageBody" + messageBody);

        PendingIntent pendingIntent = null;

        // MAIN plus LAUNCHER restricted to this package matches the app's own entry activities.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        String pkgName = this.getPackageName();

        // Create a pending intent to launch the application when the user clicks
        // the notification.
        resolveIntent.setPackage(pkgName);
        PackageManager pManager = getPackageManager();

        // Scan through the launcher activities of this application.
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);

        // Use the first launcher activity.
        Iterator<ResolveInfo> appsIter = apps.iterator();

        ResolveInfo curRInfo = appsIter.next();
        if (curRInfo != null) {
            String componentName = curRInfo.activityInfo.name;
            Intent intentFCMMessage = new Intent();
            intentFCMMessage.setClassName(getApplicationContext(), componentName);
            // SINGLE_TOP reuses the activity if it is already on top; NEW_TASK is required because
            // the start comes from a Service rather than an Activity.
            intentFCMMessage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentFCMMessage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each notification's id is its request code, so each gets its own one-shot intent.
            pendingIntent = PendingIntent.getActivity(this, notificationId, intentFCMMessage,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        // Stays 0 if the package lookup fails.
        int packageIcon = 0;
        try {
            ApplicationInfo appInfo = pManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            packageIcon = appInfo.icon;
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (title == null || title.equals("")) {
            // Example: a message without a "title" key is shown with the app's label as its title.
            title = this.getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString();
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        GDDebug.debug(this, "android.os.Build.VERSION.SDK_INT = " + android.os.Build.VERSION.SDK_INT);
        // From API 26 a notification needs a channel. Here the channel is created and assigned to
        // the builder through reflection.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            try {
                @SuppressLint("WrongConstant") Class<?> notificationChannelClass = Class.forName("android.app.NotificationChannel");
                Constructor<?> notificationChannelConstructor = notificationChannelClass.getConstructor(new Class[]{String.class, CharSequence.class, int.class});
                // Creating a channel with an id that already exists does not duplicate it, so
                // repeating this for every notification keeps a single "GDChannel_1".
                Object notificationChannelMade = notificationChannelConstructor.newInstance("GDChannel_1", "Notification", NotificationManager.IMPORTANCE_DEFAULT);

                //                创建通知渠道
                Method createNotificationChannelMethod = notificationManager.getClass().getMethod("createNotificationChannel", notificationChannelClass);
                createNotificationChannelMethod.invoke(notificationManager, notificationChannelMade);
                Notification.Builder builder = new Notification.Builder(this);
                Method setChannelIdMethod = builder.getClass().getMethod("setChannelId", String.class);
                setChannelIdMethod.invoke(builder, "GDChannel_1");

                builder.setContentTitle(title)
                        .setSmallIcon(packageIcon)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(soundUri);

                if (pendingIntent != null)
                    builder.setContentIntent(pendingIntent);

                // If any reflective step throws, the catch skips both notify and the increment, so
                // nothing is shown and the id is kept for the next message.
                notificationManager.notify(notificationId, builder.build());
                notificationId++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 26 no channel is needed, so the compat builder is used directly.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(packageIcon)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(soundUri);

            if (pendingIntent != null)
                notificationBuilder.setContentIntent(pendingIntent);

            notificationManager.notify(notificationId, notificationBuilder.build());
            notificationId++;
        }
    }

    /**
     * Returns true only when a process named cmdName runs with foreground importance. An empty
     * process list, or no match, returns false.
     */
    public boolean isTopActivity(String cmdName) {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes.size() == 0) {
            return false;
        }

        for (RunningAppProcessInfo process : processes) {
            System.out.println(" __process.processName:" + process.processName);

            if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(cmdName)) {
                return true;
            }
        }

        return false;
    }
}
