package app.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class UiUtils {
    public static void showToastOnUiThread(Activity activity, String str) {
        // A null activity silently skips the toast instead of throwing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShowToastRunnable(activity, str));
    }

    public static void showSnackbar(Activity activity, String text) {
        // Length 0 is Snackbar.LENGTH_LONG, anchored to the activity's content view.
        Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), text, 0).show();
    }

    public static void showSnackbarResId(Activity activity, int resId) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(rootView, rootView.getResources().getText(resId), -1).show();
    }

    public static void scanFile(Context context, String path, String mime) {
        // Requires a non-Activity context such as the application context. The null callback means
        // no completion notice.
        if (context instanceof Activity) {
            throw new IllegalArgumentException("context must not be Activity instance");
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mime}, null);
    }
}
