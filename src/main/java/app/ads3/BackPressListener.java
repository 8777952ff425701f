/*
 * Handles an AlertDialogFragment button press for an ActivitySwing: a Positive choice calls the
 * activity's onBackPressed, so confirming the dialog performs back navigation.
 */
package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import app.purchase.AlertDialogFragment;

import java.util.Objects;

public final class BackPressListener implements AlertDialogFragment.ButtonListener {
  public final ActivitySwing swing;

  public BackPressListener(ActivitySwing swing) {
    this.swing = swing;
  }

  @Override
  public final void onButtonClick(AlertDialogFragment.ButtonType choice) {
    ActivitySwing activitySwing = this.swing;
    // Throws NullPointerException on the first click if the listener was built with a null
    // activity.
    Objects.requireNonNull(activitySwing);
    // Only Positive triggers back navigation; every other choice is ignored.
    if (choice == AlertDialogFragment.ButtonType.Positive) activitySwing.onBackPressed();
  }
}
