/*
 * Wraps the source provider's value according to kind. Kind 0 wraps an EventLogger in
 * LoggingHandler, kind 1 wraps a set in ListenerGroup, and any other value wraps the set in
 * ListenerCollection.
 */
package app.ads;

import java.util.Set;

public final class SuppliedFactory implements Factory {
    public final int kind;
    public final Provider source;

    public SuppliedFactory(Provider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Object value = source.get();
                LoggingHandler handler = new LoggingHandler((EventLogger) value);
                return handler;
            case 1:
                Set listeners;
                // Kinds other than 0 cast source to SetFactory, so any other provider type throws
                // ClassCastException.
                listeners = ((SetFactory) source).get();
                ListenerGroup group = new ListenerGroup(listeners);
                return group;
            default:
                Set listenerSet = ((SetFactory) source).get();
                ListenerCollection collection = new ListenerCollection(listenerSet);
                return collection;
        }
    }
}
