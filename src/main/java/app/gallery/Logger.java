/*
 * Writes a debug line made of the location, the separator and the message under the given tag. The
 * three-argument form uses a space as the separator.
 */
package app.gallery;

import android.util.Log;

/**
 * Debug log lines that start with the caller's location.
 */
public final class Logger {
    public static void debug(String location, char separator, String message, String tag) {
        Log.d(tag, location + separator + message);
    }

    public static void debug(String location, String message, String tag) {
        debug(location, ' ', message, tag);
    }
}
