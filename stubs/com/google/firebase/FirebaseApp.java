// Stand-in for the service platform's process-wide FirebaseApp, holding its components (the remote
// config's). Made by initializeApp(context).
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    /** Set once by initializeApp. */
    private static FirebaseApp instance;

    public final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context) {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent(context));
    }

    /** Makes the instance on the first call; later calls keep it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // Always made without reading options; the real initializeApp returns null when the
            // app's resources hold no options.
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(context) first.");
        }
        return instance;
    }

    /** An instance here is never deleted, so there is nothing to check. */
    public void checkNotDeleted() {
    }
}
