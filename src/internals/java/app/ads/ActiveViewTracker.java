/*
 * Links active-view messages from an engine to one ad unit, identified by a hash code. attach
 * calls prepare on the engine handle, then twice replaces its engineFuture with a chained result
 * that registers a handler: first "/updateActiveView", then "/untrackActiveViewUnit", both on the
 * callback executor. It then stores the callback. The static matchesHashCode lets handlers accept
 * only messages whose "hashCode" entry equals this tracker's hash code.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActiveViewTracker {
    public ActiveViewCallback callback;
    public final EngineHandle adapter;
    public final String hashCode;
    public final Executor executor;
    /**
     * Both handlers get this tracker, so they can reach its callback and hash code.
     */
    public final MessageHandler<Object> updateViewListener = new UpdateActiveViewHandler(this);
    public final MessageHandler<Object> untrackViewListener = new UntrackActiveViewHandler(this);

    public ActiveViewTracker(String hashCode, EngineHandle adapter, Executor executor) {
        this.hashCode = hashCode;
        this.adapter = adapter;
        this.executor = executor;
    }

    /** Registers the active-view message handlers on the engine and stores the callback. */
    public final void attach(ActiveViewCallback callback) {
        EngineHandle adapter = this.adapter;
        MessageHandler<Object> updateViewListener = this.updateViewListener;
        // prepare runs before engineFuture is read, and again at the second registration, so each
        // chain starts from the handle's current future.
        adapter.prepare();
        PendingResult<Engine> engineFuture = adapter.engineFuture;
        HandlerRegistration updateRegistration = new HandlerRegistration("/updateActiveView", updateViewListener);
        SignalExecutor callbackExecutor = ExecutorPool.callbackExecutor;
        // engineFuture is overwritten with the chained result, so the second registration below
        // chains onto this one and the two registrations run in order.
        adapter.engineFuture = FutureUtil.chain(engineFuture, updateRegistration, callbackExecutor);
        EngineHandle untrackAdapter = this.adapter;
        MessageHandler<Object> untrackViewListener = this.untrackViewListener;
        untrackAdapter.prepare();
        untrackAdapter.engineFuture = FutureUtil.chain(untrackAdapter.engineFuture, new HandlerRegistration("/untrackActiveViewUnit", untrackViewListener), callbackExecutor);
        this.callback = callback;
    }

    /**
     * Returns true only for a non-null map whose "hashCode" value is non-empty and equal to the
     * tracker's; for example {"hashCode": "a1"} matches a tracker built with "a1", while a missing
     * key yields null, which isEmpty treats as empty, so the result is false.
     */
    public static boolean matchesHashCode(ActiveViewTracker tracker, Map map) {
        if (map == null) {
            return false;
        }
        String hashCode = (String) map.get("hashCode");
        if (TextUtils.isEmpty(hashCode) || !hashCode.equals(tracker.hashCode)) {
            return false;
        }
        return true;
    }
}
