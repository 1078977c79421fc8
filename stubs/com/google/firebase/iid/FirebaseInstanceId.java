/*
 * Stand-in for Firebase's instance id: a random token made on first use, deleted with the
 * instance id or the token, and made anew on the next getToken.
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

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        if (token == null) {
            token = id + ":" + UUID.randomUUID();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        token = null;
    }
}
