/*
 * Animates one ripple as a deforming 29-vertex mesh on a background thread. The constructor builds
 * a static mesh in 0..1 coordinates and a first deformed buffer. build makes the deformed mesh in
 * -1..1 coordinates, displacing the inner rings by a scale along a heading derived from
 * pointX/pointY and the center. run steps that scale through WAVE_TABLE every 30 ms while
 * animating is true. After the last entry it leaves the owning RippleRenderer's pending set, and
 * when that set becomes empty it stops the hosting SwingFragment's loop and posts
 * EnableButtonRunnable to the fragment's handler.
 */
package app.ui;

import app.ads3.EnableButtonRunnable;
import app.util.BufferUtils;
import app.host.ActivityHost;

import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

import java.nio.FloatBuffer;

public class RippleAnimator implements Runnable {
    // Damped oscillation scale applied per animation frame
    public static final float[] WAVE_TABLE = {1.0f, 0.75f, 0.5f, 0.25f, 0.0f, -0.25f, -0.5f, -0.75f, -0.9f, -1.0f, -0.9f, -0.75f, -0.5f, -0.25f, 0.0f, 0.24f, 0.46f, 0.66f, 0.8f, 0.66f, 0.46f, 0.24f, 0.0f, -0.22f, -0.4f, -0.56f, -0.7f, -0.56f, -0.4f, -0.22f, 0.0f, 0.18f, 0.34f, 0.48f, 0.6f, 0.48f, 0.34f, 0.18f, 0.0f, -0.15f, -0.27f, -0.37f, -0.45f, -0.5f, -0.45f, -0.37f, -0.27f, -0.15f, 0.0f, 0.1f, 0.2f, 0.28f, 0.34f, 0.4f, 0.34f, 0.28f, 0.2f, 0.1f, 0.0f, -0.09f, -0.17f, -0.23f, -0.29f, -0.34f, -0.29f, -0.23f, -0.17f, -0.09f, -0.0f, 0.08f, 0.15f, 0.21f, 0.26f, 0.3f, 0.26f, 0.21f, 0.15f, 0.08f, 0.0f, -0.07f, -0.13f, -0.18f, -0.215f, -0.245f, -0.255f, -0.245f, -0.215f, -0.18f, -0.13f, -0.07f, -0.0f, 0.06f, 0.11f, 0.15f, 0.175f, 0.187f, 0.2f, 0.187f, 0.175f, 0.15f, 0.11f, 0.06f, 0.0f, -0.05f, -0.085f, -0.11f, -0.125f, -0.131f, -0.135f, -0.131f, -0.125f, -0.11f, -0.085f, -0.05f, -0.0f, 0.028f, 0.051f, 0.071f, 0.083f, 0.087f, 0.09f, 0.087f, 0.083f, 0.071f, 0.051f, 0.028f, 0.0f};
    /**
     * Multiplies every y extent, so each ring is an ellipse whose y radius is the x radius times
     * aspect.
     */
    public final float aspect;
    /**
     * Frames advance only while this is true. Otherwise run keeps sleeping without moving through
     * the table.
     */
    public boolean animating;
    /**
     * Latest deformed mesh, replaced with a new buffer on each frame.
     */
    public FloatBuffer buffer;
    public final float centerX;
    public final float centerY;
    /**
     * Index of the next WAVE_TABLE entry. It starts at 0 and only run increases it.
     */
    public int frame;
    public final int idx;
    public final Target owner;
    /**
     * Point that sets the displacement heading and distance. Both coordinates start equal to the
     * center.
     */
    public float pointX;
    public float pointY;
    public final float radius;
    /**
     * run loops while this is non-null. run clears it itself after the last frame, and clearing it
     * from outside ends the loop after the current sleep.
     */
    public Thread thread = null;
    public final FloatBuffer vertices;

