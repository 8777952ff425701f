/*
 * Builds the provider graph for one ad scope from a core component and three modules, then hands
 * out the scope's ad objects through it. The constructor creates each provider after the providers
 * it depends on. It wraps most factories in MemoizedProvider and merges groups of single-binding
 * providers and set providers into SetProvider aggregates that later factories consume. Nine
 * accessors each return get() of one finished provider; sessionComponent() and payloadHolder()
 * build new objects on every call from provider results and module fields. Four helper objects are
 * created per instance and shared only with the factories that receive them.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import util.BufferUtils;

/**
 * Wires together the providers used by one ad scope.
 */
public final class AdsComponentImpl extends BaseAdsComponent {
    /**
     * Parent component that supplies executors, loggers, reporters, SDK info and other providers
     * used across scopes; the constructor reads it, and so does sessionComponent() for the
     * monitor.
     */
    public final AdsComponentImpl2 coreComponent;
    /**
     * Supplies contexts, request and network strings, and the base, extra and additional
     * contributions that are merged into each SetProvider aggregate below.
     */
    public final AppModule appModule;
    /**
     * Created fresh per instance and passed to AdRequestFactory, MediaFactory and the
     * LabelBindingFactory behind labelOverlayProvider, so these three share one holder within this
     * component.
     */
    public final LazyHolder listenerRegistry;
    /**
     * Created per instance; its only consumer is the TokenHolderFactory behind eventProvider.
     */
    public final BufferUtils bindings;
    /**
     * Source of contextHolder, sessionStateProvider and adClockProvider. sessionComponent() also
     * reads its adConfig, sessionState and configString fields directly and null-checks the first
     * two.
     */
    public final ProviderModule configModule;
    public final ScopeModule scopeModule;
    /**
     * Created per instance; its only consumer is the CursorFactory behind internalHelperProvider.
     */
    public final BufferUtils lateRegistry;
    /**
     * Created per instance; its only consumer is SignalsHelperFactory.
     */
    public final BufferPool clock;
    /**
     * Not wrapped in MemoizedProvider, so every get() goes to ContextHolderFactory. Over a dozen
     * factories and both helper builders below take it.
     */
    public final Provider<AdConfig> contextHolder;
    public final Provider signalsProvider;
    public final Provider<Binding<AdListener>> adRequestProvider;
    public final Provider<ChannelHandler> settingsProvider;
    public final Provider<JSONObject> jsonConfigProvider;
    public final Provider<FetchRequest> adLoaderProvider;
    public final Provider<AdLoader> webViewProvider;
    public final Provider<ActiveViewTracker> cacheProvider;
    public final Provider<AdViewState> executorProvider;
    /**
     * Contributes a whole set, not a single binding, to listenersProvider.
     */
    public final Provider<Set<Binding<AdListener>>> loaderProvider;
    public final Provider<ConsentState> consentProvider;
    public final Provider<VideoState> tokenProvider;
    public final Provider<Binding<AdListener>> eventProvider;
    /**
     * Aggregate of two single-binding providers and three set providers; ValidatorFactory is its
     * only consumer.
     */
    public final Provider<Set<Binding<AdListener>>> listenersProvider;
    public final Provider<AdValidator> validatorProvider;
    public final Provider<AdSchedule> schedulerProvider;
    public final Provider<Binding<AdEventSink>> scheduleSinkProvider;
    public final Provider<AdSessionState> sessionStateProvider;
    public final Provider<AdClock> adClockProvider;
    public final Provider<AdTracker> trackerProvider;
    public final Provider<View> adViewProvider;
    public final Provider<AdHost> hostProvider;
    public final Provider<Binding<AdEventSink>> hostSinkProvider;
    public final Provider<AdPayloadState> payloadStateProvider;
    public final Provider<AdNetwork> networkProvider;
    public final Provider<Binding<AdSignal>> payloadSignalProvider;
    public final Provider<Binding<AdSignal>> scheduleSignalProvider;
    public final Provider<Binding<AdRecord>> scheduleRecordProvider;
    public final Provider<Set<Binding<AdRecord>>> recordSetProvider;
    public final Provider<AdRecordStore> recordStoreProvider;
    public final Provider<Binding<AdSignal>> recordSignalProvider;
    public final Provider<Binding<AdSignal>> hostSignalProvider;
    /**
     * Contributes a whole set to signalSetProvider, next to four single bindings from this
     * component and two from appModule.
     */
    public final Provider<Set<Binding<AdSignal>>> viewSignalSetProvider;
    public final Provider<Set<Binding<AdSignal>>> signalSetProvider;
    public final Provider<AdPipeline> pipelineProvider;
    public final Provider<AdRenderer> rendererProvider;
    public final Provider<Set<Binding<AdEventSink>>> rendererSinkSetProvider;
    public final Provider<AdHandler> handlerProvider;
    public final Provider<View> viewProvider;
    public final Provider<AdSessionHandle> sessionHandleProvider;
    public final Provider<Binding<AdEventSink>> sessionSinkProvider;
    public final Provider<Set<Binding<AdEventSink>>> eventSinkSetProvider;
    public final Provider<AdBridge> bridgeProvider;
    public final Provider<Binding<AdTask>> payloadTaskProvider;
    public final Provider<Binding<AdTask>> scheduleTaskProvider;
    public final Provider<Binding<AdTask>> hostTaskProvider;
    public final Provider<Set<Binding<AdTask>>> taskSetProvider;
    public final Provider<AdGate> gateProvider;
    public final Provider<AdTrigger> triggerProvider;
    public final Provider<Binding<AdTrigger>> triggerBindingProvider;
    public final Provider<Set<Binding<AdTrigger>>> triggerSetProvider;
    public final Provider<AdFilter> filterProvider;
    public final Provider<Binding<AdFilterItem>> filterItemProvider;
    public final Provider<Set<Binding<AdFilterItem>>> filterItemSetProvider;
    public final Provider<AdOption> optionProvider;
    public final Provider<Binding<AdMedia>> signalsMediaProvider;
    public final Provider<Binding<AdMedia>> hostMediaProvider;
    public final Provider<AdData> dataProvider;
    public final Provider<Binding<AdMedia>> dataMediaProvider;
    public final Provider<Binding<AdMedia>> contextMediaProvider;
    public final Provider<Set<Binding<AdMedia>>> mediaSetProvider;
    public final Provider<AdTagState> tagStateProvider;
    public final Provider<AdLabel> labelProvider;
    public final Provider<Binding<zzo>> labelOverlayProvider;
    public final Provider<Binding<zzo>> scheduleOverlayProvider;
    public final Provider<Set<Binding<zzo>>> viewOverlaySetProvider;
    public final Provider<Binding<zzo>> dataOverlayProvider;
    public final Provider<Set<Binding<zzo>>> overlaySetProvider;
    public final Provider<AdSlot> slotProvider;
    /**
     * Fed only by appModule's set provider; no single bindings are added to it.
     */
    public final Provider<Set<Binding<VideoController.VideoLifecycleCallbacks>>> videoCallbacksSetProvider;
    public final Provider<AdUnit> unitProvider;
    public final Provider<Binding<AdKey>> payloadKeyProvider;
    public final Provider<Set<Binding<AdKey>>> rendererKeySetProvider;
    public final Provider<Set<Binding<AdKey>>> keySetProvider;
    public final Provider<AdRequest> requestProvider;
    public final Provider<Binding<AdPlacement>> schedulePlacementProvider;
    public final Provider<Binding<AdPlacement>> hostPlacementProvider;
    public final Provider<Set<Binding<AdPlacement>>> rendererPlacementSetProvider;
    public final Provider<Set<Binding<AdPlacement>>> placementSetProvider;
    public final Provider<AdCache> adCacheProvider;
    public final Provider<Binding<AdQueue>> queueBindingProvider;
    public final Provider<Set<Binding<AdQueue>>> queueSetProvider;
    public final Provider<AdQueueState> queueStateProvider;
    public final Provider<AdSetup> setupProvider;
    public final Provider<Set<Binding<AdSetup>>> setupBindingSetProvider;
    public final Provider<Set<Binding<AdSetup>>> setupSetProvider;
    public final Provider<AdSource> sourceProvider;
    public final Provider<AdTimer> timerProvider;
    public final Provider<AdSession> sessionProvider;
    public final Provider<Binding<AdRow>> rowBindingProvider;
    public final Provider<Set<Binding<AdRow>>> rowSetProvider;
    public final Provider<AdUrl> urlProvider;
    public final Provider<Set<Binding<AdKeyItem>>> viewKeyItemSetProvider;
    public final Provider<Set<Binding<AdKeyItem>>> keyItemSetProvider;
    public final Provider<AdStore> storeProvider;
    public final Provider<AdSignalsHelper> signalsHelperProvider;
    public final Provider<zzb> internalHelperProvider;
    public final Provider<Binding<AdCursor>> cursorBindingProvider;
    public final Provider<Set<Binding<AdCursor>>> cursorSetProvider;
    public final Provider<AdCursorState> cursorStateProvider;
    public final Provider<AdResolver> resolverProvider;
    public final Provider<AdUploader> uploaderProvider;

