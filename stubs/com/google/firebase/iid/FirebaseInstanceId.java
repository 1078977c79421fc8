/*
 * Stand-in for Firebase's instance id: a random token registered when first asked for (that call
 * has none yet), deleted with the instance id or the token, and registered anew when asked again.
 */
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String id;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /**
     * The app is ignored, while Firebase keeps one instance per app.
     */
    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The current token, or null while none is registered; a call without one registers one. */
    public synchronized String getToken() {
        String current = token;
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        if (token == null) {
            token = id + ":" + UUID.randomUUID();
        }
        return current;
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        token = null;
    }
}
