/*
 * Turns touches into ripples on the GL renderer. A finger going down adds a RippleAnimator to
 * renderer.circles, and each move updates that animator's point and buffer. When the finger lifts,
 * the animator moves to pendingCircles, starts its own thread and marks the fragment as looping.
 * Touch positions are stored as fractions of the view size.
 */
package app.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import app.ads3.EnableButtonRunnable;
import app.ui.RippleAnimator;
import app.ui.RippleRenderer;

import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

/**
 * The swing view: a GLES 2 surface that draws the picture through RippleRenderer. Each finger
 * pulls a ripple; when the finger lifts, the ripple wobbles and the loop button is enabled.
 */
@SuppressLint("ViewConstructor")
public class ActivityHost extends GLSurfaceView implements RippleRenderer.CaptureListener {

    public interface Listener {
    }

    public final RippleRenderer renderer;
    public final SwingFragment fragment;

    public ActivityHost(Context context, SwingFragment fragment) {
        super(context);
        this.fragment = fragment;
        // GLSurfaceView requires this call before setRenderer.
        setEGLContextClientVersion(2);
        renderer = new RippleRenderer(context, this);
        setRenderer(renderer);
    }

    public void setRadius(float radius) {
        renderer.radius = radius;
        // The ring vertices depend on the radius, so they are rebuilt at once.
        renderer.ringVertices = renderer.buildRingVertices();
    }

    public void setDrawCircle(boolean drawCircle) {
        renderer.hasRing = drawCircle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Coordinates are divided by the view size, so a touch at x 540 in a
                // 1080-pixel-wide view stores 0.5.
                renderer.circles.add(new RippleAnimator(renderer.radius, false, id, renderer,
                        event.getX(index) / getWidth(), event.getY(index) / getHeight(), renderer.aspect));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    // Each moving pointer is matched to its ripple by pointer id, and pointers
                    // with no ripple are skipped.
                    RippleAnimator circle = renderer.findCircleById(event.getPointerId(i));
                    if (circle != null) {
                        circle.pointX = event.getX(i) / getWidth();
                        circle.pointY = event.getY(i) / getHeight();
                        circle.buffer = circle.build(1.0f);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                RippleAnimator circle = renderer.findCircleById(id);
                if (circle != null) {
                    // Moved from circles to pendingCircles, and the animator then runs on a new
                    // thread of its own.
                    renderer.circles.remove(circle);
                    renderer.pendingCircles.add(circle);
                    circle.animating = true;
                    circle.thread = new Thread(circle);
                    circle.thread.start();
                    fragment.looping = true;
                    // The button is enabled through the fragment's handler rather than directly
                    // here.
                    fragment.handler.post(new EnableButtonRunnable(fragment));
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }
}
