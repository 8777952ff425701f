/*
 * Angle helpers in degrees for 2D points, plus conversion of Java arrays into direct native-order
 * buffers rewound to position 0, the form GLES calls take.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Geometry in degrees and the direct native-order buffers that GLES reads.
 */
public final class BufferUtils {
    /**
     * Example: cosOffset(60, 10) is 5 and sinOffset(60, 10) about 8.66, the x and y steps of a
     * length-10 move at 60 degrees.
     */
    public static float cosOffset(float degrees, float length) {
        return (float) Math.cos(Math.toRadians(degrees)) * length;
    }

    public static float sinOffset(float degrees, float length) {
        return (float) Math.sin(Math.toRadians(degrees)) * length;
    }

    /**
     * The bearing from (fromX, fromY) to (x, y), such that -angle - 90 is the heading whose
     * cosOffset and sinOffset lead from the first point to the second.
     */
    public static double angle(double x, double y, double fromX, double fromY) {
        // Example: from (0, 0) to (0, 1), atan2 gives 90 degrees, so the result is -180. Then
        // -(-180) - 90 = 90, whose sine step leads along +y.
        return -Math.toDegrees(Math.atan2(y - fromY, x - fromX)) - 90.0;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float. A direct buffer lives outside the Java heap, where native GL code
        // can read it.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding is needed because put leaves the position at the end, and readers start from
        // the current position.
        buffer.put(values).position(0);
        return buffer;
    }

    public static ByteBuffer toByteBuffer(byte[] values) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length).order(ByteOrder.nativeOrder());
        buffer.put(values).position(0);
        return buffer;
    }
}
