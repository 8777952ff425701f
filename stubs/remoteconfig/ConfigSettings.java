// Stand-in for the remote-config service's settings and their builder, as RemoteConfigLoader builds them.
package remoteconfig;

import com.google.firebase.remoteconfig.internal.b_2;

public class ConfigSettings {

    public final long minimumFetchIntervalInSeconds;

    /** The second argument is unused (the caller passes null). */
    public ConfigSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        long minimumFetchIntervalInSeconds = b_2.i;
    }
}
