/*
 * Static, mutable fields that any class in the process may read or change.
 */
package app.ads;

/**
 * The app's log tag and debug switch, set by MyApplication at start.
 */
public final class LogTags {
    public static String tag = "";
    public static boolean debugEnabled = false;
}
