// Stand-in for the Play billing library's logger.
package log;

import android.util.Log;

public final class BillingLog {

    private BillingLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
