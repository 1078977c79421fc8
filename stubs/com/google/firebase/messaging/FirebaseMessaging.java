/* Stand-in for Firebase Cloud Messaging's topic calls: holds the subscribed topics and logs each change. */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new TreeSet<String>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "topics " + topics);
        // The task is already successful here, while Firebase completes it later, once the
        // subscription is done.
        return new Task<Void>(true);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i(TAG, "topics " + topics);
        return new Task<Void>(true);
    }
}
