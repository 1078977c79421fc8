/* Stand-in for Firebase's app object: keeps the application context that the other stand-ins use. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Each call replaces the kept app, while Firebase returns the default app it has already
        // initialized.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized, call initializeApp first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
