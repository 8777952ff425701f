/*
 * Reacts to a shake reported by ShakeSensor by rewinding the ripple circles still pending in the
 * SwingFragment's circleView renderer. When any are pending, it also shows the shake label and
 * fades it out, vibrates for 200 ms, and plays the fragment's sound at half volume if a player
 * exists. An empty pending list produces no feedback at all.
 */
package app.ads3;

import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Iterator;
import java.util.List;

import animation.AnimationFactory;
import app.ads.AudioPlayer;
import sensor.ShakeSensor;
import app.ui.RippleAnimator;
import app.ui.RippleRenderer;
import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

public final class VibrateFadeAction implements ShakeSensor.Listener {
  public final SwingFragment owner;
  public final Vibrator vibrator;

  public VibrateFadeAction(SwingFragment owner, Vibrator vibrator) {
    this.owner = owner;
    this.vibrator = vibrator;
  }

  @Override
  public final void fadeAndVibrate() {
    SwingFragment swing = owner;
    Vibrator vibrator = this.vibrator;
    RippleRenderer renderer = swing.circleView.renderer;
    boolean moved = false;
    List<RippleAnimator> list = renderer.pendingCircles;
    if (list.size() != 0) {
      Iterator<RippleAnimator> iterator = list.iterator();
      while (iterator.hasNext()) {
        RippleAnimator circle = iterator.next();
        int frame = circle.frame;
        // Later frames are pulled back by a larger step
        if (frame > 56) {
          // For example, frame 60 becomes 12, frame 52 becomes 20 and frame 40 becomes 24; frames
          // of 34 or less stay unchanged.
          circle.frame = frame - 48;
        } else if (frame > 50) {
          circle.frame = frame - 32;
        } else if (frame > 34) {
          circle.frame = frame - 16;
        }
      }
      // Set after the loop, so feedback fires whenever the list is non-empty, even if no frame was
      // changed.
      moved = true;
    }
    if (moved) {
      swing.shakeLabel.setVisibility(View.VISIBLE);
      swing.shakeLabel.clearAnimation();
      AlphaAnimation fadeAnim = new AlphaAnimation(1f, 0f);
      fadeAnim.setDuration(500L);
      fadeAnim.setFillAfter(true);
      fadeAnim.setFillBefore(true);
      fadeAnim.setFillEnabled(true);
      AnimationFactory.configure(fadeAnim, -1);
      fadeAnim.setRepeatCount(0);
      fadeAnim.setRepeatMode(Animation.RESTART);
      fadeAnim.setStartOffset(0L);
      // The later offset wins, so the fade starts 500 ms after startAnimation and lasts 500 ms;
      // fill-before keeps the label fully opaque during the wait.
      fadeAnim.setStartOffset(500L);
      swing.shakeLabel.startAnimation(fadeAnim);
      vibrator.vibrate(200L);
      AudioPlayer player = swing.soundPlayer;
      // With no sound player the shake gives only the label fade and vibration.
      if (player != null) {
        player.play(0.5f);
      }
    }
  }
}
