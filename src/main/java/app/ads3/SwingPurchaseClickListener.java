/*
 * Opens IABActivity from an ActivitySwing when the bound view is clicked, using an explicit intent
 * built from the application context.
 */
package app.ads3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;

import java.util.Objects;

public final class SwingPurchaseClickListener implements View.OnClickListener {
  public final ActivitySwing activity;

  public SwingPurchaseClickListener(ActivitySwing activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Activity swing = activity;
    // Throws NullPointerException at click time if the listener was built with a null activity.
    Objects.requireNonNull(swing);
    Intent intent = new Intent(swing.getApplicationContext(), IABActivity.class);
    // The activity starts it, not the application context, so no new-task flag is needed.
    swing.startActivity(intent);
  }
}
