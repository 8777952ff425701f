/*
 * Static helpers for user feedback and media scanning: toasts posted to the UI thread, snackbars
 * anchored on the activity's content view, and a media scan request for one file.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class UiUtils {
    public static void showToastOnUiThread(Activity activity, String message) {
        // A null activity is silently ignored. Otherwise runOnUiThread lets callers on any thread
        // show the toast.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShowToastRunnable(activity, message));
    }

    public static void showSnackbar(Activity activity, String text) {
        // Anchored to the activity's content view.
        Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbarResId(Activity activity, int resId) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The text comes from the resource id through the root view's resources, and is shown for
        // the short duration rather than showSnackbar's long one.
        Snackbar.make(rootView, rootView.getResources().getText(resId), Snackbar.LENGTH_SHORT).show();
    }

    public static void scanFile(Context context, String path, String mime) {
        // An Activity context is rejected with IllegalArgumentException. The scan passes no
        // completion callback.
        if (context instanceof Activity) {
            throw new IllegalArgumentException("context must not be Activity instance");
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mime}, null);
    }
}
