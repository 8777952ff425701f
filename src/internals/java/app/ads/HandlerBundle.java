/*
 * Immutable pair holding a Handler and the LoadEventListener that goes with it.
 */
package app.ads;

import android.os.Handler;

public final class HandlerBundle {
    public final Handler handler;
    public final LoadEventListener listener;

    public HandlerBundle(Handler handler, LoadEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
