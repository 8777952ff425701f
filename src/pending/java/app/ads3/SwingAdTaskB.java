package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;

import java.util.Objects;

import app.ads2.InterstitialAdManager;
import kotlin.jvm.internal.Intrinsics;

public final class SwingAdTaskB implements Runnable {
  public final ActivitySwing.SwingActivityCallback owner;

  public SwingAdTaskB(ActivitySwing.SwingActivityCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ActivitySwing.SwingActivityCallback callback = owner;
    Objects.requireNonNull(callback);
    // If no shared manager exists yet it is created here, so this task works even before
    // SwingAdTaskA runs.
    if (InterstitialAdManager.instance == null) {
      InterstitialAdManager.instance = new InterstitialAdManager(null);
    }
    InterstitialAdManager manager = InterstitialAdManager.instance;
    Intrinsics.checkNotNull(manager);
    ActivitySwing swing = callback.swing;
    // Shows the interstitial in the callback's activity, reporting to its adListener.
    manager.showAd(swing, swing.adListener, 3);
  }
}
