/*
 * Applies a FrameLayout.LayoutParams to a SwingFragment's circleView when run; both are captured
 * at construction so the change can be made later by whatever runs it.
 */
package app.ads3;

import android.widget.FrameLayout;

import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

public final class SetLayoutParamsRunnable implements Runnable {
  public final SwingFragment owner;
  public final FrameLayout.LayoutParams layoutParams;

  public SetLayoutParamsRunnable(
      SwingFragment swing, FrameLayout.LayoutParams layoutParams) {
    this.owner = swing;
    this.layoutParams = layoutParams;
  }

  @Override
  public final void run() {
    SwingFragment activityHost = this.owner;
    FrameLayout.LayoutParams layoutParams = this.layoutParams;
    // Setting layout params on a view also requests a new layout pass for it.
    activityHost.circleView.setLayoutParams(layoutParams);
  }
}