    /**
     * Static mesh layout: vertex 0 is the center, then a 4-point ring at 0.5 radius, an 8-point
     * ring at 0.75 radius in 45° steps, and a 16-point ring at full radius in 22.5° steps.
     */
    public RippleAnimator(float radius, boolean animating, int idx, Target owner, float centerX, float centerY, float aspect) {
        this.aspect = aspect;
        this.idx = idx;
        this.radius = radius;
        this.animating = animating;
        this.owner = owner;
        this.centerX = centerX;
        this.centerY = centerY;
        this.pointX = centerX;
        this.pointY = centerY;
        // 58 floats hold 29 x,y pairs, the same vertex count and order that build produces.
        float[] arr = new float[58];
        arr[0] = this.centerX;
        arr[1] = this.centerY;
        arr[2] = this.centerX;
        arr[3] = this.centerY - (radius * 0.5f * aspect);
        arr[4] = this.centerX + (radius * 0.5f);
        arr[5] = this.centerY;
        arr[6] = this.centerX;
        arr[7] = this.centerY + (radius * 0.5f * aspect);
        arr[8] = this.centerX - (radius * 0.5f);
        arr[9] = this.centerY;
        arr[10] = this.centerX;
        arr[11] = this.centerY - (radius * 0.75f * aspect);
        arr[12] = this.centerX + BufferUtils.cosOffset(315.0f, radius * 0.75f);
        arr[13] = this.centerY + BufferUtils.sinOffset(315.0f, radius * 0.75f * aspect);
        arr[14] = this.centerX + (radius * 0.75f);
        arr[15] = this.centerY;
        arr[16] = this.centerX + BufferUtils.cosOffset(45.0f, radius * 0.75f);
        arr[17] = this.centerY + BufferUtils.sinOffset(45.0f, radius * 0.75f * aspect);
        arr[18] = this.centerX;
        arr[19] = this.centerY + (radius * 0.75f * aspect);
        arr[20] = this.centerX + BufferUtils.cosOffset(135.0f, radius * 0.75f);
        arr[21] = this.centerY + BufferUtils.sinOffset(135.0f, radius * 0.75f * aspect);
        arr[22] = this.centerX - (radius * 0.75f);
        arr[23] = this.centerY;
        arr[24] = this.centerX + BufferUtils.cosOffset(225.0f, radius * 0.75f);
        arr[25] = this.centerY + BufferUtils.sinOffset(225.0f, radius * 0.75f * aspect);
        arr[26] = this.centerX;
        arr[27] = this.centerY - (radius * aspect);
        arr[28] = this.centerX + BufferUtils.cosOffset(292.5f, radius);
        arr[29] = this.centerY + BufferUtils.sinOffset(292.5f, radius * aspect);
        arr[30] = this.centerX + BufferUtils.cosOffset(315.0f, radius);
        arr[31] = this.centerY + BufferUtils.sinOffset(315.0f, radius * aspect);
        arr[32] = this.centerX + BufferUtils.cosOffset(337.5f, radius);
        arr[33] = this.centerY + BufferUtils.sinOffset(337.5f, radius * aspect);
        arr[34] = this.centerX + radius;
        arr[35] = this.centerY;
        arr[36] = this.centerX + BufferUtils.cosOffset(22.5f, radius);
        arr[37] = this.centerY + BufferUtils.sinOffset(22.5f, radius * aspect);
        arr[38] = this.centerX + BufferUtils.cosOffset(45.0f, radius);
        arr[39] = this.centerY + BufferUtils.sinOffset(45.0f, radius * aspect);
        arr[40] = this.centerX + BufferUtils.cosOffset(67.5f, radius);
        arr[41] = this.centerY + BufferUtils.sinOffset(67.5f, radius * aspect);
        arr[42] = this.centerX;
        arr[43] = this.centerY + (radius * aspect);
        arr[44] = this.centerX + BufferUtils.cosOffset(112.5f, radius);
        arr[45] = this.centerY + BufferUtils.sinOffset(112.5f, radius * aspect);
        arr[46] = this.centerX + BufferUtils.cosOffset(135.0f, radius);
        arr[47] = this.centerY + BufferUtils.sinOffset(135.0f, radius * aspect);
        arr[48] = this.centerX + BufferUtils.cosOffset(157.5f, radius);
        arr[49] = this.centerY + BufferUtils.sinOffset(157.5f, radius * aspect);
        arr[50] = this.centerX - radius;
        arr[51] = this.centerY;
        arr[52] = this.centerX + BufferUtils.cosOffset(202.5f, radius);
        arr[53] = this.centerY + BufferUtils.sinOffset(202.5f, radius * aspect);
        arr[54] = this.centerX + BufferUtils.cosOffset(225.0f, radius);
        arr[55] = this.centerY + BufferUtils.sinOffset(225.0f, radius * aspect);
        arr[56] = this.centerX + BufferUtils.cosOffset(247.5f, radius);
        arr[57] = this.centerY + BufferUtils.sinOffset(247.5f, radius * aspect);
        this.vertices = BufferUtils.toFloatBuffer(arr);
        // The first buffer uses scale 1, which is the full displacement.
        this.buffer = build(1.0f);
    }

