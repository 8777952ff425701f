/*
 * Handles taps on the AnimationPreviewFragment's PhotoView: a double tap toggles between minimum
 * and maximum zoom, and a confirmed single tap pauses or resumes the animation shown in it.
 */
package app.ads3;

import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalvirio.surya.android.pullnpull.gui.AnimationPreviewFragment;

public class PhotoTapListener implements GestureDetector.OnDoubleTapListener {
  public final AnimationPreviewFragment owner;

  public PhotoTapListener(AnimationPreviewFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onDoubleTap(MotionEvent motionEvent) {
    // Exact equality with the minimum scale means fully zoomed out, so it zooms in around the tap
    // point; any other scale zooms back out.
    if (owner.photoView.getScale() == owner.photoView.getMinimumScale()) {
      owner
          .photoView
          .getAttacher()
          .setScale(owner.photoView.getMaximumScale(), motionEvent.getX(), motionEvent.getY(), true);
    } else {
      PhotoView view = owner.photoView;
      view.getAttacher().setScale(view.getMinimumScale(), true);
    }
    // Returning true tells the GestureDetector the double tap was consumed.
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent motionEvent) {
    return false;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    // The cast assumes the drawable is an AnimationDrawable; any other type throws
    // ClassCastException.
    AnimationDrawable drawable = (AnimationDrawable) owner.photoView.getDrawable();
    if (drawable.isRunning()) {
      drawable.stop();
    } else {
      drawable.start();
    }
    // The tap is reported as not consumed even though it toggled playback.
    return false;
  }
}
