// Stand-in for the remote-config service's step that applies settings (RemoteConfigLoader: kind 1).
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;


public class ConfigCallable implements Callable<Void> {

    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    /** The kind is the caller's step number; 1, applying the settings, is the only one called. */
    public ConfigCallable(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings, int kind) {
        this.config = config;
        this.settings = settings;
    }

    /** Stores the settings where the fetch handler reads them. */
    @Override
    public Void call() {
        config.fetchHandler.frcMetadata.prefs.edit()
            .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
            .commit();
        return null;
    }
}
