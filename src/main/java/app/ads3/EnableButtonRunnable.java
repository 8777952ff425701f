package app.ads3;

import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

public final class EnableButtonRunnable implements Runnable {
  public final SwingFragment owner;

  public EnableButtonRunnable(SwingFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    SwingFragment swing = owner;
    // The loop button follows looping only when getContext() returns non-null.
    if (swing.getContext() != null) {
      swing.loopButton.setEnabled(swing.looping);
    }
  }
}
