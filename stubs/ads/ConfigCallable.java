// Stand-in for the remote-config service's step that applies settings (RemoteConfigLoader: kind 1).
package ads;

import java.util.concurrent.Callable;

import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfig;

public class ConfigCallable implements Callable<Void> {

    private final RemoteConfig config;
    private final ConfigSettings settings;

    /** The kind is the caller's step number; 1, applying the settings, is the only one called. */
    public ConfigCallable(RemoteConfig config, ConfigSettings settings, int kind) {
        this.config = config;
        this.settings = settings;
    }

    /** Stores the settings where the fetch handler reads them. */
    @Override
    public Void call() {
        config.fetchHandler.g.a.edit()
            .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
            .commit();
        return null;
    }
}