    /**
     * Returns 87 floats, which is 29 x,y,z vertices with z always 0. Every radius is twice the
     * constructor's, because the -1..1 span is twice as wide.
     */
    public final FloatBuffer build(float scale) {
        // Maps 0..1 input to -1..1: 0 gives -1, 0.25 gives -0.5, 1 gives 1.
        float pointX2 = (this.pointX * 2.0f) - 1.0f;
        float pointY2 = (this.pointY * 2.0f) - 1.0f;
        float centerX2 = (this.centerX * 2.0f) - 1.0f;
        float centerY2 = (this.centerY * 2.0f) - 1.0f;
        // Heading and distance are computed once and shared by every displaced vertex in this
        // call.
        float heading = -((float) BufferUtils.angle(pointX2, pointY2, centerX2, centerY2)) - 90.0f;
        float distance = (float) BufferUtils.distance(centerX2, centerY2, pointX2, pointY2);
        // The inner ring moves 0.9 of the distance and the middle ring 0.4, both times scale, with
        // y also times aspect. For example, distance 0.5 at scale 1 shifts them 0.45 and 0.2,
        // while scale 0 shifts nothing.
        float dx = BufferUtils.cosOffset(heading, 0.9f * distance) * scale;
        float dy = BufferUtils.sinOffset(heading, 0.9f * distance) * scale * this.aspect;
        float dx2 = BufferUtils.cosOffset(heading, 0.4f * distance) * scale;
        float dy2 = BufferUtils.sinOffset(heading, 0.4f * distance) * scale * this.aspect;
        float[] vtx = new float[87];
        // Vertex 0 moves by the full distance times scale, so at scale 0 it sits exactly on the
        // center.
        vtx[0] = (BufferUtils.cosOffset(heading, distance) * scale) + centerX2;
        // Every y value is negated, which flips the vertical axis of the whole mesh.
        vtx[1] = -((BufferUtils.sinOffset(heading, distance) * scale * this.aspect) + centerY2);
        vtx[2] = 0.0f;
        // Inner ring of 4 points at radius r, each offset by dx, dy.
        vtx[3] = centerX2 + dx;
        vtx[4] = -((centerY2 - (this.radius * this.aspect)) + dy);
        vtx[5] = 0.0f;
        vtx[6] = (centerX2 + this.radius) + dx;
        vtx[7] = -(centerY2 + dy);
        vtx[8] = 0.0f;
        vtx[9] = centerX2 + dx;
        vtx[10] = -(((this.radius * this.aspect) + centerY2) + dy);
        vtx[11] = 0.0f;
        vtx[12] = (centerX2 - this.radius) + dx;
        vtx[13] = -(centerY2 + dy);
        vtx[14] = 0.0f;
        // Middle ring of 8 points at 1.5r in 45° steps, each offset by the smaller dx2, dy2.
        vtx[15] = centerX2 + dx2;
        vtx[16] = -((centerY2 - ((this.radius * 1.5f) * this.aspect)) + dy2);
        vtx[17] = 0.0f;
        vtx[18] = BufferUtils.cosOffset(315.0f, this.radius * 1.5f) + centerX2 + dx2;
        vtx[19] = -(BufferUtils.sinOffset(315.0f, (this.radius * 1.5f) * this.aspect) + centerY2 + dy2);
        vtx[20] = 0.0f;
        vtx[21] = (this.radius * 1.5f) + centerX2 + dx2;
        vtx[22] = -(centerY2 + dy2);
        vtx[23] = 0.0f;
        vtx[24] = BufferUtils.cosOffset(45.0f, this.radius * 1.5f) + centerX2 + dx2;
        vtx[25] = -(BufferUtils.sinOffset(45.0f, (this.radius * 1.5f) * this.aspect) + centerY2 + dy2);
        vtx[26] = 0.0f;
        vtx[27] = centerX2 + dx2;
        vtx[28] = -((((this.radius * 1.5f) * this.aspect) + centerY2) + dy2);
        vtx[29] = 0.0f;
        vtx[30] = BufferUtils.cosOffset(135.0f, this.radius * 1.5f) + centerX2 + dx2;
        vtx[31] = -(BufferUtils.sinOffset(135.0f, (this.radius * 1.5f) * this.aspect) + centerY2 + dy2);
        vtx[32] = 0.0f;
        vtx[33] = (centerX2 - (this.radius * 1.5f)) + dx2;
        vtx[34] = -(centerY2 + dy2);
        vtx[35] = 0.0f;
        vtx[36] = BufferUtils.cosOffset(225.0f, this.radius * 1.5f) + centerX2 + dx2;
        vtx[37] = -(BufferUtils.sinOffset(225.0f, (this.radius * 1.5f) * this.aspect) + centerY2 + dy2);
        vtx[38] = 0.0f;
        // Outer ring of 16 points at 2r in 22.5° steps. It gets no offset, so it stays fixed
        // whatever the scale.
        vtx[39] = centerX2;
        vtx[40] = -(centerY2 - ((this.radius * 2.0f) * this.aspect));
        vtx[41] = 0.0f;
        // The diagonal outer points come from helpers given the radius, a factor of 2, the angle
        // and the center coordinate. The y helper also receives aspect.
        vtx[42] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 292.5f, centerX2);
        vtx[43] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 292.5f, centerY2);
        vtx[44] = 0.0f;
        vtx[45] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 315.0f, centerX2);
        vtx[46] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 315.0f, centerY2);
        vtx[47] = 0.0f;
        vtx[48] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 337.5f, centerX2);
        vtx[49] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 337.5f, centerY2);
        vtx[50] = 0.0f;
        vtx[51] = (this.radius * 2.0f) + centerX2;
        vtx[52] = -centerY2;
        vtx[53] = 0.0f;
        vtx[54] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 22.5f, centerX2);
        vtx[55] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 22.5f, centerY2);
        vtx[56] = 0.0f;
        vtx[57] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 45.0f, centerX2);
        vtx[58] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 45.0f, centerY2);
        vtx[59] = 0.0f;
        vtx[60] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 67.5f, centerX2);
        vtx[61] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 67.5f, centerY2);
        vtx[62] = 0.0f;
        vtx[63] = centerX2;
        vtx[64] = -((this.radius * 2.0f * this.aspect) + centerY2);
        vtx[65] = 0.0f;
        vtx[66] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 112.5f, centerX2);
        vtx[67] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 112.5f, centerY2);
        vtx[68] = 0.0f;
        vtx[69] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 135.0f, centerX2);
        vtx[70] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 135.0f, centerY2);
        vtx[71] = 0.0f;
        vtx[72] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 157.5f, centerX2);
        vtx[73] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 157.5f, centerY2);
        vtx[74] = 0.0f;
        vtx[75] = centerX2 - (this.radius * 2.0f);
        vtx[76] = -centerY2;
        vtx[77] = 0.0f;
        vtx[78] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 202.5f, centerX2);
        vtx[79] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 202.5f, centerY2);
        vtx[80] = 0.0f;
        vtx[81] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 225.0f, centerX2);
        vtx[82] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 225.0f, centerY2);
        vtx[83] = 0.0f;
        vtx[84] = PurchaseHelper.calculateOffset(this.radius, 2.0f, 247.5f, centerX2);
        vtx[85] = -FormatUtils.calculateScaledOffset(this.radius * 2.0f, this.aspect, 247.5f, centerY2);
        vtx[86] = 0.0f;
        return BufferUtils.toFloatBuffer(vtx);
    }

    @Override // java.lang.Runnable
    public void run() {
        while (this.thread != null) {
            if (this.animating) {
                int i = this.frame;
                // Each pass consumes one table entry, and a negative entry pushes the rings the
                // opposite way along the heading.
                if (i < WAVE_TABLE.length) {
                    this.buffer = build(WAVE_TABLE[i]);
                    this.frame++;
                } else {
                    // Clearing thread makes the while test fail after this pass's sleep, so the
                    // last buffer stays in place.
                    this.thread = null;
                    // owner must be a RippleRenderer here, otherwise the cast throws
                    // ClassCastException.
                    RippleRenderer rippleRenderer = (RippleRenderer) this.owner;
                    rippleRenderer.pendingCircles.remove(this);
                    // Only the ripple that empties the pending set stops the fragment's loop and
                    // re-enables it.
                    if (rippleRenderer.pendingCircles.size() == 0) {
                        SwingFragment swingFragment = ((ActivityHost) rippleRenderer.listener).fragment;
                        swingFragment.looping = false;
                        // Posted to the fragment's handler, so EnableButtonRunnable runs on that
                        // handler's thread rather than on this animation thread.
                        swingFragment.handler.post(new EnableButtonRunnable(swingFragment));
                    }
                }
            }
            try {
                // Sleeps 30 ms per pass even while paused. An interrupt only cuts the sleep short
                // and does not stop the loop.
                Thread.sleep(30);
            } catch (InterruptedException unused) {
            }
        }
    }

    /**
     * Owner type for a ripple. run casts it to RippleRenderer when the animation ends.
     */
    public interface Target {
    }
}
