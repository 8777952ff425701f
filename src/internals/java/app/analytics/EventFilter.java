package app.analytics;

import connector.EventConnector;
import measurement.MeasurementApi;

import java.util.HashSet;
import java.util.Set;

public final class EventFilter {

    public final Set<String> allowedEvents;
    public final EventConnector.Listener client;

    public EventFilter(MeasurementApi appMeasurementSdk, EventConnector.Listener eventSink) {
        this.client = eventSink;
        // Registered during construction. The allowed set starts empty, so nothing is forwarded
        // until names are added to it.
        appMeasurementSdk.registerListener(new EventForwarder(this));
        this.allowedEvents = new HashSet();
    }
}
