/*
 * Builds a new AdWorker on every get from the component, context, name, settings and state,
 * pulling each from its provider at call time.
 */
package app.ads;

import android.content.Context;

public final class WorkerFactory implements Factory {
    public final Provider<AdsComponent> appProvider;
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;
    public final Provider<WorkerSettings> settingsProvider;
    public final Provider<WorkerState> stateProvider;

    @Override
    public final Object get() {
        // The providers are read in field order on each call, so any side effects of their get run
        // in that order too.
        AdsComponent app = appProvider.get();
        Context context = contextProvider.get();
        String name = nameProvider.get();
        WorkerSettings settings = settingsProvider.get();
        WorkerState state = stateProvider.get();
        return new AdWorker(app, context, name, settings, state);
    }

    /**
     * The constructor only stores the providers, and none is called until get.
     */
    public WorkerFactory(Provider<AdsComponent> appProvider, Provider<Context> contextProvider, Provider<String> nameProvider, Provider<WorkerSettings> settingsProvider, Provider<WorkerState> stateProvider) {
        this.appProvider = appProvider;
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.settingsProvider = settingsProvider;
        this.stateProvider = stateProvider;
    }
}
