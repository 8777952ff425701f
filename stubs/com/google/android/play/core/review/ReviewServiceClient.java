// Stand-in for the store review service's client: the app's package name, the queue its requests
// run on (the main looper) and its logger.
package com.google.android.play.core.review;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

public final class ReviewServiceClient {

    public static final Logger LOGGER = new Logger();

    public final String packageName;
    public final Handler connection = new Handler(Looper.getMainLooper());

    public ReviewServiceClient(Context context) {
        this.packageName = context.getPackageName();
    }

    public static final class Logger {

        /**
         * Logs String.format(format, args) at the given android.util.Log priority.
         */
        public void log(int priority, String format, Object... args) {
            Log.println(priority, "ReviewService", String.format(Locale.US, format, args));
        }
    }
}
