/*
 * Defers a call to the owning SwingFragment's layoutPreview with false until the runnable is run.
 */
package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

public final class ResetRunnable implements Runnable {
  public final SwingFragment owner;

  public ResetRunnable(SwingFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    SwingFragment swing = owner;
    swing.layoutPreview(false);
  }
}
