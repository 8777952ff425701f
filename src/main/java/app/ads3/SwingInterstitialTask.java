/*
 * A Runnable that shows the shared interstitial ad over the activity held by an ActivitySwing
 * host, just as the preview task does.
 */
package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;

import java.util.Objects;

import app.ads2.InterstitialAdManager;
import kotlin.jvm.internal.Intrinsics;

public final class SwingInterstitialTask implements Runnable {
  public final ActivitySwing.SwingActivityHost owner;

  public SwingInterstitialTask(ActivitySwing.SwingActivityHost owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ActivitySwing.SwingActivityHost host = owner;
    // A null owner fails here with NullPointerException.
    Objects.requireNonNull(host);
    // The shared manager is created on first use, and later runs reuse the same instance.
    ActivitySwing swing = host.activity;
    InterstitialAdManager manager = InterstitialAdManager.getInstance(swing);
    // Throws if getInstance yields null, so showAd is never called on null.
    Intrinsics.checkNotNull(manager);
    // Shows the interstitial in the host's activity, reporting to its adListener, and passes 3
    // through unchanged.
    manager.showAd(swing, swing.adListener, 3);
  }
}
