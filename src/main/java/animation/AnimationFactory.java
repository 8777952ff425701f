/*
 * Builds Android scale animations. create fixes every setting except the duration and the sizes,
 * then hands them to createScaleAnimation, which sets each property in turn on a new
 * ScaleAnimation.
 */
package animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * Builds the app's scale animations.
 */
public final class AnimationFactory {
    /**
     * Scales a view about its centre from one size to another.
     */
    public static ScaleAnimation create(long duration, float from, float to) {
        // Starts with no offset and no repeats, uses the same scale on both axes, pivots at half
        // the view's own size, and fills before and after. For example, create(300, 1f, 1.2f)
        // grows the view to 120% over 300 ms and holds it there.
        return createScaleAnimation(0L, duration, 0, Animation.RESTART, from, to, from, to, 0.5f, 0.5f,
                Animation.RELATIVE_TO_SELF, true, true, true, null);
    }

    public static ScaleAnimation createScaleAnimation(long startOffset, long duration, int repeatCount, int repeatMode,
            float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, int pivotType,
            boolean fillAfter, boolean fillBefore, boolean fillEnabled, Interpolator interpolator) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotType, pivotX, pivotType, pivotY);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        configure(animation, repeatCount);
        animation.setRepeatMode(repeatMode);
        animation.setFillAfter(fillAfter);
        animation.setFillBefore(fillBefore);
        animation.setFillEnabled(fillEnabled);
        // With null, the animation keeps its default interpolator.
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }

    public static void configure(Animation animation, int repeatCount) {
        animation.setRepeatCount(repeatCount);
    }
}
