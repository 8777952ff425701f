// Stand-in for the remote-config service's ConfigFetchHandler as MyApplication reads it.
// There is no server: nothing is ever fetched.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public class ConfigFetchHandler {

    /** The default minimum fetch interval: 12 hours, in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    /** The executor the fetch runs on. */
    public final Executor executor;

    /** The fetched values: always empty here. */
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();

    /** The fetch settings. */
    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(Context context, Executor executor) {
        this.executor = executor;
        this.frcMetadata = new ConfigMetadataClient(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
    }

    public static class ConfigMetadataClient {

        /** Keys "minimum_fetch_interval_in_seconds" and "is_developer_mode_enabled". */
        public final SharedPreferences prefs;

        ConfigMetadataClient(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
