/*
 * Singleton SignalSource whose zzb returns FutureUtil.immediate wrapping EmptySignal.INSTANCE, the
 * same signal on every call.
 */
package app.ads;

public final class SignalsSupplier implements SignalSource {
    public static final SignalsSupplier INSTANCE = new SignalsSupplier();

    @Override
    public final PendingResult zzb() {
        return FutureUtil.immediate(EmptySignal.INSTANCE);
    }
}
