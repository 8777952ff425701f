/*
 * Opens the store listing for the given package from the positive button of an
 * AlertDialogFragment. It tries the store app's market link first and the web page second. The
 * negative and neutral buttons are ignored.
 */
package app.purchase;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page when the dialog's positive button is pressed.
 */
public final class OpenStoreListener implements AlertDialogFragment.ButtonListener {
    public final String packageName;
    public final Activity activity;

    public OpenStoreListener(String packageName, Activity activity) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(AlertDialogFragment.ButtonType type) {
        if (type != AlertDialogFragment.ButtonType.Positive) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
