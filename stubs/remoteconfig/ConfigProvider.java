// Stand-in for the remote-config service's component that hands out its one config object.
package remoteconfig;

import android.content.Context;

public class ConfigProvider {

    private final RemoteConfig config;

    public ConfigProvider(Context context) {
        this.config = new RemoteConfig(context);
    }

    public RemoteConfig getDefault() {
        return config;
    }
}
