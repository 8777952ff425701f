/*
 * Forwards qualifying measurement events to the recorder's client as code 3 messages holding the
 * name, the timestamp and the original params bundle.
 */
package app.analytics;

import android.os.Bundle;

import measurement.MeasurementApi;
import receiver.EventReceiver;

public final class ParamEventListener implements MeasurementApi.EventListener {

    public final EventRecorder recorder;

    @Override // measurement.MeasurementApi.EventListener
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Origin is tested for null before equals runs on it. Events from the "crash" origin, and
        // names in ExcludedEvents.NAMES, are dropped.
        if (origin != null && !origin.equals("crash") && !ExcludedEvents.NAMES.contains(name)) {
            Bundle data = new Bundle();
            data.putString("name", name);
            data.putLong("timestampInMillis", timestamp);
            data.putBundle("params", params);
            ((EventReceiver) this.recorder.client).onMessage(3, data);
        }
    }

    public ParamEventListener(EventRecorder eventRecorder) {
        this.recorder = eventRecorder;
    }
}