    /**
     * Fields are assigned strictly in dependency order. Each factory receives another provider by
     * reading its field, and in Java a final field read through this before it is assigned yields
     * null. Moving a block above a provider it uses would therefore hand that factory null.
     */
    public AdsComponentImpl(
            AdsComponentImpl2 coreComponent,
            AppModule appModule,
            ProviderModule configModule,
            ScopeModule scopeModule
    ) {
        this.coreComponent = coreComponent;
        this.appModule = appModule;
        this.listenerRegistry = new LazyHolder();
        this.bindings = new BufferUtils();
        this.configModule = configModule;
        this.scopeModule = scopeModule;
        this.lateRegistry = new BufferUtils();
        this.clock = new BufferPool();
        // Every provider that needs the ad config reads it through this holder, which is built
        // from configModule.
        this.contextHolder = new ContextHolderFactory(configModule);
        // The trailing integer is passed through to the factory. Several factory classes here are
        // built more than once with different inputs and different trailing values, so the class
        // name alone does not identify a provider.
        Provider signalsFactory = new SignalsFactory(
                appModule.appContextProvider, this.contextHolder, coreComponent.signalSourceProvider, 1
        );
        Object memoizeMarker = MemoizedProvider.placeholder;
        // The idiom used throughout: a factory is wrapped in MemoizedProvider unless it already is
        // one, so it is never wrapped twice. Fields assigned without this check, such as
        // consentProvider or hostSinkProvider, keep the bare factory.
        this.signalsProvider = !(signalsFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(signalsFactory) : signalsFactory;
        Provider adRequestFactory = new AdRequestFactory(
                this.listenerRegistry, this.signalsProvider, 2
        );
        // Shares signalsProvider and listenerRegistry with signalsMediaProvider, so both read the
        // same memoized signals provider.
        this.adRequestProvider = !(adRequestFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(adRequestFactory) : adRequestFactory;
        ProviderWrapper settingsFactory = new ProviderWrapper(
                coreComponent.channelSourceProvider, 0
        );
        // The cast to Object lets the instanceof compile whatever class the factory is declared
        // as. The branches are the mirror image of the negated checks on raw Provider locals, with
        // the same outcome.
        this.settingsProvider = (Object) settingsFactory instanceof MemoizedProvider
                ? settingsFactory : new MemoizedProvider<>(settingsFactory);
        Provider jsonConfigFactory = new JsonConfigFactory(
                this.contextHolder, 1
        );
        this.jsonConfigProvider = !(jsonConfigFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(jsonConfigFactory) : jsonConfigFactory;
        // Needs jsonConfigProvider, so the JSON config block must stay above it.
        Provider adLoaderFactory = new AdLoaderFactory(
                this.contextHolder, coreComponent.sdkInfoProvider, this.jsonConfigProvider,
                appModule.requestStringProvider
        );
        this.adLoaderProvider = !(adLoaderFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(adLoaderFactory) : adLoaderFactory;
        WebViewFactory webViewFactory = new WebViewFactory(
                appModule.contextProvider, this.adLoaderProvider, 0
        );
        this.webViewProvider = (Object) webViewFactory instanceof MemoizedProvider
                ? webViewFactory : new MemoizedProvider<>(webViewFactory);
        // Built with Defaults.timeSource and trailing value 0. CacheFactory is built again later
        // over the payload and network providers with 1, giving a signal binding instead.
        CacheFactory cacheFactory = new CacheFactory(
                this.adLoaderProvider, this.settingsProvider, Defaults.timeSource, 0
        );
        this.cacheProvider = (Object) cacheFactory instanceof MemoizedProvider
                ? cacheFactory : new MemoizedProvider<>(cacheFactory);
        // Depends on the settings, web view and cache providers built just above. executorProvider
        // then feeds the loader, view-signal, view-overlay and key-item set providers and the
        // resolver.
        ExecutorFactory executorFactory = new ExecutorFactory(
                this.settingsProvider,
                this.webViewProvider,
                coreComponent.taskExecutorProvider,
                this.cacheProvider,
                coreComponent.clockProvider
        );
        this.executorProvider = (Object) executorFactory instanceof MemoizedProvider
                ? executorFactory : new MemoizedProvider<>(executorFactory);
        // One executor value, handed to every factory below that takes one, including the host,
        // payload, record, renderer, task, trigger, media, key, placement and queue factories.
        BindingExecutor bindingExecutor = androidx.emoji2.text.l_2.k;
        Provider loaderFactory = new LoaderFactory(
                this.executorProvider, bindingExecutor, this.jsonConfigProvider, 0
        );
        this.loaderProvider = !(loaderFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(loaderFactory) : loaderFactory;
        // Left unwrapped, like the next two fields. tokenProvider builds on it and DataFactory
        // also reads it.
        this.consentProvider = new EventFactory(
                scopeModule
        );
        this.tokenProvider = new TokenFactory(
                this.consentProvider
        );
        // Turns each token into a listener binding through the per-instance bindings holder.
        this.eventProvider = new TokenHolderFactory(
                this.bindings, this.tokenProvider, 1
        );
        int setMarker = SetProvider.marker;
        // The first list holds providers of one binding each and the second holds providers of
        // whole sets. Here two singles (ad request, event) and three sets (two from appModule,
        // plus loaderProvider) match the capacities given.
        ArrayList listenerProviders = new ArrayList<>(2);
        ArrayList listenerSetProviders = new ArrayList<>(3);
        listenerSetProviders.add(this.appModule.baseListenerSetProvider);
        listenerSetProviders.add(this.appModule.extraListenerSetProvider);
        listenerProviders.add(this.adRequestProvider);
        listenerSetProviders.add(this.loaderProvider);
        listenerProviders.add(this.eventProvider);
        this.listenersProvider = new SetProvider<>(listenerProviders, listenerSetProviders);
        Provider validatorFactory = new ValidatorFactory(
                this.listenersProvider, 0
        );
        // Feeds validator(), sessionComponent() and, through ProviderWrapper, setupProvider.
        this.validatorProvider = !(validatorFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(validatorFactory) : validatorFactory;
        // A static factory instance. Unless it is already a MemoizedProvider, each component gets
        // its own wrapper around it. schedulerProvider then feeds seven bindings across the sink,
        // signal, record, task, filter-item, overlay and placement groups, and sessionComponent().
        Provider scheduleFactory = ScheduleFactory.instance;
        this.schedulerProvider = !(scheduleFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleFactory) : scheduleFactory;
        Provider scheduleSinkFactory = new EventSinkFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 0
        );
        this.scheduleSinkProvider = !(scheduleSinkFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleSinkFactory) : scheduleSinkFactory;
        // Both this and the next provider are built straight from configModule and left unwrapped.
        this.sessionStateProvider = new SessionFactory(
                configModule
        );
        this.adClockProvider = new SessionStateFactory(
                configModule
        );
        // Combines the core event logger and reporter with the config holder and adClockProvider;
        // only HostFactory consumes trackerProvider.
        ConfigFactory trackerFactory = new ConfigFactory(
                this.coreComponent.eventLoggerProvider,
                this.coreComponent.eventReporterProvider,
                this.contextHolder,
                this.adClockProvider,
                2
        );
        this.trackerProvider = (Object) trackerFactory instanceof MemoizedProvider
                ? trackerFactory : new MemoizedProvider<>(trackerFactory);
        this.adViewProvider = new ViewProviderFactory(
                scopeModule, 2
        );
        // Takes twelve inputs. hostProvider then supplies one binding to each of five aggregates:
        // event sinks, signals, tasks, media and placements.
        Provider hostFactory = new HostFactory(
                this.appModule.contextProvider,
                bindingExecutor,
                this.coreComponent.taskExecutorProvider,
                this.coreComponent.scheduledExecutorProvider,
                this.sessionStateProvider,
                this.contextHolder,
                this.appModule.requestContextProvider,
                this.trackerProvider,
                this.adViewProvider,
                this.coreComponent.identityProvider,
                this.appModule.flagsProvider,
                this.coreComponent.flagValuesProvider
        );
        this.hostProvider = !(hostFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(hostFactory) : hostFactory;
        this.hostSinkProvider = new HostProviderFactory(
                this.hostProvider,
                bindingExecutor,
                0
        );
        // Payload state and network together back four bindings, each built as (payload state,
        // bindingExecutor, network): payload signal, payload task, payload key and queue binding.
        Provider payloadFactory = new PayloadFactory(
                this.appModule.contextProvider,
                this.coreComponent.pingSenderProvider,
                this.coreComponent.clickHandlerProvider,
                this.sessionStateProvider,
                this.contextHolder,
                this.coreComponent.eventLoggerProvider,
                0
        );
        this.payloadStateProvider = !(payloadFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(payloadFactory) : payloadFactory;
        Provider networkFactory = new NetworkFactory(
                this.appModule.contextProvider,
                this.coreComponent.pingSenderProvider,
                this.sessionStateProvider,
                this.contextHolder,
                this.coreComponent.eventLoggerProvider,
                this.coreComponent.taskRunnerProvider,
                this.appModule.networkStringProvider
        );
        this.networkProvider = !(networkFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(networkFactory) : networkFactory;
        Provider payloadSignalFactory = new CacheFactory(
                this.payloadStateProvider, bindingExecutor, this.networkProvider, 1
        );
        this.payloadSignalProvider = !(payloadSignalFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(payloadSignalFactory) : payloadSignalFactory;
        Provider scheduleSignalFactory = new SignalFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider
        );
        this.scheduleSignalProvider = !(scheduleSignalFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleSignalFactory) : scheduleSignalFactory;
        // Same factory class as webViewProvider, but given the scheduler and task executor with
        // trailing value 1, so it yields a record binding.
        Provider scheduleRecordFactory = new WebViewFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 1
        );
        this.scheduleRecordProvider = !(scheduleRecordFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleRecordFactory) : scheduleRecordFactory;
        // One single binding from the scheduler and one appModule set make up the records that
        // RecordFactory turns into a store.
        ArrayList recordProviders = new ArrayList<>(1);
        ArrayList recordSetProviders = new ArrayList<>(1);
        recordSetProviders.add(this.appModule.baseRecordSetProvider);
        recordProviders.add(this.scheduleRecordProvider);
        this.recordSetProvider = new SetProvider<>(recordProviders, recordSetProviders);
        Provider recordStoreFactory = new RecordFactory(
                this.recordSetProvider, this.contextHolder, 1
        );
        this.recordStoreProvider = !(recordStoreFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(recordStoreFactory) : recordStoreFactory;
        // The record store re-enters the signal graph as one of the six single signal bindings.
        this.recordSignalProvider = new RecordProviderFactory(
                this.recordStoreProvider, bindingExecutor, 0
        );
        this.hostSignalProvider = new SignalProviderFactory(
                this.hostProvider, bindingExecutor, 0
        );
        Provider viewSignalSetFactory = new CacheAdapterFactory(
                this.executorProvider, bindingExecutor, this.jsonConfigProvider
        );
        this.viewSignalSetProvider = !(viewSignalSetFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(viewSignalSetFactory) : viewSignalSetFactory;
        // Six single signal bindings (two from appModule, then payload, schedule, record and host)
        // and three set providers, matching the list capacities.
        ArrayList signalProviders = new ArrayList<>(6);
        ArrayList signalSetProviders = new ArrayList<>(3);
        signalProviders.add(this.appModule.baseSignalProvider);
        signalProviders.add(this.appModule.extraSignalProvider);
        signalSetProviders.add(this.appModule.baseSignalSetProvider);
        signalSetProviders.add(this.appModule.extraSignalSetProvider);
        signalProviders.add(this.payloadSignalProvider);
        signalProviders.add(this.scheduleSignalProvider);
        signalProviders.add(this.recordSignalProvider);
        signalProviders.add(this.hostSignalProvider);
        signalSetProviders.add(this.viewSignalSetProvider);
        this.signalSetProvider = new SetProvider<>(signalProviders, signalSetProviders);
        // pipelineProvider feeds RendererFactory, UploaderFactory, pipeline() and payloadHolder().
        PipelineFactory pipelineFactory = new PipelineFactory(
                this.signalSetProvider, 0
        );
        this.pipelineProvider = (Object) pipelineFactory instanceof MemoizedProvider
                ? pipelineFactory : new MemoizedProvider<>(pipelineFactory);
        Provider rendererFactory = new RendererFactory(
                this.pipelineProvider, this.contextHolder, this.coreComponent.scheduledExecutorProvider,
                bindingExecutor, 1
        );
        this.rendererProvider = !(rendererFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(rendererFactory) : rendererFactory;
        // The two-argument EventSinkFactory constructor, given the scope and renderer, supplies a
        // set of sinks. The three-argument form above gives a single scheduler sink.
        this.rendererSinkSetProvider = new EventSinkFactory(
                scopeModule, this.rendererProvider
        );
        this.handlerProvider = new AdHandlerFactory(
                scopeModule, this.appModule.contextProvider, this.appModule.requestInfoProvider
        );
        this.viewProvider = new ViewFactory(
                scopeModule
        );
        // Combines the ad handler, view, media config and device info. The resulting session
        // handle is used here as an event sink and again in sessionComponent().
        Provider sessionHandleFactory = new BridgeSetFactory(
                this.handlerProvider,
                this.appModule.contextProvider,
                this.coreComponent.mediaConfigProvider,
                this.viewProvider,
                this.appModule.deviceInfoProvider,
                1
        );
        this.sessionHandleProvider = !(sessionHandleFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(sessionHandleFactory) : sessionHandleFactory;
        this.sessionSinkProvider = new SessionHandleFactory(
                scopeModule, this.sessionHandleProvider, bindingExecutor
        );
        // Five single sinks (two from appModule, then schedule, host and session) and three sets
        // (two from appModule, plus the renderer's).
        ArrayList eventSinkProviders = new ArrayList<>(5);
        ArrayList eventSinkSetProviders = new ArrayList<>(3);
        eventSinkProviders.add(this.appModule.baseEventSinkProvider);
        eventSinkSetProviders.add(this.appModule.baseEventSinkSetProvider);
        eventSinkSetProviders.add(this.appModule.extraEventSinkSetProvider);
        eventSinkProviders.add(this.appModule.extraEventSinkProvider);
        eventSinkProviders.add(this.scheduleSinkProvider);
        eventSinkProviders.add(this.hostSinkProvider);
        eventSinkSetProviders.add(this.rendererSinkSetProvider);
        eventSinkProviders.add(this.sessionSinkProvider);
        this.eventSinkSetProvider = new SetProvider<>(eventSinkProviders, eventSinkSetProviders);
        // Same wrapper class as settingsProvider and setupProvider, with trailing value 1.
        // bridgeProvider backs the label, session, resolver and uploader providers.
        Provider bridgeFactory = new ProviderWrapper(
                this.eventSinkSetProvider, 1
        );
        this.bridgeProvider = !(bridgeFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(bridgeFactory) : bridgeFactory;
        Provider payloadTaskFactory = new TaskFactory(
                this.payloadStateProvider, bindingExecutor, this.networkProvider, 0
        );
        this.payloadTaskProvider = !(payloadTaskFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(payloadTaskFactory) : payloadTaskFactory;
        Provider scheduleTaskFactory = new TaskProviderFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 0
        );
        this.scheduleTaskProvider = !(scheduleTaskFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleTaskFactory) : scheduleTaskFactory;
        this.hostTaskProvider = new TaskBindingFactory(
                this.hostProvider, bindingExecutor, 0
        );
        // Five single task bindings and two appModule sets; GateFactory consumes the aggregate.
        ArrayList taskProviders = new ArrayList<>(5);
        ArrayList taskSetProviders = new ArrayList<>(2);
        taskProviders.add(this.appModule.baseTaskProvider);
        taskProviders.add(this.appModule.extraTaskProvider);
        taskSetProviders.add(this.appModule.baseTaskSetProvider);
        taskSetProviders.add(this.appModule.extraTaskSetProvider);
        taskProviders.add(this.payloadTaskProvider);
        taskProviders.add(this.scheduleTaskProvider);
        taskProviders.add(this.hostTaskProvider);
        this.taskSetProvider = new SetProvider<>(taskProviders, taskSetProviders);
        Provider gateFactory = new GateFactory(
                this.taskSetProvider, 1
        );
        this.gateProvider = !(gateFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(gateFactory) : gateFactory;
        Provider triggerFactory = new TriggerFactory(
                this.contextHolder, this.coreComponent.eventReporterProvider, 0
        );
        this.triggerProvider = !(triggerFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(triggerFactory) : triggerFactory;
        this.triggerBindingProvider = new TriggerBindingFactory(
                this.triggerProvider, bindingExecutor, 0
        );
        // One trigger binding from this component plus appModule's base set.
        ArrayList triggerProviders = new ArrayList<>(1);
        ArrayList triggerSetProviders = new ArrayList<>(1);
        triggerSetProviders.add(this.appModule.baseTriggerSetProvider);
        triggerProviders.add(this.triggerBindingProvider);
        this.triggerSetProvider = new SetProvider<>(triggerProviders, triggerSetProviders);
        // FilterFactory is built again for slotProvider with trailing value 1 over the overlay
        // set.
        Provider filterFactory = new FilterFactory(
                this.triggerSetProvider, 2
        );
        this.filterProvider = !(filterFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(filterFactory) : filterFactory;
        Provider filterItemFactory = new FilterItemFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 1
        );
        this.filterItemProvider = !(filterItemFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(filterItemFactory) : filterItemFactory;
        ArrayList filterItemProviders = new ArrayList<>(1);
        ArrayList filterItemSetProviders = new ArrayList<>(1);
        filterItemSetProviders.add(this.appModule.baseFilterItemSetProvider);
        filterItemProviders.add(this.filterItemProvider);
        this.filterItemSetProvider = new SetProvider<>(filterItemProviders, filterItemSetProviders);
        // Same class as jsonConfigProvider, but fed the filter-item set with trailing value 2;
        // optionProvider reaches the resolver, the uploader and payloadHolder().
        Provider optionFactory = new JsonConfigFactory(
                this.filterItemSetProvider, 2
        );
        this.optionProvider = !(optionFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(optionFactory) : optionFactory;
        MediaFactory signalsMediaFactory = new MediaFactory(
                this.listenerRegistry, this.signalsProvider, 1
        );
        this.signalsMediaProvider = (Object) signalsMediaFactory instanceof MemoizedProvider
                ? signalsMediaFactory : new MemoizedProvider<>(signalsMediaFactory);
        this.hostMediaProvider = new MediaProviderFactory(
                this.hostProvider, bindingExecutor, 0
        );
        // dataProvider feeds two bindings: a media binding through TokenHolderFactory and an
        // overlay binding through ZoneFactory, both built with scopeModule.
        DataFactory dataFactory = new DataFactory(
                this.appModule.contextProvider,
                this.consentProvider,
                this.contextHolder,
                this.coreComponent.sdkInfoProvider,
                this.appModule.deviceInfoProvider, 0
        );
        this.dataProvider = (Object) dataFactory instanceof MemoizedProvider
                ? dataFactory : new MemoizedProvider<>(dataFactory);
        this.dataMediaProvider = new TokenHolderFactory(
                scopeModule, this.dataProvider, 0
        );
        this.contextMediaProvider = new MediaSetFactory(
                scopeModule,
                this.appModule.appContextProvider,
                this.coreComponent.sdkInfoProvider,
                this.contextHolder,
                this.appModule.requestInfoProvider
        );
        // Eight single media bindings (four from appModule, then signals, host, data and context)
        // and three appModule sets, matching the capacities.
        ArrayList mediaProviders = new ArrayList<>(8);
        ArrayList mediaSetProviders = new ArrayList<>(3);
        mediaProviders.add(this.appModule.baseMediaProvider);
        mediaProviders.add(this.appModule.extraMediaProvider);
        mediaProviders.add(this.appModule.additionalMediaProvider);
        mediaSetProviders.add(this.appModule.baseMediaSetProvider);
        mediaSetProviders.add(this.appModule.extraMediaSetProvider);
        mediaSetProviders.add(this.appModule.additionalMediaSetProvider);
        mediaProviders.add(this.appModule.lateMediaProvider);
        mediaProviders.add(this.signalsMediaProvider);
        mediaProviders.add(this.hostMediaProvider);
        mediaProviders.add(this.dataMediaProvider);
        mediaProviders.add(this.contextMediaProvider);
        this.mediaSetProvider = new SetProvider<>(mediaProviders, mediaSetProviders);
        Provider tagStateFactory = new TagFactory(
                this.mediaSetProvider, 1
        );
        this.tagStateProvider = !(tagStateFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(tagStateFactory) : tagStateFactory;
        // Label built from the bridge. It feeds labelOverlayProvider and is returned directly by
        // sessionComponent().
        Provider labelFactory = new ViewProviderFactory(
                this.bridgeProvider, 0
        );
        this.labelProvider = !(labelFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(labelFactory) : labelFactory;
        this.labelOverlayProvider = new LabelBindingFactory(
                this.listenerRegistry, this.labelProvider
        );
        Provider scheduleOverlayFactory = new RecordProviderFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 1
        );
        this.scheduleOverlayProvider = !(scheduleOverlayFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(scheduleOverlayFactory) : scheduleOverlayFactory;
        Provider viewOverlaySetFactory = new KeyFactory(
                this.executorProvider, bindingExecutor, this.jsonConfigProvider, 0
        );
        this.viewOverlaySetProvider = !(viewOverlaySetFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(viewOverlaySetFactory) : viewOverlaySetFactory;
        this.dataOverlayProvider = new ZoneFactory(
                scopeModule, this.dataProvider, 0
        );
        // Three single overlay bindings (label, schedule, data) and two sets (appModule base and
        // the view-based KeyFactory set).
        ArrayList overlayProviders = new ArrayList<>(3);
        ArrayList overlaySetProviders = new ArrayList<>(2);
        overlaySetProviders.add(this.appModule.baseOverlaySetProvider);
        overlayProviders.add(this.labelOverlayProvider);
        overlayProviders.add(this.scheduleOverlayProvider);
        overlaySetProviders.add(this.viewOverlaySetProvider);
        overlayProviders.add(this.dataOverlayProvider);
        this.overlaySetProvider = new SetProvider<>(overlayProviders, overlaySetProviders);
        Provider slotFactory = new FilterFactory(
                this.overlaySetProvider, 1
        );
        this.slotProvider = !(slotFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(slotFactory) : slotFactory;
        // No single callbacks, so the aggregate holds only what appModule's set provides.
        List videoCallbackProviders = Collections.emptyList();
        ArrayList videoCallbackSetProviders = new ArrayList<>(1);
        videoCallbackSetProviders.add(this.appModule.baseVideoCallbacksSetProvider);
        this.videoCallbacksSetProvider = new SetProvider<>(videoCallbackProviders, videoCallbackSetProviders);
        Provider unitFactory = new UnitFactory(
                this.videoCallbacksSetProvider
        );
        this.unitProvider = !(unitFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(unitFactory) : unitFactory;
        Provider payloadKeyFactory = new KeyProviderFactory(
                this.payloadStateProvider, bindingExecutor, this.networkProvider
        );
        this.payloadKeyProvider = !(payloadKeyFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(payloadKeyFactory) : payloadKeyFactory;
        // Renderer-derived set of keys, next to one single payload key binding; RequestFactory
        // consumes the merged set.
        this.rendererKeySetProvider = new MediaProviderFactory(
                scopeModule, this.rendererProvider
        );
        ArrayList keyProviders = new ArrayList<>(1);
        ArrayList keySetProviders = new ArrayList<>(1);
        keyProviders.add(this.payloadKeyProvider);
        keySetProviders.add(this.rendererKeySetProvider);
        this.keySetProvider = new SetProvider<>(keyProviders, keySetProviders);
        Provider requestFactory = new RequestFactory(
                this.keySetProvider, 0
        );
        this.requestProvider = !(requestFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(requestFactory) : requestFactory;
        Provider schedulePlacementFactory = new PlacementFactory(
                this.schedulerProvider, this.coreComponent.taskExecutorProvider, 1
        );
        this.schedulePlacementProvider = !(schedulePlacementFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(schedulePlacementFactory) : schedulePlacementFactory;
        this.hostPlacementProvider = new PlacementBindingFactory(
                this.hostProvider, bindingExecutor
        );
        this.rendererPlacementSetProvider = new SignalProviderFactory(
                scopeModule, this.rendererProvider
        );
        // Two single placements (schedule, host) and two sets (appModule base and the renderer's).
        ArrayList placementProviders = new ArrayList<>(2);
        ArrayList placementSetProviders = new ArrayList<>(2);
        placementSetProviders.add(this.appModule.basePlacementSetProvider);
        placementProviders.add(this.schedulePlacementProvider);
        placementProviders.add(this.hostPlacementProvider);
        placementSetProviders.add(this.rendererPlacementSetProvider);
        this.placementSetProvider = new SetProvider<>(placementProviders, placementSetProviders);
        // Left unwrapped; QueueFactory is its only consumer.
        this.adCacheProvider = new CacheBuilderFactory(
                this.placementSetProvider);
        Provider queueBindingFactory = new SessionHandleFactory(
                this.payloadStateProvider, bindingExecutor, this.networkProvider, 0
        );
        this.queueBindingProvider = !(queueBindingFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(queueBindingFactory) : queueBindingFactory;
        ArrayList queueProviders = new ArrayList<>(1);
        // The queue aggregate has one single binding and no set providers.
        List queueSetProviders = Collections.emptyList();
        queueProviders.add(this.queueBindingProvider);
        this.queueSetProvider = new SetProvider<>(queueProviders, queueSetProviders);
        Provider queueStateFactory = new QueueFactory(
                this.adCacheProvider,
                this.queueSetProvider,
                bindingExecutor,
                this.coreComponent.scheduledExecutorProvider
        );
        this.queueStateProvider = !(queueStateFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(queueStateFactory) : queueStateFactory;
        // Setup derives from validatorProvider, so the validator block must come first.
        Provider setupFactory = new ProviderWrapper(
                this.validatorProvider, 2
        );
        this.setupProvider = !(setupFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(setupFactory) : setupFactory;
        this.setupBindingSetProvider = new SetupFactory(
                this.setupProvider, 0
        );
        // Reverse of the queue case: no single bindings and one set provider.
        List setupProviders = Collections.emptyList();
        ArrayList setupSetProviders = new ArrayList<>(1);
        setupSetProviders.add(this.setupBindingSetProvider);
        this.setupSetProvider = new SetProvider<>(setupProviders, setupSetProviders);
        Provider sourceFactory = new SourceFactory(
                this.setupSetProvider, 1
        );
        this.sourceProvider = !(sourceFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(sourceFactory) : sourceFactory;
        // Same class as labelOverlayProvider, but with two inputs and trailing value 1, giving the
        // timer that timer() returns.
        Provider timerFactory = new LabelBindingFactory(
                this.slotProvider, this.sourceProvider, 1
        );
        this.timerProvider = !(timerFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(timerFactory) : timerFactory;
        Provider sessionFactory = new LabelBindingFactory(
                this.bridgeProvider, this.contextHolder, 2
        );
        this.sessionProvider = !(sessionFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(sessionFactory) : sessionFactory;
        this.rowBindingProvider = new RowBindingFactory(
                scopeModule, this.sessionProvider, 0
        );
        // One row binding and no set providers; UrlFactory builds urlProvider from the result.
        ArrayList rowProviders = new ArrayList<>(1);
        List rowSetProviders = Collections.emptyList();
        rowProviders.add(this.rowBindingProvider);
        this.rowSetProvider = new SetProvider<>(rowProviders, rowSetProviders);
        UrlFactory urlFactory = new UrlFactory(
                this.rowSetProvider, 1
        );
        this.urlProvider = (Object) urlFactory instanceof MemoizedProvider
                ? urlFactory : new MemoizedProvider<>(urlFactory);
        Provider viewKeyItemSetFactory = new KeyItemFactory(
                this.executorProvider, bindingExecutor, this.jsonConfigProvider, 0
        );
        this.viewKeyItemSetProvider = !(viewKeyItemSetFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(viewKeyItemSetFactory) : viewKeyItemSetFactory;
        // No single key items; two sets (appModule base and the executor-based KeyItemFactory set)
        // feed StoreFactory.
        List keyItemProviders = Collections.emptyList();
        ArrayList keyItemSetProviders = new ArrayList<>(2);
        keyItemSetProviders.add(this.appModule.baseKeyItemSetProvider);
        keyItemSetProviders.add(this.viewKeyItemSetProvider);
        this.keyItemSetProvider = new SetProvider<>(keyItemProviders, keyItemSetProviders);
        StoreFactory storeFactory = new StoreFactory(
                this.appModule.appContextProvider,
                this.keyItemSetProvider,
                this.contextHolder
        );
        this.storeProvider = (Object) storeFactory instanceof MemoizedProvider
                ? storeFactory : new MemoizedProvider<>(storeFactory);
        // The only place clock is used; the resulting helper feeds both internalHelperProvider and
        // the resolver.
        Provider signalsHelperFactory = new SignalsHelperFactory(
                this.clock,
                this.appModule.appContextProvider,
                this.coreComponent.sdkInfoProvider,
                this.contextHolder,
                this.coreComponent.bufferPoolProvider
        );
        this.signalsHelperProvider = !(signalsHelperFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(signalsHelperFactory) : signalsHelperFactory;
        CursorFactory internalHelperFactory = new CursorFactory(
                this.lateRegistry, this.appModule.appContextProvider, this.signalsHelperProvider
        );
        this.internalHelperProvider = (Object) internalHelperFactory instanceof MemoizedProvider
                ? internalHelperFactory : new MemoizedProvider<>(internalHelperFactory);
        // SignalFactory again, now with scopeModule rather than the scheduler, giving the cursor
        // binding.
        this.cursorBindingProvider = new SignalFactory(
                scopeModule, this.coreComponent.taskExecutorProvider
        );
        ArrayList cursorProviders = new ArrayList<>(1);
        ArrayList cursorSetProviders = new ArrayList<>(1);
        cursorSetProviders.add(this.appModule.baseCursorSetProvider);
        cursorProviders.add(this.cursorBindingProvider);
        this.cursorSetProvider = new SetProvider<>(cursorProviders, cursorSetProviders);
        // PipelineFactory with trailing value 1 over the cursor set, unlike pipelineProvider's 0
        // over the signal set.
        Provider cursorStateFactory = new PipelineFactory(
                this.cursorSetProvider, 1
        );
        this.cursorStateProvider = !(cursorStateFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(cursorStateFactory) : cursorStateFactory;
        // Takes seventeen inputs, most of them built above. It must stay near the end of the
        // constructor because it depends on the gate, bridge, slot, store, executor, both helpers
        // and the cursor state.
        Provider resolverFactory = new ResolverFactory(
                this.gateProvider,
                this.bridgeProvider,
                this.appModule.queryProvider,
                this.slotProvider,
                this.appModule.lifecycleProvider,
                this.coreComponent.taskExecutorProvider,
                this.storeProvider,
                this.executorProvider,
                this.internalHelperProvider,
                this.signalsHelperProvider,
                this.coreComponent.identityProvider,
                this.cursorStateProvider,
                this.coreComponent.eventLoggerProvider,
                this.coreComponent.eventReporterProvider,
                this.coreComponent.clickHandlerProvider,
                this.coreComponent.taskRunnerProvider,
                this.optionProvider
        );
        this.resolverProvider = !(resolverFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(resolverFactory) : resolverFactory;
        // Eleven inputs in the same order that payloadHolder() passes to AdPayloadHolder; a change
        // to one list usually needs the same change to the other.
        Provider uploaderFactory = new UploaderFactory(
                this.gateProvider,
                this.optionProvider,
                this.pipelineProvider,
                this.bridgeProvider,
                this.tagStateProvider,
                this.queueStateProvider,
                this.appModule.lifecycleProvider,
                this.unitProvider,
                this.slotProvider,
                this.urlProvider,
                this.requestProvider
        );
        this.uploaderProvider = !(uploaderFactory instanceof MemoizedProvider)
                ? new MemoizedProvider<>(uploaderFactory) : uploaderFactory;
    }

    /**
     * The gate comes from the task aggregate; get() goes through the MemoizedProvider wrapper
     * built in the constructor.
     */
    @Override
    public final AdGate gate() {
        return this.gateProvider.get();
    }

    @Override
    public final AdPipeline pipeline() {
        return this.pipelineProvider.get();
    }

    @Override
    public final AdValidator validator() {
        return this.validatorProvider.get();
    }

    /**
     * The bridge derives from the merged event-sink set, so every sink listed there is behind it.
     */
    @Override
    public final AdBridge bridge() {
        return this.bridgeProvider.get();
    }

    @Override
    public final AdSlot slot() {
        return this.slotProvider.get();
    }

    @Override
    public final AdUrl url() {
        return this.urlProvider.get();
    }

    @Override
    public final AdTimer timer() {
        return this.timerProvider.get();
    }

    @Override
    public final AdSessionComponent sessionComponent() {
        AdSessionState sessionState = this.configModule.sessionState;
        Objects.requireNonNull(sessionState, "Cannot return null from a non-@Nullable @Provides method");
        AdConfig adConfig = this.configModule.adConfig;
        Objects.requireNonNull(adConfig, "Cannot return null from a non-@Nullable @Provides method");
        // Validator and tag state come from the same memoized providers that the accessors and
        // uploader use.
        AdValidator validator = this.validatorProvider.get();
        AdTagState tagState = this.tagStateProvider.get();
        EventDispatcher eventDispatcher = this.appModule.baseModule.eventDispatcher;
        // adConfig is read and checked again here and once more for the component itself; the same
        // field backs all three uses.
        AdConfig payloadConfig = this.configModule.adConfig;
        Objects.requireNonNull(payloadConfig, "Cannot return null from a non-@Nullable @Provides method");
        String configString = this.configModule.configString;
        ReportSink reportSink = this.appModule.reportSinkProvider.get();
        AdClock adClock = this.configModule.adClock();
        // The payload helper is built inline from config, config string, report sink and the
        // module's clock, not through a provider.
        AdPayloadHelper payloadHelper = new AdPayloadHelper(payloadConfig, configString, reportSink, adClock);
        AdSchedule schedule = this.schedulerProvider.get();
        int setMarker = FixedSet.marker;
        // The listener set is appModule's default listeners plus one binding that pairs the click
        // listener with the default executor.
        SetBuilder listenerBuilder = new SetBuilder<>(2);
        listenerBuilder.addAll(this.appModule.baseModule.defaultListeners);
        ClickListener clickListener = this.appModule.clickListenerProvider.get();
        ListenerExecutor defaultExecutor = ListenerExecutors.defaultExecutor;
        Objects.requireNonNull(defaultExecutor, "Cannot return null from a non-@Nullable @Provides method");
        listenerBuilder.add(new Binding<>(clickListener, defaultExecutor));
        FixedSet listeners = listenerBuilder.build();
        // The session factory receives the listener set inside this holder.
        AdListenerHolder listenerHolder = new AdListenerHolder(listeners);
        AdSessionFactory sessionFactory = new AdSessionFactory(
                sessionState, adConfig, validator, tagState, eventDispatcher, payloadHelper, schedule, listenerHolder
        );
        Context context = this.appModule.appContextProvider.get();
        BaseScopeModule scopeBase = this.scopeModule;
        // consentState is passed on without a null check, whereas presenter is checked.
        ConsentState consentState = scopeBase.consentState;
        AdPresenter presenter = scopeBase.presenter;
        Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        // The event set gets exactly two contributions: the renderer as a singleton set and the
        // session handle, both bound to the alternate executor.
        SetBuilder eventBuilder = new SetBuilder<>(2);
        ScopeModule rendererScope = this.scopeModule;
        AdRenderer renderer = this.rendererProvider.get();
        // Throws NullPointerException without a message if scopeModule is null, before the
        // renderer binding is made.
        Objects.requireNonNull(rendererScope);
        ListenerExecutor alternateExecutor = ListenerExecutors.alternateExecutor;
        Set rendererBindings = Collections.singleton(new Binding<>(renderer, alternateExecutor));
        Objects.requireNonNull(rendererBindings, "Cannot return null from a non-@Nullable @Provides method");
        eventBuilder.addAll(rendererBindings);
        AdSessionHandle sessionHandle = this.sessionHandleProvider.get();
        eventBuilder.add(new Binding<>(sessionHandle, alternateExecutor));
        FixedSet events = eventBuilder.build();
        // The event set built just above is wrapped in this holder.
        AdEventHolder eventHolder = new AdEventHolder(events);
        AdQueueState queueState = this.queueStateProvider.get();
        AdQuery query = this.appModule.queryProvider.get();
        AdLabel label = this.labelProvider.get();
        AdConfig componentConfig = this.configModule.adConfig;
        Objects.requireNonNull(componentConfig, "Cannot return null from a non-@Nullable @Provides method");
        AdMonitor monitor = this.coreComponent.monitorProvider.get();
        // Ten arguments: the session factory, app context, scope consent and presenter, the event
        // holder, then the queue state, query, label, checked config and core monitor.
        return new AdSessionComponent(
                sessionFactory, context, consentState, presenter, eventHolder, queueState, query, label,
                componentConfig, monitor
        );
    }

    /**
     * The resolver's seventeen inputs are resolved inside ResolverFactory, not here.
     */
    @Override
    public final AdResolver resolver() {
        return this.resolverProvider.get();
    }

    @Override
    public final AdUploader uploader() {
        return this.uploaderProvider.get();
    }

    /**
     * Builds a new holder on each call from the same eleven providers, in the same order, that
     * UploaderFactory receives. Each get() goes to that provider, so the parts match those behind
     * uploader() wherever a provider is memoized.
     */
    @Override
    public final AdPayloadHolder payloadHolder() {
        return new AdPayloadHolder(
                this.gateProvider.get(),
                this.optionProvider.get(),
                this.pipelineProvider.get(),
                this.bridgeProvider.get(),
                this.tagStateProvider.get(),
                this.queueStateProvider.get(),
                this.appModule.lifecycleProvider.get(),
                this.unitProvider.get(),
                this.slotProvider.get(),
                this.urlProvider.get(),
                this.requestProvider.get()
        );
    }
}
