package app.ads;

import android.app.Activity;

/**
 * The screen's size in pixels.
 */
public final class ScreenMetrics {
    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
