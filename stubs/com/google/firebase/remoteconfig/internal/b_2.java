// Stand-in for the remote-config service's fetch handler (shrunk name b_2) as MyApplication reads it.
// There is no server: nothing is ever fetched.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public class b_2 {

    /** The default minimum fetch interval: 12 hours, in seconds. */
    public static final long i = 12 * 60 * 60;

    /** The executor the fetch runs on. */
    public final Executor c;

    /** The fetched values: always empty here. */
    public final ConfigCache e = new ConfigCache();

    /** The fetch settings. */
    public final FetchSettings g;

    public b_2(Context context, Executor executor) {
        this.c = executor;
        this.g = new FetchSettings(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
    }

    public static class FetchSettings {

        /** Keys "minimum_fetch_interval_in_seconds" and "is_developer_mode_enabled". */
        public final SharedPreferences a;

        FetchSettings(SharedPreferences a) {
            this.a = a;
        }
    }
}
