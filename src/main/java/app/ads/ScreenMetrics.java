/*
 * Each call reads the display metrics afresh from the given context's resources, and nothing is
 * cached.
 */
package app.ads;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public final class ScreenMetrics {
    public static int getWidth(Context activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
