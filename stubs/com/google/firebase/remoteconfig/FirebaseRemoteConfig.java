// Stand-in for the remote-config service's config object FirebaseRemoteConfig.
// There is no server: values are the defaults set by RemoteConfigLoader, unless something activates others.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    public final Context context;

    /** With no server to wait for, the service's work runs on the calling thread. */
    public final Executor executor = Runnable::run;

    public final ConfigFetchHandler fetchHandler;

    public final ConfigCacheClient activeValues = new ConfigCacheClient();

    public final ConfigCacheClient defaultValues = new ConfigCacheClient();

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.fetchHandler = new ConfigFetchHandler(context, executor);
    }

    /** The active value, else the default value, else "". */
    public String getString(String key) {
        String value = activeValues.getValue(key);
        if (value == null) {
            value = defaultValues.getValue(key);
        }
        if (value == null) {
            ConfigGetParameterHandler.logMissingValue(key, "String");
            return "";
        }
        return value;
    }
}
