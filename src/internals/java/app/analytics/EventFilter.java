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
        // Registered during construction, after the allowed set exists. The set starts empty, so
        // nothing is forwarded until names are added to it.
        this.allowedEvents = new HashSet();
        appMeasurementSdk.registerListener(new EventForwarder(this));
    }
}
