// Stand-in for the service platform's start-up call that makes the process-wide app instance.
package init;

import android.content.Context;

import core.AppInstance;

public final class AppInitializer {

    private AppInitializer() {
    }

    /** Makes the instance on the first call; later calls keep it. */
    public static void initialize(Context context) {
        synchronized (AppInstance.class) {
            if (AppInstance.instance == null) {
                AppInstance.instance = new AppInstance(context);
            }
        }
    }
}
