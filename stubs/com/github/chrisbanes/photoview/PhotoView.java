// Stand-in for the image viewer PhotoView: an ImageView that fits its picture and zooms it between
// a minimum and maximum scale by pinch and by the double-tap listener; a zoomed picture pans.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final Attacher attacher = new Attacher();
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // No fling is handled, unlike the library's view, so the pan stops as soon as the finger
        // lifts.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float scale = getScale() * detector.getScaleFactor();
                scaleTo(Math.max(minimumScale, Math.min(maximumScale, scale)), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The object the zoom calls go through, as `attacher` in the callers. */
    public final class Attacher {

        public void setScale(float scale, boolean animate) {
            PhotoView.this.setScale(scale, animate);
        }

        public void setScale(float scale, float focusX, float focusY, boolean animate) {
            PhotoView.this.setScale(scale, focusX, focusY, animate);
        }
    }

    public Attacher getAttacher() {
        return attacher;
    }

    /**
     * Until a listener is set here, a double tap does nothing, unlike the library, whose attacher
     * zooms through its minimum, medium and maximum scales by default.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    /**
     * Any value is taken with no check against the maximum, unlike the library, which throws when
     * its zoom levels are not in increasing order.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** The zoom relative to the fitted picture: 1 is fitted. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    /**
     * A scale outside the minimum and maximum is applied as given, unlike the library, which
     * throws IllegalArgumentException for it; only a pinch is clamped.
     */
    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        if (!animate) {
            scaleTo(scale, focusX, focusY);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale).setDuration(200);
        animator.addUpdateListener(a -> scaleTo((Float) a.getAnimatedValue(), focusX, focusY));
        animator.start();
    }

    private void scaleTo(float scale, float focusX, float focusY) {
        final float ratio = scale / getScale();
        suppMatrix.postScale(ratio, ratio, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 && getParent() != null) {
            // A pinch belongs to this view, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** A pager around this view pages only when the picture cannot pan further that way. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!displayRect()) {
            return false;
        }
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    /** Fits the picture in the view and drops any zoom; called before construction ends too. */
    private void resetMatrix() {
        if (suppMatrix == null) {
            return;
        }
        final Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Sets rect to the picture's bounds on screen; false without a sized picture. */
    private boolean displayRect() {
        final Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return true;
    }

    /** Keeps the picture centred where smaller than the view and edge to edge where larger. */
    private void applyMatrix() {
        if (displayRect()) {
            suppMatrix.postTranslate(
                    offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
