// Stand-in for the service platform's process-wide app instance, holding its components (the remote
// config's provider). Made by init.AppInitializer.initialize(context).
package core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.ConfigProvider;

public class AppInstance {

    /** Set once by AppInitializer.initialize. */
    public static AppInstance instance;

    public final Map<Class<?>, Object> components = new HashMap<>();

    public AppInstance(Context context) {
        components.put(ConfigProvider.class, new ConfigProvider(context));
    }

    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppInstance is not initialized: call AppInitializer.initialize(context) first.");
        }
        return instance;
    }

    /** An instance here is never deleted, so there is nothing to check. */
    public void checkState() {
    }
}
