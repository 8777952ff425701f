// Stand-in for the remote-config service's config object (MyApplication named it config.RemoteConfig).
// There is no server: values are the defaults set by RemoteConfigLoader, unless something activates others.
package remoteconfig;

import android.content.Context;

import app.config.ConfigStore;

import com.google.firebase.remoteconfig.internal.ConfigCache;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.concurrent.Executor;

public class RemoteConfig {

    public final Context context;

    /** With no server to wait for, the service's work runs on the calling thread. */
    public final Executor executor = Runnable::run;

    public final b_2 fetchHandler;

    public final ConfigCache activeValues = new ConfigCache();

    public final ConfigCache defaultValues = new ConfigCache();

    public RemoteConfig(Context context) {
        this.context = context;
        this.fetchHandler = new b_2(context, executor);
    }

    /** The active value, else the default value, else "". */
    public String getString(String key) {
        String value = activeValues.getValue(key);
        if (value == null) {
            value = defaultValues.getValue(key);
        }
        if (value == null) {
            ConfigStore.logMissingValue(key, "String");
            return "";
        }
        return value;
    }
}
