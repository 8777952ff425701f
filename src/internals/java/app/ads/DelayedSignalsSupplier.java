/*
 * Supplies DelayedSignals as a PendingResult. When enabled, DelayedSignalsTransform runs on the
 * executor under a millisecond timeout read from a flag, and any Exception the timed future fails
 * with goes to FallbackFunction. When disabled, the result is an immediate null.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayedSignalsSupplier implements SignalSource<DelayedSignals> {
    public final AdConfig adConfig;
    public final boolean enabled;
    public final ListeningExecutor executor;
    public final ScheduledExecutorService scheduler;

    public DelayedSignalsSupplier(AdConfig adConfig, boolean enabled, AdExecutors executors, ListeningExecutor executor, String name, ScheduledExecutorService scheduler) {
        this.adConfig = adConfig;
        this.enabled = enabled;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final PendingResult<DelayedSignals> get() {
        // Either the global flag or the constructor's enabled value is enough on its own to turn
        // it on.
        if ((Boolean) SignalFlags.enabledFlag.getValue() || this.enabled) {
            return FutureUtils.catching(FutureUtils.withTimeout(FutureUtils.transform(FutureUtils.immediateFuture(null), DelayedSignalsTransform.INSTANCE, this.executor), ((Long) SignalFlags.timeoutFlag.getValue()).longValue(), TimeUnit.MILLISECONDS, this.scheduler), Exception.class, new FallbackFunction(this, 1), this.executor);
        }
        return FutureUtils.immediateFuture(null);
    }
}
