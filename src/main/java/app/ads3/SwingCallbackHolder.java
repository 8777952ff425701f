/*
 * Keeps a reference to an ActivitySwing, set once in the constructor, under the
 * InterstitialAdManager.InterstitialDelegate interface.
 */
package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import app.ads2.InterstitialAdManager;

public final class SwingCallbackHolder implements InterstitialAdManager.InterstitialDelegate {
  public final ActivitySwing swing;

  public SwingCallbackHolder(ActivitySwing swing) {
    this.swing = swing;
  }
}
