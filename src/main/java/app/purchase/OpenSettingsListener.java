/*
 * Sends the user to the system's details page for this app when the positive button of an
 * AlertDialogFragment is pressed. The other buttons do nothing.
 */
package app.purchase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings when the dialog's positive button is pressed.
 */
public final class OpenSettingsListener implements AlertDialogFragment.ButtonListener {
    public final Activity activity;

    public OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(AlertDialogFragment.ButtonType type) {
        if (type == AlertDialogFragment.ButtonType.Positive) {
            // Uri.fromParts builds "package:" followed by the package name, the form this settings
            // action takes.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
