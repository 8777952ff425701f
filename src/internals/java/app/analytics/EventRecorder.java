/*
 * Holds the client that ParamEventListener delivers to, and registers that listener with the
 * measurement API on construction.
 */
package app.analytics;

import connector.EventConnector;
import measurement.MeasurementApi;

public final class EventRecorder {

    public final EventConnector.Listener client;

    public EventRecorder(MeasurementApi appMeasurementSdk, EventConnector.Listener eventSink) {
        this.client = eventSink;
        appMeasurementSdk.registerListener(new ParamEventListener(this));
    }
}
