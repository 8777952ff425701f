/*
 * Receives measurement events once EventFilter registers it. It passes on only the names in the
 * filter's allowed set, translated through the name tables when a mapping exists. Each one goes to
 * the filter's client as a code 2 message holding the name under "events".
 */
package app.analytics;

import android.os.Bundle;

import ads.NameMapper;
import mapping.EventNameTable;
import measurement.MeasurementApi;
import receiver.EventReceiver;

import java.util.Set;

public final class EventForwarder implements MeasurementApi.EventListener {

    public final EventFilter filter;

    @Override // measurement.MeasurementApi.EventListener
    public final void onEvent(String origin, String name, Bundle params, long ts) {
        if (this.filter.allowedEvents.contains(name)) {
            Bundle bundle = new Bundle();
            Set<String> set = ExcludedEvents.NAMES;
            String mapped = NameMapper.mapName(name, EventNameTable.SOURCE_NAMES, EventNameTable.TARGET_NAMES);
            // A null result means the tables have no mapping, so the original event name is sent
            // unchanged.
            if (mapped != null) {
                name = mapped;
            }
            bundle.putString("events", name);
            ((EventReceiver) this.filter.client).onMessage(2, bundle);
        }
    }

    public EventForwarder(EventFilter eventFilter) {
        this.filter = eventFilter;
    }
}
