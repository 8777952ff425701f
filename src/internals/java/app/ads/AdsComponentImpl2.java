/*
 * Assembles the ads dependency graph. The constructor builds one provider per dependency from five
 * modules, a shared base factory and static default providers, and passes each factory the
 * providers it needs. Many providers are wrapped in DoubleCheck, one is wrapped in SingleCheck,
 * and the rest are stored as created. The overriding supplier methods call get on these providers.
 * The static getters hand the raw providers to subcomponents, and the builder methods create
 * per-format component builders bound to this component through self.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.nonagon.signalgeneration.zzb;
import com.google.android.gms.ads.nonagon.signalgeneration.zzd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.ads.nonagon.signalgeneration.zzw;
import com.google.android.gms.internal.ads.zzcjf;

import clock.Clock;
import clockmodule.ClockModule;
import gate.GateDefaults;
import offline.OfflineComponentBuilder;
import signals.SignalGenerationComponentBuilder;
import ui.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class AdsComponentImpl2 extends AdsComponent {
    /**
     * Set by a field initializer, which Java runs before the constructor body, so self is already
     * non-null when the constructor wraps it for appProvider.
     */
    public final AdsComponentImpl2 self = this;
    public final AdsModule module;
    public final Provider<RequestConfig> configProvider;
    public final Provider<String> cacheKeyProvider;
    public final Provider<ConfiguredRequest> adLoaderProvider;
    public final Provider<SdkEnvironment> sdkVersionProvider;
    public final Provider<SdkEnvironment> versionProvider;
    public final Provider<Context> contextProvider;
    public final Provider<zzcjf> versionInfoProvider;
    public final Provider<ContextInfo> contextualProvider;
    public final Provider<AdLoader> loaderProvider;
    public final Provider<RequestBuilder> requestProvider;
    public final Provider<ThreadFactory> threadFactoryProvider;
    public final Provider<ScheduledExecutorService> scheduledExecutorProvider;
    public final Provider<AdClient> clientProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<ListeningExecutor> clockProvider;
    public final Provider<Clock> timerProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<UrlResolver> urlProvider;
    public final Provider<AdapterCache<AdUnitKey, PrimaryAdapter>> versionSignalsProvider;
    public final Provider<AdStorage> storageProvider;
    public final Provider<WeakReference<Context>> weakContextProvider;
    public final Provider<String> packageNameProvider;
    public final Provider<TokenStore> tokenProvider;
    public final Provider<NetworkMonitor> networkProvider;
    public final Provider<TrackingReporter> trackingProvider;
    public final Provider<Set<ListenerEntry<AdEventListener>>> listenersProvider;
    public final Provider<Set<ListenerEntry<AdEventListener>>> eventListenersProvider;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<HttpClient> httpClientProvider;
    public final Provider<ConsentState> consentProvider;
    public final Provider<SessionInfo> sessionProvider;
    public final Provider<EventReporter> reporterProvider;
    public final Provider<EventUploader> uploaderProvider;
    public final Provider<EventWriter> writerProvider;
    public final Provider<EventEncoder> encoderProvider;
    public final Provider<EventLogger> loggerProvider;
    public final Provider<DeviceIdentifier> idProvider;
    public final Provider<SignalsPipeline> pipelineProvider;
    public final Provider<AdsComponent> appProvider;
    public final Provider<AdSettings> settingsProvider;
    public final Provider<zza> internalProvider;
    public final Provider<AdCreator> factoryProvider;
    public final Provider<RequestResolver> resolverProvider;
    public final Provider<AdModel> modelProvider;
    public final Provider<AdDispatcher> dispatcherProvider;
    public final Provider<SignalBridge<AdSignals>> bridgeProvider;
    public final Provider<zzv> serviceProvider;
    public final Provider<zzb> signalProvider;
    public final Provider<ConsentCookieStore> cookieProvider;
    public final Provider<BundleBuilder> bundleProvider;
    public final Provider<AdConfig> storeProvider;
    public final Provider<MediaTracker> mediaProvider;
    public final Provider<ListeningExecutor> dataProvider;
    public final Provider tagProvider;
    public final Provider<DelayedSignalSource<TaggedSignals>> taskProvider;
    public final Provider<NameResolver> nameProvider;
    public final Provider<ResultSource> resultProvider;
    public final Provider<DelayedSignalSource<ResultSignals>> sourceProvider;
    public final Provider<StateTracker> stateProvider;
    public final Provider<ViewHelper> viewProvider;
    public final Provider<LabelSource> labelProvider;
    public final Provider<ProxyConfig> proxyProvider;
    public final Provider<AdapterCache<AdUnitKey, SecondaryAdapter>> pathProvider;
    public final Provider<AdRow> rowProvider;
    public final Provider<KeyManager> keyProvider;
    public final Provider<ArrayDeque<QueuedRequest>> queueProvider;
    public final Provider<AdPort> portProvider;
    public final Provider<ChannelManager> channelProvider;
    public final Provider<AdCursor> cursorProvider;
    public final Provider<TaskExecutor> dispatchProvider;
    public final Provider<FeatureFlags> flagProvider;
    public final Provider<OptionSet> optionProvider;
    public final Provider<DataSink> sinkProvider;
    public final Provider<GateKeeper> gateProvider;
    public final Provider limitProvider;

    /**
     * The Java compiler rejects reading a blank final field before its assignment. Every provider
     * must therefore be created above the first factory that takes it, and moving a line above one
     * of its inputs stops the class compiling.
     */
    public AdsComponentImpl2(AdsModule module, AdsConfigModule configModule, AdsClientModule clientModule, ThreadingModule threadingModule, ClockModule clockModule) {
        this.module = module;
        configProvider = new RequestConfigFactory(configModule, 0);
        Provider cacheKeyFactory = new CacheKeyFactory(module, 0);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // The instanceof test keeps a provider that is already a DoubleCheck from being wrapped a
        // second time. The lines written as (Object) x instanceof DoubleCheck ? x : new
        // DoubleCheck<>(x) run the same test with the branches swapped. There, the cast to Object
        // lets the test compile against a concrete factory type.
        cacheKeyProvider = !(cacheKeyFactory instanceof DoubleCheck) ? new DoubleCheck<>(cacheKeyFactory) : cacheKeyFactory;
        // ConfiguredRequestFactory reads configProvider and the wrapped cacheKeyProvider, and its
        // result is wrapped with SingleCheck.of rather than DoubleCheck.
        adLoaderProvider = SingleCheck.of(new ConfiguredRequestFactory(configProvider, cacheKeyProvider, 0));
        // This one base factory instance is passed to these factories: SDK environment, storage,
        // token store, listener set, HTTP client, session info, ad creator, resolver, ad model,
        // signal bridge, zzw, tag source and result source.
        BaseDependencyFactory baseFactory = androidx.emoji2.text.l_2.k;
        // The chained assignment stores the raw factory both in sdkVersionProvider and in the
        // local. versionProvider then holds the wrapped form, so the two fields can be different
        // objects, and only versionProvider goes on to AdLoaderFactory.
        Provider sdkEnvironmentFactory = this.sdkVersionProvider = new SdkEnvironmentFactory(baseFactory, adLoaderProvider, 2);
        versionProvider = !(this.sdkVersionProvider instanceof DoubleCheck) ? new DoubleCheck<>(this.sdkVersionProvider) : sdkEnvironmentFactory;
        contextProvider = new ContextFactory(module);
        this.versionInfoProvider = new VersionInfoFactory(module);
        // ContextInfo is built from the context and version info providers and feeds the ad
        // loader, request builder and token store factories. None of these three providers is
        // wrapped.
        this.contextualProvider = new ContextInfoFactory(contextProvider, this.versionInfoProvider);
        // timeSource is shared by AdLoaderFactory, RequestBuilderFactory and TokenStoreFactory.
        ConstantFactory timeSource = RequestDefaults.timeSource;
        Provider adLoaderFactory = new AdLoaderFactory(versionProvider, timeSource, this.contextualProvider, 4);
        this.loaderProvider = !(adLoaderFactory instanceof DoubleCheck) ? new DoubleCheck<>(adLoaderFactory) : adLoaderFactory;
        // requestProvider is left unwrapped, unlike loaderProvider, so AdClientFactory receives
        // the plain request builder factory.
        this.requestProvider = new RequestBuilderFactory(timeSource, this.contextualProvider, 2);
        Provider threadFactory = ThreadingModule.threadFactoryProvider;
        this.threadFactoryProvider = !(threadFactory instanceof DoubleCheck) ? new DoubleCheck<>(threadFactory) : threadFactory;
        // The scheduled executor comes from ServiceFactory over the wrapped thread factory.
        // ServiceFactory is used again with other trailing numbers for the event writer and the
        // proxy config. scheduledExecutorProvider feeds the ad client, HTTP client, zzw and
        // TaskExecutorFactory, and scheduledExecutor and taskExecutor read it directly.
        ServiceFactory scheduledExecutorFactory = new ServiceFactory(this.threadFactoryProvider, 2);
        this.scheduledExecutorProvider = (Object) scheduledExecutorFactory instanceof DoubleCheck ? scheduledExecutorFactory : new DoubleCheck<>(scheduledExecutorFactory);
        // AdClient combines the loader, request builder and scheduled executor. clientProvider
        // then feeds the tracking reporter, dispatcher, zzw and consent cookie store factories.
        AdClientFactory adClientFactory = new AdClientFactory(this.loaderProvider, this.requestProvider, this.scheduledExecutorProvider, 3);
        this.clientProvider = (Object) adClientFactory instanceof DoubleCheck ? adClientFactory : new DoubleCheck<>(adClientFactory);
        // executorProvider is shared by the HTTP client and dispatcher factories and returned by
        // executorSupplier. The providers after it come from static defaults or from ClockModule
        // and are wrapped the same way.
        ConstantFactory executorFactory = AdExecutors.executorFactory;
        executorProvider = (Object) executorFactory instanceof DoubleCheck ? executorFactory : new DoubleCheck<>(executorFactory);
        Provider listeningExecutor = FutureUtils.executorProvider;
        clockProvider = !(listeningExecutor instanceof DoubleCheck) ? new DoubleCheck<>(listeningExecutor) : listeningExecutor;
        Provider clockFactory = new ClockModuleFactory(clockModule, 1);
        // timerProvider feeds the media tracker, delayed signal source, result signals, state
        // tracker and task executor factories, and taskExecutor reads it directly.
        timerProvider = !(clockFactory instanceof DoubleCheck) ? new DoubleCheck<>(clockFactory) : clockFactory;
        Provider schedulerFactory = SchedulerDefaults.schedulerProvider;
        schedulerProvider = !(schedulerFactory instanceof DoubleCheck) ? new DoubleCheck<>(schedulerFactory) : schedulerFactory;
        // The URL resolver depends on the scheduler. urlProvider in turn goes to the adapter
        // cache, HTTP client, signals pipeline and path adapter factories.
        ResolverFactory urlResolverFactory = new ResolverFactory(schedulerProvider, 2);
        this.urlProvider = (Object) urlResolverFactory instanceof DoubleCheck ? urlResolverFactory : new DoubleCheck<>(urlResolverFactory);
        Provider adapterCacheFactory = new AdapterCacheFactory(module, this.urlProvider, 0);
        versionSignalsProvider = !(adapterCacheFactory instanceof DoubleCheck) ? new DoubleCheck<>(adapterCacheFactory) : adapterCacheFactory;
        Provider storageFactory = new AdStorageFactory(baseFactory, 2);
        storageProvider = !(storageFactory instanceof DoubleCheck) ? new DoubleCheck<>(storageFactory) : storageFactory;
        this.weakContextProvider = new WeakContextFactory(module);
        PackageNameFactory packageNameFactory = new PackageNameFactory(module, 2);
        this.packageNameProvider = (Object) packageNameFactory instanceof DoubleCheck ? packageNameFactory : new DoubleCheck<>(packageNameFactory);
        // These locals are the same objects as the fields they read. They only shorten the
        // argument lists of the network monitor, tracking and HTTP client factories below.
        Provider<WeakReference<Context>> weakContext = this.weakContextProvider;
        Provider<UrlResolver> urlResolver = this.urlProvider;
        Provider<String> packageName = this.packageNameProvider;
        // TokenStoreFactory with trailing 0 takes the base factory, adLoaderProvider, ContextInfo
        // and timeSource. The same class with trailing 1 builds bundleProvider from different
        // inputs further down.
        Provider tokenStoreFactory = new TokenStoreFactory(baseFactory, adLoaderProvider, this.contextualProvider, timeSource, 0);
        tokenProvider = !(tokenStoreFactory instanceof DoubleCheck) ? new DoubleCheck<>(tokenStoreFactory) : tokenStoreFactory;
        NetworkMonitorFactory networkMonitorFactory = new NetworkMonitorFactory(packageName, tokenProvider, 2);
        networkProvider = (Object) networkMonitorFactory instanceof DoubleCheck ? networkMonitorFactory : new DoubleCheck<>(networkMonitorFactory);
        // AdapterCacheFactory is called here through a two-argument constructor, with the package
        // name and the ad client. This differs from the three-argument call that builds
        // versionSignalsProvider, and the result is stored as trackingProvider.
        Provider trackingFactory = new AdapterCacheFactory(packageName, this.clientProvider);
        trackingProvider = !(trackingFactory instanceof DoubleCheck) ? new DoubleCheck<>(trackingFactory) : trackingFactory;
        Provider listenerSetFactory = new ListenerSetFactory(trackingProvider, baseFactory, 0);
        listenersProvider = !(listenerSetFactory instanceof DoubleCheck) ? new DoubleCheck<>(listenerSetFactory) : listenerSetFactory;
        int emptySetSize = SetFactory.EMPTY_SIZE;
        // SetFactory gets an empty list of individual providers and a list holding only
        // listenersProvider, sized 1 to match. listenersProvider is therefore the sole source of
        // eventListenersProvider.
        List individualProviders = Collections.emptyList();
        ArrayList collectionProviders = new ArrayList<>(1);
        collectionProviders.add(listenersProvider);
        eventListenersProvider = new SetFactory<>(individualProviders, collectionProviders);
        // Neither the listener set nor the event bus provider is wrapped, so each get of
        // eventBusProvider goes through EventBusFactory and SetFactory again.
        eventBusProvider = new EventBusFactory(eventListenersProvider);
        // HttpClientFactory takes nine providers, every one assigned above. httpClientProvider
        // then feeds the encoder and signals pipeline factories.
        Provider httpClientFactory = new HttpClientFactory(executorProvider, contextProvider, weakContext, baseFactory, urlResolver, this.scheduledExecutorProvider, networkProvider, this.versionInfoProvider, eventBusProvider);
        httpClientProvider = !(httpClientFactory instanceof DoubleCheck) ? new DoubleCheck<>(httpClientFactory) : httpClientFactory;
        // ModuleValueFactory is used twice: here over threadingModule with 1 for the consent
        // state, and later over module with 0 for the ad config.
        Provider consentStateFactory = new ModuleValueFactory(threadingModule, 1);
        consentProvider = !(consentStateFactory instanceof DoubleCheck) ? new DoubleCheck<>(consentStateFactory) : consentStateFactory;
        Provider sessionInfoFactory = new SessionInfoFactory(baseFactory, 1);
        sessionProvider = !(sessionInfoFactory instanceof DoubleCheck) ? new DoubleCheck<>(sessionInfoFactory) : sessionInfoFactory;
        ReporterFactory reporterFactory = new ReporterFactory(contextProvider, this.versionInfoProvider, 1);
        reporterProvider = (Object) reporterFactory instanceof DoubleCheck ? reporterFactory : new DoubleCheck<>(reporterFactory);
        UploaderFactory uploaderFactory = new UploaderFactory(contextProvider, 2);
        uploaderProvider = (Object) uploaderFactory instanceof DoubleCheck ? uploaderFactory : new DoubleCheck<>(uploaderFactory);
        // The event writer comes from ServiceFactory over the context provider with trailing 1.
        ServiceFactory writerFactory = new ServiceFactory(contextProvider, 1);
        writerProvider = (Object) writerFactory instanceof DoubleCheck ? writerFactory : new DoubleCheck<>(writerFactory);
        // EncoderFactory appears twice. With the HTTP client and scheduler (2) it builds the event
        // encoder, and with resultProvider and the timer (3) it builds the result signals.
        Provider encoderFactory = new EncoderFactory(httpClientProvider, schedulerProvider, 2);
        encoderProvider = !(encoderFactory instanceof DoubleCheck) ? new DoubleCheck<>(encoderFactory) : encoderFactory;
        // The event logger combines the reporter, uploader, writer and encoder with context and
        // version info. loggerProvider then reaches the signals pipeline, trackingSupplier and
        // getLoggerProvider.
        Provider eventLoggerFactory = new EventLoggerFactory(reporterProvider, uploaderProvider, writerProvider, contextProvider, this.versionInfoProvider, encoderProvider);
        loggerProvider = !(eventLoggerFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventLoggerFactory) : eventLoggerFactory;
        // idProvider is unwrapped and passed only to the signals pipeline.
        idProvider = new DeviceIdentifierFactory(module);
        // The pipeline draws on ten providers from nearly every earlier branch: context, version
        // info, URL resolver, adapter cache, storage, HTTP client, consent, session, logger and
        // device identifier.
        Provider pipelineFactory = new SignalsPipelineFactory(contextProvider, this.versionInfoProvider, this.urlProvider, versionSignalsProvider, storageProvider, httpClientProvider, consentProvider, sessionProvider, loggerProvider, idProvider);
        pipelineProvider = !(pipelineFactory instanceof DoubleCheck) ? new DoubleCheck<>(pipelineFactory) : pipelineFactory;
        // InstanceFactory wraps the component itself, so zzw and AdRowFactory can receive it as a
        // provider and getAppProvider can return it.
        appProvider = InstanceFactory.create(this.self);
        AdSettingsFactory settingsFactory = new AdSettingsFactory(module, 0);
        settingsProvider = (Object) settingsFactory instanceof DoubleCheck ? settingsFactory : new DoubleCheck<>(settingsFactory);
        internalProvider = new AdsInternalFactory(configModule, 0);
        AdCreatorFactory adCreatorFactory = new AdCreatorFactory(contextProvider, baseFactory, 3);
        factoryProvider = (Object) adCreatorFactory instanceof DoubleCheck ? adCreatorFactory : new DoubleCheck<>(adCreatorFactory);
        // ReporterFactory is reused with trailing 3, over the base factory and adLoaderProvider,
        // to build the request resolver.
        ReporterFactory resolverFactory = new ReporterFactory(baseFactory, adLoaderProvider, 3);
        resolverProvider = (Object) resolverFactory instanceof DoubleCheck ? resolverFactory : new DoubleCheck<>(resolverFactory);
        AdModelFactory adModelFactory = new AdModelFactory(tokenProvider, baseFactory, 3);
        modelProvider = (Object) adModelFactory instanceof DoubleCheck ? adModelFactory : new DoubleCheck<>(adModelFactory);
        // The queue default factory is passed to the dispatcher without wrapping.
        DefaultValueFactory defaultValueFactory = QueueDefaults.defaultFactory;
        // The dispatcher takes ten inputs, including settings, internals, ad creator, resolver,
        // model and client. The signal bridge built next is the only consumer of
        // dispatcherProvider.
        Provider dispatcherFactory = new AdDispatcherFactory(contextProvider, executorProvider, settingsProvider, this.versionInfoProvider, internalProvider, defaultValueFactory, factoryProvider, resolverProvider, modelProvider, this.clientProvider);
        dispatcherProvider = !(dispatcherFactory instanceof DoubleCheck) ? new DoubleCheck<>(dispatcherFactory) : dispatcherFactory;
        SignalBridgeFactory signalBridgeFactory = new SignalBridgeFactory(dispatcherProvider, baseFactory, 1);
        bridgeProvider = (Object) signalBridgeFactory instanceof DoubleCheck ? signalBridgeFactory : new DoubleCheck<>(signalBridgeFactory);
        // zzw is built like the other factories here, from appProvider, the signal bridge and
        // eight more providers, and is wrapped the same way.
        zzw serviceFactory = new zzw(appProvider, contextProvider, settingsProvider, bridgeProvider, baseFactory, this.scheduledExecutorProvider, modelProvider, this.clientProvider, resolverProvider, this.versionInfoProvider);
        serviceProvider = (Object) serviceFactory instanceof DoubleCheck ? serviceFactory : new DoubleCheck<>(serviceFactory);
        // DoubleCheck.of is applied directly to zzd.zza(), without the instanceof guard used
        // elsewhere.
        signalProvider = DoubleCheck.of(zzd.zza());
        // The consent cookie store reuses factoryProvider, adLoaderProvider, modelProvider and
        // clientProvider from the branches above.
        Provider cookieStoreFactory = new ConsentCookieStoreFactory(contextProvider, factoryProvider, adLoaderProvider, modelProvider, this.clientProvider, 1);
        cookieProvider = !(cookieStoreFactory instanceof DoubleCheck) ? new DoubleCheck<>(cookieStoreFactory) : cookieStoreFactory;
        ClientDefaultsFactory clientDefaults = AdsClientModule.defaultsFactory;
        RuntimeFactory runtimeFactory = RuntimeDefaults.runtimeFactory;
        // bundleProvider, returned by adPipelineSupplier, combines context, version info, the
        // client defaults and the runtime factory.
        Provider bundleFactory = new TokenStoreFactory(contextProvider, this.versionInfoProvider, clientDefaults, runtimeFactory, 1);
        bundleProvider = !(bundleFactory instanceof DoubleCheck) ? new DoubleCheck<>(bundleFactory) : bundleFactory;
        Provider adConfigFactory = new ModuleValueFactory(module, 0);
        storeProvider = !(adConfigFactory instanceof DoubleCheck) ? new DoubleCheck<>(adConfigFactory) : adConfigFactory;
        Provider mediaTrackerFactory = new MediaTrackerFactory(timerProvider, 2);
        mediaProvider = !(mediaTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(mediaTrackerFactory) : mediaTrackerFactory;
        Provider defaultExecutor = ExecutorDefaults.executorProvider;
        dataProvider = !(defaultExecutor instanceof DoubleCheck) ? new DoubleCheck<>(defaultExecutor) : defaultExecutor;
        // tagProvider and resultProvider are unwrapped source factories over the base factory and
        // context. Each is then wrapped in a delayed source together with the timer.
        tagProvider = new TagSourceFactory(baseFactory, contextProvider);
        Provider delayedSourceFactory = new DelayedSignalSourceFactory(tagProvider, timerProvider, 2);
        taskProvider = !(delayedSourceFactory instanceof DoubleCheck) ? new DoubleCheck<>(delayedSourceFactory) : delayedSourceFactory;
        Provider nameResolver = FutureUtils.nameResolverProvider;
        nameProvider = !(nameResolver instanceof DoubleCheck) ? new DoubleCheck<>(nameResolver) : nameResolver;
        resultProvider = new ResultSourceFactory(baseFactory, contextProvider);
        Provider resultSignalsFactory = new EncoderFactory(resultProvider, timerProvider, 3);
        sourceProvider = !(resultSignalsFactory instanceof DoubleCheck) ? new DoubleCheck<>(resultSignalsFactory) : resultSignalsFactory;
        Provider stateTrackerFactory = new StateTrackerFactory(timerProvider, 2);
        stateProvider = !(stateTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(stateTrackerFactory) : stateTrackerFactory;
        viewProvider = new ViewHelperFactory(contextProvider);
        Provider labelSource = LabelDefaults.labelProvider;
        labelProvider = !(labelSource instanceof DoubleCheck) ? new DoubleCheck<>(labelSource) : labelSource;
        // proxyProvider, rowProvider, keyProvider, portProvider, cursorProvider and
        // dispatchProvider are stored unwrapped, like the context providers above.
        proxyProvider = new ServiceFactory(configModule, 3);
        Provider pathAdapterFactory = new PathAdapterFactory(module, this.urlProvider, 0);
        pathProvider = !(pathAdapterFactory instanceof DoubleCheck) ? new DoubleCheck<>(pathAdapterFactory) : pathAdapterFactory;
        // AdRowFactory receives module and the component's own provider.
        rowProvider = new AdRowFactory(module, appProvider);
        keyProvider = new KeyManagerFactory(contextProvider);
        Provider queue = QueueDefaults.queueProvider;
        queueProvider = !(queue instanceof DoubleCheck) ? new DoubleCheck<>(queue) : queue;
        portProvider = new AdPortFactory(configModule, 0);
        Provider channelManagerFactory = new ChannelManagerFactory(clientModule, contextProvider, this.versionInfoProvider);
        channelProvider = !(channelManagerFactory instanceof DoubleCheck) ? new DoubleCheck<>(channelManagerFactory) : channelManagerFactory;
        // StateTrackerFactory is used both with the timer (2) for stateProvider and with
        // configModule (0) for cursorProvider.
        cursorProvider = new StateTrackerFactory(configModule, 0);
        // dispatchProvider is built from the same two providers that taskExecutor reads directly.
        dispatchProvider = new TaskExecutorFactory(this.scheduledExecutorProvider, timerProvider);
        Provider flags = FlagDefaults.flagsProvider;
        flagProvider = !(flags instanceof DoubleCheck) ? new DoubleCheck<>(flags) : flags;
        Provider options = OptionDefaults.optionsProvider;
        optionProvider = !(options instanceof DoubleCheck) ? new DoubleCheck<>(options) : options;
        // ResolverFactory with 0 over the context builds the data sink. With 2 over the scheduler,
        // it built the URL resolver.
        Provider dataSinkFactory = new ResolverFactory(contextProvider, 0);
        sinkProvider = !(dataSinkFactory instanceof DoubleCheck) ? new DoubleCheck<>(dataSinkFactory) : dataSinkFactory;
        Provider gateKeeper = GateDefaults.gateKeeperProvider;
        gateProvider = !(gateKeeper instanceof DoubleCheck) ? new DoubleCheck<>(gateKeeper) : gateKeeper;
        Provider limitFactory = new LimitFactory(contextProvider, 3);
        limitProvider = !(limitFactory instanceof DoubleCheck) ? new DoubleCheck<>(limitFactory) : limitFactory;
    }

    @Override
    public final SignalBridge<AdSignals> signalsSupplier()
    {
        // Returns the signal bridge provider's value, and the suppliers below follow the same
        // pattern for their own providers.
        return bridgeProvider.get();
    }

    @Override
    public final AdClient clientSupplier()
    {
        return clientProvider.get();
    }

    @Override
    public final BundleBuilder adPipelineSupplier()
    {
        return bundleProvider.get();
    }

    @Override
    public final ListeningExecutor clockSupplier()
    {
        return clockProvider.get();
    }

    @Override
    public final Executor executorSupplier()
    {
        return executorProvider.get();
    }

    @Override
    public final ScheduledExecutorService scheduledExecutor()
    {
        return scheduledExecutorProvider.get();
    }

    @Override
    public final SignalsPipeline signalsResolver()
    {
        return pipelineProvider.get();
    }

    @Override
    public final TaskExecutor taskExecutor()
    {
        // Unlike the other suppliers, this builds a new TaskExecutor on every call from the shared
        // scheduled executor and clock, instead of going through dispatchProvider.
        ScheduledExecutorService exec = scheduledExecutorProvider.get();
        Clock timer = timerProvider.get();
        TaskExecutor executor = new TaskExecutor(exec, timer);
        return executor;
    }

    @Override
    public final UrlResolver urlSupplier()
    {
        return urlProvider.get();
    }

    @Override
    public final EventLogger trackingSupplier()
    {
        return loggerProvider.get();
    }

    @Override
    public final ConsentCookieStore consentSupplier()
    {
        return cookieProvider.get();
    }

    @Override
    public final zzb timerSupplier()
    {
        // Returns the zzb value from signalProvider, the provider built with DoubleCheck.of.
        return signalProvider.get();
    }

    @Override
    public final zzv serviceSupplier()
    {
        return serviceProvider.get();
    }


    /**
     * Each call creates a separate AdapterComponent whose parent is this component.
     */
    @Override
    public final AdapterComponent createAdapter(AdapterConfig config) { return new AdapterComponent(self, config); }

    /**
     * The static getters return the providers themselves, not their values, so callers decide when
     * to call get. Several of them return unwrapped factories, among them the view, context,
     * proxy, internal, row, key, dispatch and version info providers.
     */
    public static Provider getAppProvider(AdsComponentImpl2 component)
    {
        return component.appProvider;
    }

    public static Provider getViewProvider(AdsComponentImpl2 component)
    {
        return component.viewProvider;
    }

    public static Provider getExecutorProvider(AdsComponentImpl2 component)
    {
        return component.executorProvider;
    }

    public static Provider getSchedulerProvider(AdsComponentImpl2 component)
    {
        return component.schedulerProvider;
    }

    public static Provider getModelProvider(AdsComponentImpl2 component)
    {
        return component.modelProvider;
    }

    public static Provider getLabelProvider(AdsComponentImpl2 component)
    {
        return component.labelProvider;
    }

    public static Provider getInternalProvider(AdsComponentImpl2 component)
    {
        return component.internalProvider;
    }

    public static Provider getQueueProvider(AdsComponentImpl2 component)
    {
        return component.queueProvider;
    }

    public static Provider getTimerProvider(AdsComponentImpl2 component)
    {
        return component.timerProvider;
    }

    public static Provider getContextProvider(AdsComponentImpl2 component)
    {
        return component.contextProvider;
    }

    public static Provider getProxyProvider(AdsComponentImpl2 component)
    {
        return component.proxyProvider;
    }

    public static Provider getSettingsProvider(AdsComponentImpl2 component)
    {
        return component.settingsProvider;
    }

    public static Provider getLoggerProvider(AdsComponentImpl2 component)
    {
        return component.loggerProvider;
    }

    public static Provider getKeyProvider(AdsComponentImpl2 component)
    {
        return component.keyProvider;
    }

    public static Provider getDataProvider(AdsComponentImpl2 component)
    {
        return component.dataProvider;
    }

    public static Provider getClientProvider(AdsComponentImpl2 component)
    {
        return component.clientProvider;
    }

    public static Provider getPathProvider(AdsComponentImpl2 component)
    {
        return component.pathProvider;
    }

    public static Provider getVersionSignalsProvider(AdsComponentImpl2 component)
    {
        return component.versionSignalsProvider;
    }

    public static Provider getStateProvider(AdsComponentImpl2 component)
    {
        return component.stateProvider;
    }

    public static Provider getDispatchProvider(AdsComponentImpl2 component)
    {
        return component.dispatchProvider;
    }

    public static Provider getScheduledExecutorProvider(AdsComponentImpl2 component)
    {
        return component.scheduledExecutorProvider;
    }

    public static Provider getRowProvider(AdsComponentImpl2 component)
    {
        return component.rowProvider;
    }

    public static Provider getPackageNameProvider(AdsComponentImpl2 component)
    {
        return component.packageNameProvider;
    }

    public static Provider getVersionInfoProvider(AdsComponentImpl2 component)
    {
        return component.versionInfoProvider;
    }

    public static Provider getResolverProvider(AdsComponentImpl2 component)
    {
        return component.resolverProvider;
    }

    /**
     * Each builder method returns a new builder holding this component on every call.
     */
    @Override
    public final BannerComponentBuilder bannerBuilder()
    {
        return new BannerComponentBuilder(self);
    }

    @Override
    public final InterstitialComponentBuilder interstitialBuilder()
    {
        return new InterstitialComponentBuilder(self);
    }

    @Override
    public final AppOpenComponentBuilder appOpenBuilder()
    {
        return new AppOpenComponentBuilder(self);
    }

    @Override
    public final NativeComponentBuilder nativeBuilder()
    {
        return new NativeComponentBuilder(self);
    }

    @Override
    public final RewardedComponentBuilder rewardedBuilder()
    {
        return new RewardedComponentBuilder(self);
    }

    @Override
    public final RewardedInterstitialComponentBuilder rewardedInterstitialBuilder()
    {
        return new RewardedInterstitialComponentBuilder(self);
    }

    @Override
    public final QueryInfoComponentBuilder queryInfoBuilder()
    {
        return new QueryInfoComponentBuilder(self);
    }

    @Override
    public final InstreamComponentBuilder instreamBuilder()
    {
        return new InstreamComponentBuilder(self);
    }

    @Override
    public final zzf signalGenerationBuilder()
    {
        // The signal generation builder is returned under the zzf return type.
        return new SignalGenerationComponentBuilder(self);
    }

    @Override
    public final OfflineComponentBuilder offlineBuilder()
    {
        return new OfflineComponentBuilder(self);
    }

    @Override
    public final AdLoaderComponentBuilder adLoaderBuilder()
    {
        return new AdLoaderComponentBuilder(self);
    }

    @Override
    public final AppEventComponentBuilder appEventBuilder()
    {
        return new AppEventComponentBuilder(self);
    }

}
