/*
 * Keeps boolean flags in the preferences file named from the package name plus "_preferences", so
 * every Context reaches the same file. A missing key reads false. apply() writes changes to disk
 * in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags in its default shared preferences.
 */
public final class PrefsHelper {
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
