/*
 * Turns accelerometer events into shake callbacks. Each reading is divided by standard gravity,
 * and fadeAndVibrate runs once when the magnitude passes SHAKE_THRESHOLD g and more than
 * SHAKE_INTERVAL_NS has passed since the last accepted shake. lastShake is the only state kept
 * between events.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the accelerometer feels a shake: more than twice the pull of gravity,
 * at most once in half a second.
 */
public class ShakeSensor implements SensorEventListener {
    public static SensorManager sensorManager;
    public static ShakeSensor instance;

    public interface Listener {
        void fadeAndVibrate();
    }

    public static final float SHAKE_THRESHOLD = 2.0f;
    public static final long SHAKE_INTERVAL_NS = 500_000_000L;

    public final Listener listener;
    public long lastShake = 0L;

    public ShakeSensor(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are ignored, but an event with no sensor is still
        // measured.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // For example, readings of (20, 0, 9.81) m/s² give about 2.27 g, which counts as a shake.
        // A phone at rest reads near 1 g.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD
                && (lastShake == 0L || event.timestamp - lastShake > SHAKE_INTERVAL_NS)) {
            lastShake = event.timestamp;
            listener.fadeAndVibrate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
