/*
 * Builds one of six dependency objects from three stored inputs, selected by id when zzb is
 * called. The three-argument constructor always fixes id 5 and stores a RendererModule as
 * factoryModule. The four-argument constructor takes the id explicitly, with its module third.
 * Each branch casts provider, secondProvider and factoryModule to different types, so the inputs
 * must match the id they were built with. Values that must not be null are checked with the same
 * "@Provides" message.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;
import java.util.Set;

public final class SignalsModuleFactory implements ValueFactory {
    public final int id;
    public final Object factoryModule;
    public final ValueProvider provider;
    public final ValueProvider secondProvider;

    public SignalsModuleFactory(RendererModule enableModule, ValueProvider localStorage, ValueProvider appStorage) {
        this.id = 5;
        this.factoryModule = enableModule;
        this.provider = localStorage;
        this.secondProvider = appStorage;
    }

    public SignalsModuleFactory(ValueProvider localStorage, ValueProvider appStorage, ValueProvider signalsModule, int value) {
        this.id = value;
        this.provider = localStorage;
        this.secondProvider = appStorage;
        this.factoryModule = signalsModule;
    }

    @Override
    public final Object zzb() {
        switch (id) {
            case 0:
                {
                    // All three inputs are resolved before the choice, so each getter runs on
                    // every call even though only one result is returned.
                    SignalsConfig config = ((ConfigFactory) provider).get();
                    Object overrideResult = ((OverrideFactory) secondProvider).zzb();
                    DefaultResult defaultResult = ((DefaultResultFactory) (ValueProvider) factoryModule).zzb();
                    // The default result is used when the config carries no value.
                    return config.getValue() == null ? defaultResult : overrideResult;
                }
            case 1:
                {
                    // Unlike the branches below, this reads the class name from the config held by
                    // provider instead of calling provider.zzb().
                    String className = ((ConfigNameSource) provider).config.className;
                    return new LoadReporter(className,
                        ((LoadTracker) secondProvider.zzb()),
                        ((ViewFactory) factoryModule).get());
                }
            case 2:
                {
                    // From here on, provider.zzb() is called and its result is cast, whereas cases
                    // 0 and 1 cast provider itself, so provider must be a different kind of object
                    // depending on id.
                    PipelineSource scheduler = (PipelineSource) provider.zzb();
                    ErrorConsumer errorConsumer = ((ErrorFactory) secondProvider).get();
                    EventLogger logger = ((LoggerModule) factoryModule).logger;
                    return new ScheduledReporter(scheduler, errorConsumer, logger);
                }
            case 3:
                {
                    ConsentSource provider1 = (ConsentSource) provider.zzb();
                    // The shared default executor is read statically rather than injected, and a
                    // null executor throws before ViewSignal is built.
                    SignalExecutor executorService = ExecutorPool.defaultExecutor;
                    Objects.requireNonNull(executorService, "Cannot return null from a non-@Nullable @Provides method");
                    Context context = ((ContextFactory) factoryModule).get();
                    return new ViewSignal(provider1, executorService, context);
                }
            case 4:
                {
                    TaskHandler handler = (TaskHandler) provider.zzb();
                    // A new TaskErrorHandler is created on every call, so each HandledTask gets
                    // its own.
                    TaskErrorHandler errorConsumer = new TaskErrorHandler();
                    TaskLogger logger = ((TaskLoggerFactory) factoryModule).zzb();
                    return new HandledTask(handler, errorConsumer, logger);
                }
            // Any id outside 0 to 4 lands here, including the 5 fixed by the three-argument
            // constructor; this branch reads provider but not factoryModule or secondProvider.
            default:
                {
                    SignalsWebView provider1 = (SignalsWebView) provider.zzb();
                    SignalExecutor executorService = ExecutorPool.defaultExecutor;
                    Objects.requireNonNull(executorService, "Cannot return null from a non-@Nullable @Provides method");
                    Set result = RendererModule.listenersFor(provider1, executorService);
                    // listenersFor may not return null; the check throws instead of passing null
                    // on.
                    Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
                    return result;
                }
        }
    }
}
