// Stand-in for the remote-config service's value lookup that AdsToggleListener calls.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;


public final class ConfigGetParameterHandler {

    private ConfigGetParameterHandler() {
    }

    /** The value of the key as a number, or null when it is not held or not a number. */
    public static Long getLong(ConfigCacheClient values, String key) {
        String value = values.getValue(key);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type " + type + " for key " + key + ": using the type's default.");
    }
}
