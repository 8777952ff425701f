// Stand-in for the remote-config service's value lookup that AdsToggleListener calls.
package app.config;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigCache;

public final class ConfigStore {

    private ConfigStore() {
    }

    /** The value of the key as a number, or null when it is not held or not a number. */
    public static Long getLong(ConfigCache values, String key) {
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
