/*
 * A Runnable that shows the shared interstitial ad over the activity of an ActivitySwing preview
 * host.
 */
package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;

import java.util.Objects;

import app.ads2.InterstitialAdManager;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewInterstitialTask implements Runnable {
  public final ActivitySwing.PreviewHostImpl owner;

  public PreviewInterstitialTask(ActivitySwing.PreviewHostImpl owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ActivitySwing.PreviewHostImpl callback = owner;
    // Throws NullPointerException at once if the task was built with a null owner.
    Objects.requireNonNull(callback);
    // If no shared manager exists yet it is created here, so this task works even before
    // SwingInterstitialTask runs.
    ActivitySwing swing = callback.activity;
    InterstitialAdManager manager = InterstitialAdManager.getInstance(swing);
    // Fails fast if getInstance returns null, so showAd is never called on null.
    Intrinsics.checkNotNull(manager);
    // Shows the interstitial in the callback's activity, reporting to its adListener.
    manager.showAd(swing, swing.adListener, 3);
  }
}
