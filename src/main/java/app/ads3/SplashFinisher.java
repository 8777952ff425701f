/*
 * Moves from the splash activity to ActivitySwing when run, by starting ActivitySwing and then
 * finishing the splash.
 */
package app.ads3;

import android.app.Activity;
import android.content.Intent;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySplash;
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;

public final class SplashFinisher implements Runnable {
  public final ActivitySplash activity;

  public SplashFinisher(ActivitySplash activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Activity splash = activity;
    // Skips the transition if the splash is already finishing, so a run arriving after it began
    // closing starts nothing.
    if (!splash.isFinishing()) {
      Intent intent = new Intent(splash.getApplicationContext(), ActivitySwing.class);
      splash.startActivity(intent);
      // Finishing removes the splash from the back stack, so going back from ActivitySwing does
      // not return to it.
      splash.finish();
    }
  }
}
