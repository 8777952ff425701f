/*
 * Builds the object graph for one ad request and hands out the emitters, bundles and presenter
 * made from it. The constructor turns factories into providers, each taking earlier fields as
 * inputs, so fields are assigned in dependency order. For each event kind (load, click,
 * impression, display, reward, paid event, lifecycle, overlay, video, exposure, failure, ready,
 * layout, visibility, dismiss), a SetProvider merges single listener entries with whole listener
 * sets, and an emitter is built over that merged set. appModule and requestModule supply shared
 * executors, contexts and listener sets. clock and scheduler supply state that getPresenter reads
 * directly.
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
import java.util.Set;

import org.json.JSONObject;

import buffers.BufferUtils;

/**
 * Most providers are wrapped in CachedProvider before being stored. The public getters only call
 * get() on these fields or combine their values, so each getter's result depends on how the stored
 * provider chain produces its object.
 */
public final class AdsComponent extends BaseAdsComponent {
    /**
     * appModule and requestModule are the two parents this graph reads from: executors, clocks,
     * settings and resolvers come from appModule, while contexts, format, ad config and the
     * caller's listener sets come from requestModule.
     */
    public final AdsComponentImpl2 appModule;
    public final RequestComponent requestModule;
    public final LazyHolder signalCache;
    /**
     * bufferUtils and pendingSet are two separate BufferUtils instances. bufferUtils goes to the
     * frame listener factory, and pendingSet goes to the handler factory that produces
     * storageProvider_2.
     */
    public final BufferUtils bufferUtils;
    public final ProviderModule clock;
    public final ContextModule scheduler;
    public final BufferUtils pendingSet;
    public final BufferPool timing;
    /**
     * Request info is read by more factories than any other provider here and is stored unwrapped,
     * straight from its factory.
     */
    public final InstanceProvider<RequestInfo> requestInfoProvider;
    public final InstanceProvider clientProvider;
    public final InstanceProvider<ListenerEntry<LoadListener>> pageProvider;
    public final InstanceProvider<ScriptRuntime> jsonProvider;
    public final InstanceProvider<JSONObject> configProvider;
    public final InstanceProvider<ContentLoader> networkProvider;
    public final InstanceProvider<ContentReader> viewProvider;
    public final InstanceProvider<ContentParser> loaderProvider;
    public final InstanceProvider<ContentController> executorProvider;
    /**
     * Fields typed Set<ListenerEntry<...>> either hold a merged SetProvider or a factory that
     * yields a whole set. The merged ones are the inputs to the emitter fields of the same
     * listener type.
     */
    public final InstanceProvider<Set<ListenerEntry<LoadListener>>> pairProvider;
    public final InstanceProvider<AdFrame> pairProvider_2;
    public final InstanceProvider<FrameTracker> pairProvider_3;
    public final InstanceProvider<ListenerEntry<LoadListener>> pairProvider_4;
    public final InstanceProvider<Set<ListenerEntry<LoadListener>>> listProvider;
    public final InstanceProvider<LoadEmitter> signalProvider;
    public final InstanceProvider<EventRelay> observerProvider;
    public final InstanceProvider<ListenerEntry<ImpressionListener>> eventBusProvider;
    public final InstanceProvider<AdState> observerProvider_3;
    public final InstanceProvider<AdResponse> observerProvider_4;
    public final InstanceProvider<ResponseHandler> observerProvider_5;
    public final InstanceProvider<View> observerProvider_6;
    public final InstanceProvider<AdRenderer> observerProvider_7;
    public final InstanceProvider<ListenerEntry<ImpressionListener>> linkProvider;
    public final InstanceProvider<ClickTracker> observerProvider_8;
    public final InstanceProvider<ClickReporter> observerProvider_9;
    public final InstanceProvider<ListenerEntry<ClickListener>> observerProvider_10;
    public final InstanceProvider<ListenerEntry<ClickListener>> observerProvider_11;
    public final InstanceProvider<ListenerEntry<AppEventListener>> observerProvider_12;
    public final InstanceProvider<Set<ListenerEntry<AppEventListener>>> observerSetProvider;
    public final InstanceProvider<AppEventEmitter> observerProvider_13;
    public final InstanceProvider<ListenerEntry<ClickListener>> observerProvider_14;
    public final InstanceProvider<ListenerEntry<ClickListener>> observerProvider_15;
    public final InstanceProvider<Set<ListenerEntry<ClickListener>>> corsProvider;
    public final InstanceProvider<Set<ListenerEntry<ClickListener>>> handlerProvider;
    public final InstanceProvider<ClickEmitter> builderProvider;
    public final InstanceProvider<ClickScheduler> rulesProvider;
    public final InstanceProvider<Set<ListenerEntry<ImpressionListener>>> metadataProvider;
    public final InstanceProvider<ViewContainer> managerProvider;
    public final InstanceProvider<View> viewModelFactoryProvider;
    public final InstanceProvider<ViewabilityMonitor> builderProvider_2;
    public final InstanceProvider<ListenerEntry<ImpressionListener>> loggerProvider;
    public final InstanceProvider<Set<ListenerEntry<ImpressionListener>>> servicesProvider;
    public final InstanceProvider<ImpressionEmitter> analyticsProvider_2;
    public final InstanceProvider<ListenerEntry<DisplayListener>> displayProvider;
    public final InstanceProvider<ListenerEntry<DisplayListener>> analyticsProvider_3;
    public final InstanceProvider<ListenerEntry<DisplayListener>> analyticsProvider_4;
    public final InstanceProvider<Set<ListenerEntry<DisplayListener>>> interceptorsProvider;
    public final InstanceProvider<DisplayEmitter> analyticsProvider_5;
    public final InstanceProvider<RewardListener> analyticsProvider_6;
    public final InstanceProvider<ListenerEntry<RewardListener>> analyticsProvider_7;
    public final InstanceProvider<Set<ListenerEntry<RewardListener>>> producersProvider;
    public final InstanceProvider<RewardEmitter> analyticsProvider_8;
    public final InstanceProvider<ListenerEntry<PaidEventListener>> sourcesProvider;
    public final InstanceProvider<Set<ListenerEntry<PaidEventListener>>> filtersProvider;
    public final InstanceProvider<PaidEventEmitter> analyticsProvider_9;
    public final InstanceProvider<ListenerEntry<LifecycleListener>> listenersProvider;
    public final InstanceProvider<ListenerEntry<LifecycleListener>> lifecycleProvider;
    public final InstanceProvider<OverlayMonitor> analyticsProvider_10;
    public final InstanceProvider<ListenerEntry<LifecycleListener>> analyticsProvider_11;
    public final InstanceProvider<ListenerEntry<LifecycleListener>> analyticsProvider_12;
    public final InstanceProvider<Set<ListenerEntry<LifecycleListener>>> eventsProvider;
    public final InstanceProvider<LifecycleEmitter> persistenceProvider;
    public final InstanceProvider<ImpressionRecorder> databaseProvider;
    public final InstanceProvider<ListenerEntry<zzo>> dataProvider;
    public final InstanceProvider<ListenerEntry<zzo>> networkProvider_2;
    public final InstanceProvider<Set<ListenerEntry<zzo>>> executorProvider_2;
    public final InstanceProvider<ListenerEntry<zzo>> jobProvider;
    public final InstanceProvider<Set<ListenerEntry<zzo>>> adToolsProvider;
    public final InstanceProvider<OverlayEmitter> callbackProvider;
    public final InstanceProvider<Set<ListenerEntry<VideoController.VideoLifecycleCallbacks>>> providersProvider;
    public final InstanceProvider<VideoEmitter> dispatcherProvider;
    public final InstanceProvider<ListenerEntry<ExposureListener>> analyticsProvider_13;
    public final InstanceProvider<Set<ListenerEntry<ExposureListener>>> batcherProvider;
    public final InstanceProvider<Set<ListenerEntry<ExposureListener>>> hitsProvider;
    public final InstanceProvider<ExposureEmitter> dispatcherProvider_2;
    public final InstanceProvider<ListenerEntry<FailureListener>> eventReporterProvider;
    public final InstanceProvider<ListenerEntry<FailureListener>> callbacksProvider;
    public final InstanceProvider<Set<ListenerEntry<FailureListener>>> eventProvider;
    public final InstanceProvider<Set<ListenerEntry<FailureListener>>> managerProvider_2;
    public final InstanceProvider<FailureEmitter> eventBusProvider_2;
    public final InstanceProvider<ListenerEntry<ReadyListener>> pipelineProvider;
    public final InstanceProvider<Set<ListenerEntry<ReadyListener>>> analyticsProvider_14;
    public final InstanceProvider<ReadyEmitter> analyticsProvider_15;
    public final InstanceProvider<LayoutListener> dataProvider_2;
    public final InstanceProvider<Set<ListenerEntry<LayoutListener>>> storageProvider;
    public final InstanceProvider<Set<ListenerEntry<LayoutListener>>> providersProvider_2;
    public final InstanceProvider<LayoutEmitter> analyticsProvider_16;
    public final InstanceProvider<OverlayCoordinator> analyticsProvider_17;
    public final InstanceProvider<Set<ListenerEntry<VisibilityListener>>> executorProvider_3;
    public final InstanceProvider<Set<ListenerEntry<VisibilityListener>>> providersProvider_3;
    public final InstanceProvider<VisibilityEmitter> sessionProvider;
    public final InstanceProvider<MediaLoader> jobProvider_2;
    /**
     * Typed with the library's zzb class and built from the media loader. Only the assembler
     * consumes it.
     */
    public final InstanceProvider<zzb> storageProvider_2;
    public final InstanceProvider<ListenerEntry<DismissListener>> storageProvider_3;
    public final InstanceProvider<Set<ListenerEntry<DismissListener>>> cacheTypesProvider;
    public final InstanceProvider<DismissEmitter> dismissEmitterProvider;
    public final InstanceProvider<AdAssembler> assemblerProvider;

    /**
     * Only the two parent components and two modules come from outside. signalCache, both
     * BufferUtils and the BufferPool are created fresh, so every AdsComponent has its own
     * instances of them.
     */
    public AdsComponent(AdsComponentImpl2 appModule, RequestComponent requestModule, ProviderModule clock, ContextModule contextModule) {
        this.appModule = appModule;
        this.requestModule = requestModule;
        // signalCache is shared by the load listener (143), the lifecycle listener (286) and the
        // overlay listener (311) factories.
        this.signalCache = new LazyHolder();
        this.bufferUtils = new BufferUtils();
        this.clock = clock;
        this.scheduler = contextModule;
        this.pendingSet = new BufferUtils();
        this.timing = new BufferPool();
        // Built directly from clock and not wrapped. Its value is whatever RequestInfoFactory
        // yields on each get().
        this.requestInfoProvider = new RequestInfoFactory(clock);
        // First use of the pattern repeated throughout: build a factory into the raw local, then
        // wrap it in CachedProvider unless it already is one, so a provider is never wrapped
        // twice. Because the local is raw-typed, it can be assigned to fields of any
        // InstanceProvider type.
        InstanceProvider objectProvider = new StoreAccessFactory(requestModule.applicationContextProvider, requestInfoProvider, appModule.storeProvider, 1);
        Object emptyMarker = CachedProvider.EMPTY;
        if (!(objectProvider instanceof CachedProvider)) {
            objectProvider = new CachedProvider<>(objectProvider);
        }
        this.clientProvider = objectProvider;
        // The load listener entry built here becomes one of the two single entries merged into
        // listProvider.
        objectProvider = new LoadListenerFactory(signalCache, clientProvider, 2);
        if (!(objectProvider instanceof CachedProvider)) {
            objectProvider = new CachedProvider<>(objectProvider);
        }
        this.pageProvider = objectProvider;
        // RuntimeFactory is reused at 248 and 363 with other inputs and other trailing integers.
        // Each result is stored in a field of a different type (ScriptRuntime, ImpressionEmitter,
        // LayoutListener), which only compiles because the local is raw.
        objectProvider = new RuntimeFactory(appModule.runtimeProvider, 0);
        this.jsonProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // ConfigJsonFactory is reused at 284 with the paid-event set and the integer 2, which
        // yields the PaidEventEmitter instead of this JSONObject.
        objectProvider = new ConfigJsonFactory(requestInfoProvider, 1);
        if (!(objectProvider instanceof CachedProvider)) {
            objectProvider = new CachedProvider<>(objectProvider);
        }
        this.configProvider = objectProvider;
        // Start of the content chain: loader, then reader and parser, then controller. The
        // controller (executorProvider) and configProvider feed the listener set factories for
        // load (166), click (213), overlay (314) and visibility (374).
        objectProvider = new ContentLoaderFactory(requestInfoProvider, appModule.executorServiceProvider, configProvider, FlagValues.DEFAULT);
        if (!(objectProvider instanceof CachedProvider)) {
            objectProvider = new CachedProvider<>(objectProvider);
        }
        this.networkProvider = objectProvider;
        objectProvider = new ContentReaderFactory(requestModule.contextProvider, networkProvider, 0);
        this.viewProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ContentParserFactory(networkProvider, jsonProvider, TimeSources.SYSTEM, 0);
        this.loaderProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ContentControllerFactory(jsonProvider, viewProvider, appModule.executorProvider, loaderProvider, appModule.clockProvider);
        this.executorProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Several factories take androidx.emoji2.text.l_2.k as an argument. It is passed through
        // unchanged at every such call here.
        objectProvider = new LoadListenerSetFactory(executorProvider, androidx.emoji2.text.l_2.k, configProvider, 0);
        this.pairProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The frame, its tracker and the frame listener entry are left unwrapped. pairProvider_2
        // is also read by the overlay monitor factory at 289.
        this.pairProvider_2 = new AdFrameFactory(contextModule);
        this.pairProvider_3 = new FrameTrackerFactory(pairProvider_2);
        this.pairProvider_4 = new FrameListenerFactory(bufferUtils, pairProvider_3, 1);
        int capacity = SetProvider.DEFAULT_SIZE;
        // The list capacities match the number of adds exactly: 2 single entries (pageProvider,
        // pairProvider_4) and 3 sets (two from requestModule, plus pairProvider).
        ArrayList listCaches = new ArrayList<>(2);
        ArrayList listSources = new ArrayList<>(3);
        listSources.add(requestModule.loadListenerSet);
        listSources.add(requestModule.secondLoadListenerSet);
        listCaches.add(pageProvider);
        listSources.add(pairProvider);
        listCaches.add(pairProvider_4);
        // The first list holds providers of single ListenerEntry values and the second holds
        // providers of whole sets. The same convention is kept for every SetProvider below.
        this.listProvider = new SetProvider<>(listCaches, listSources);
        // The LoadEmitter over the merged load set is returned by getLoadEmitter, used in
        // getPresenter, and at 363 turned into the layout listener.
        objectProvider = new LoadEmitterFactory(listProvider, 0);
        this.signalProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // EventRelays.PROVIDER comes from outside this class. Wrapping it here gives this
        // component its own CachedProvider around it. The relay then backs the impression, click,
        // app event, display, paid event, overlay and failure entries, each paired with
        // appModule.executorProvider.
        objectProvider = EventRelays.PROVIDER;
        this.observerProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ImpressionListenerFactory(observerProvider, appModule.executorProvider, 0);
        this.eventBusProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // AdState and AdResponse factories read from clock and are not wrapped. AdState feeds the
        // renderer and the click tracker and reporter.
        this.observerProvider_3 = new AdStateFactory(clock);
        this.observerProvider_4 = new AdResponseFactory(clock);
        objectProvider = new ResponseHandlerFactory(appModule.factoryProvider, appModule.resolverProvider, requestInfoProvider, observerProvider_4, 2);
        this.observerProvider_5 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.observerProvider_6 = new FrameViewFactory(contextModule, 2);
        // The renderer takes twelve inputs, including the response handler (built over
        // observerProvider_4) and the frame view. It is then adapted into impression (193), click
        // (212), display (254), lifecycle (288) and failure (345) entries.
        objectProvider = new AdRendererFactory(requestModule.contextProvider, androidx.emoji2.text.l_2.k, appModule.executorProvider, appModule.scheduledExecutorProvider, observerProvider_3, requestInfoProvider, requestModule.schedulerProvider, observerProvider_5, observerProvider_6, appModule.settingsProvider, requestModule.trafficProvider, appModule.hostProvider);
        this.observerProvider_7 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.linkProvider = new RendererImpressionFactory(observerProvider_7, androidx.emoji2.text.l_2.k, 0);
        // The ClickTracker and ClickReporter pair built here is passed together into the click
        // (198), display (250), exposure (333) and ready (355) entry factories.
        objectProvider = new ClickTrackerFactory(requestModule.contextProvider, appModule.labelProvider, appModule.modelProvider, observerProvider_3, requestInfoProvider, appModule.factoryProvider, 0);
        this.observerProvider_8 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ClickReporterFactory(requestModule.contextProvider, appModule.labelProvider, observerProvider_3, requestInfoProvider, appModule.factoryProvider, appModule.clientProvider, requestModule.adUnitProvider);
        this.observerProvider_9 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // ContentParserFactory is reused from 162 with other inputs and trailing integer 1, and
        // its result is stored as a click listener entry.
        objectProvider = new ContentParserFactory(observerProvider_8, androidx.emoji2.text.l_2.k, observerProvider_9, 1);
        this.observerProvider_10 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new RelayClickFactory(observerProvider, appModule.executorProvider);
        this.observerProvider_11 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ContentReaderFactory(observerProvider, appModule.executorProvider, 1);
        this.observerProvider_12 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // App events: one entry from the relay plus requestModule's set. The resulting
        // AppEventEmitter is itself wrapped as a click entry at 211.
        ArrayList loopCaches = new ArrayList<>(1);
        ArrayList loopSources = new ArrayList<>(1);
        loopSources.add(requestModule.appEventListenerSet);
        loopCaches.add(observerProvider_12);
        this.observerSetProvider = new SetProvider<>(loopCaches, loopSources);
        objectProvider = new AppEventEmitterFactory(observerSetProvider, requestInfoProvider, 1);
        this.observerProvider_13 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.observerProvider_14 = new AppEventClickFactory(observerProvider_13, androidx.emoji2.text.l_2.k, 0);
        this.observerProvider_15 = new RendererClickFactory(observerProvider_7, androidx.emoji2.text.l_2.k, 0);
        objectProvider = new ClickListenerSetFactory(executorProvider, androidx.emoji2.text.l_2.k, configProvider);
        this.corsProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Click set capacities match the adds: 6 single entries (two from requestModule, the
        // tracker and reporter pair, relay, app event, renderer) and 3 sets (two from
        // requestModule, plus corsProvider).
        ArrayList sourceCaches = new ArrayList<>(6);
        ArrayList sourceSources = new ArrayList<>(3);
        sourceCaches.add(requestModule.clickListener);
        sourceCaches.add(requestModule.secondClickListener);
        sourceSources.add(requestModule.clickListenerSet);
        sourceSources.add(requestModule.secondClickListenerSet);
        sourceCaches.add(observerProvider_10);
        sourceCaches.add(observerProvider_11);
        sourceCaches.add(observerProvider_14);
        sourceCaches.add(observerProvider_15);
        sourceSources.add(corsProvider);
        this.handlerProvider = new SetProvider<>(sourceCaches, sourceSources);
        // The ClickEmitter is returned by getClickEmitter and the bundles. It also feeds
        // ClickScheduler.
        objectProvider = new ClickEmitterFactory(handlerProvider, 0);
        this.builderProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The ClickScheduler from rulesProvider is reused by the impression set at 231, the
        // exposure set at 335, the failure set at 346, and by scheduler.scheduledListeners in
        // getPresenter.
        objectProvider = new ClickSchedulerFactory(builderProvider, requestInfoProvider, appModule.scheduledExecutorProvider, androidx.emoji2.text.l_2.k, 1);
        this.rulesProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.metadataProvider = new ImpressionListenerFactory(contextModule, rulesProvider);
        // Viewability chain: container and container view from the modules, then
        // ViewabilityMonitor. The monitor is adapted into an impression entry at 236 and added to
        // the view listener group in getPresenter.
        this.managerProvider = new ViewContainerFactory(contextModule, requestModule.contextProvider, requestModule.formatProvider);
        this.viewModelFactoryProvider = new ContainerViewFactory(contextModule);
        objectProvider = new ViewabilityMonitorFactory(managerProvider, requestModule.contextProvider, appModule.consentProvider, viewModelFactoryProvider, DeviceInfoSources.DEFAULT, 1);
        this.builderProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.loggerProvider = new ViewabilityImpressionFactory(contextModule, builderProvider_2, androidx.emoji2.text.l_2.k);
        // Impression set: 5 single entries and 3 sets, matching the capacities. It includes
        // metadataProvider, which yields a whole set rather than one entry.
        ArrayList servicesCaches = new ArrayList<>(5);
        ArrayList servicesSources = new ArrayList<>(3);
        servicesCaches.add(requestModule.impressionListener);
        servicesSources.add(requestModule.impressionListenerSet);
        servicesSources.add(requestModule.secondImpressionListenerSet);
        servicesCaches.add(requestModule.secondImpressionListener);
        servicesCaches.add(eventBusProvider);
        servicesCaches.add(linkProvider);
        servicesSources.add(metadataProvider);
        servicesCaches.add(loggerProvider);
        this.servicesProvider = new SetProvider<>(servicesCaches, servicesSources);
        // The ImpressionEmitter feeds the bundles and the assembler. At 309 it also builds the
        // ImpressionRecorder that getPresenter passes on.
        objectProvider = new RuntimeFactory(servicesProvider, 1);
        this.analyticsProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new TrackerDisplayFactory(observerProvider_8, androidx.emoji2.text.l_2.k, observerProvider_9, 0);
        this.displayProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new RelayDisplayFactory(observerProvider, appModule.executorProvider, 0);
        this.analyticsProvider_3 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.analyticsProvider_4 = new RendererDisplayFactory(observerProvider_7, androidx.emoji2.text.l_2.k, 0);
        // Display set: 5 single entries (two from requestModule, tracker and reporter, relay,
        // renderer) and 2 sets. The DisplayEmitter at 265 is the first input of the bundles and
        // the assembler.
        ArrayList interceptorsCaches = new ArrayList<>(5);
        ArrayList interceptorsSources = new ArrayList<>(2);
        interceptorsCaches.add(requestModule.displayListener);
        interceptorsCaches.add(requestModule.secondDisplayListener);
        interceptorsSources.add(requestModule.displayListenerSet);
        interceptorsSources.add(requestModule.secondDisplayListenerSet);
        interceptorsCaches.add(displayProvider);
        interceptorsCaches.add(analyticsProvider_3);
        interceptorsCaches.add(analyticsProvider_4);
        this.interceptorsProvider = new SetProvider<>(interceptorsCaches, interceptorsSources);
        objectProvider = new DisplayEmitterFactory(interceptorsProvider, 1);
        this.analyticsProvider_5 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Reward: the listener built from request info and resolver becomes one entry. It is
        // merged with requestModule's reward set before the RewardEmitter at 275 is built.
        objectProvider = new RewardListenerFactory(requestInfoProvider, appModule.resolverProvider, 0);
        this.analyticsProvider_6 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.analyticsProvider_7 = new RewardEntryFactory(analyticsProvider_6, androidx.emoji2.text.l_2.k, 0);
        ArrayList producersCaches = new ArrayList<>(1);
        ArrayList producersSources = new ArrayList<>(1);
        producersSources.add(requestModule.rewardListenerSet);
        producersCaches.add(analyticsProvider_7);
        this.producersProvider = new SetProvider<>(producersCaches, producersSources);
        objectProvider = new RewardEmitterFactory(producersProvider, 2);
        this.analyticsProvider_8 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Paid events: one relay entry plus requestModule's set. The emitter that results
        // (analyticsProvider_9) is the last input of the assembler.
        objectProvider = new PaidEventListenerFactory(observerProvider, appModule.executorProvider, 1);
        this.sourcesProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        ArrayList filtersCaches = new ArrayList<>(1);
        ArrayList filtersSources = new ArrayList<>(1);
        filtersSources.add(requestModule.paidEventListenerSet);
        filtersCaches.add(sourcesProvider);
        this.filtersProvider = new SetProvider<>(filtersCaches, filtersSources);
        objectProvider = new ConfigJsonFactory(filtersProvider, 2);
        this.analyticsProvider_9 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new LifecycleListenerFactory(signalCache, clientProvider, 1);
        this.listenersProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.lifecycleProvider = new RendererLifecycleFactory(observerProvider_7, androidx.emoji2.text.l_2.k, 0);
        // The OverlayMonitor is shared by a lifecycle entry (291) and an overlay entry (316).
        objectProvider = new OverlayMonitorFactory(requestModule.contextProvider, pairProvider_2, requestInfoProvider, appModule.executorServiceProvider, DeviceInfoSources.DEFAULT, 0);
        this.analyticsProvider_10 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.analyticsProvider_11 = new FrameListenerFactory(contextModule, analyticsProvider_10, 0);
        this.analyticsProvider_12 = new FrameLifecycleFactory(contextModule, requestModule.applicationContextProvider, appModule.executorServiceProvider, requestInfoProvider, requestModule.formatProvider);
        // Lifecycle set: 8 single entries (four from requestModule, plus listener, renderer,
        // monitor and frame lifecycle) and 3 sets from requestModule. The capacities match the
        // counts.
        ArrayList eventsCaches = new ArrayList<>(8);
        ArrayList eventsSources = new ArrayList<>(3);
        eventsCaches.add(requestModule.lifecycleListener);
        eventsCaches.add(requestModule.secondLifecycleListener);
        eventsCaches.add(requestModule.thirdLifecycleListener);
        eventsSources.add(requestModule.lifecycleListenerSet);
        eventsSources.add(requestModule.secondLifecycleListenerSet);
        eventsSources.add(requestModule.thirdLifecycleListenerSet);
        eventsCaches.add(requestModule.fourthLifecycleListener);
        eventsCaches.add(listenersProvider);
        eventsCaches.add(lifecycleProvider);
        eventsCaches.add(analyticsProvider_11);
        eventsCaches.add(analyticsProvider_12);
        this.eventsProvider = new SetProvider<>(eventsCaches, eventsSources);
        objectProvider = new LifecycleEmitterFactory(eventsProvider, 1);
        this.persistenceProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new FrameViewFactory(analyticsProvider_2, 0);
        this.databaseProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Pairs signalCache with the ImpressionRecorder to make one of the overlay entries.
        this.dataProvider = new OverlayListenerFactory(signalCache, databaseProvider);
        objectProvider = new AppEventClickFactory(observerProvider, appModule.executorProvider, 1);
        this.networkProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new OverlayListenerSetFactory(executorProvider, androidx.emoji2.text.l_2.k, configProvider, 0);
        this.executorProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.jobProvider = new MonitorOverlayFactory(contextModule, analyticsProvider_10, 0);
        // Overlay set: 3 single entries and 2 sets. The OverlayEmitter built from it at 325 reuses
        // RewardEmitterFactory with integer 1. It is returned by getOverlayEmitter and used by the
        // overlay coordinator and the assembler.
        ArrayList adToolsCaches = new ArrayList<>(3);
        ArrayList adToolsSources = new ArrayList<>(2);
        adToolsSources.add(requestModule.overlayListenerSet);
        adToolsCaches.add(dataProvider);
        adToolsCaches.add(networkProvider_2);
        adToolsSources.add(executorProvider_2);
        adToolsCaches.add(jobProvider);
        this.adToolsProvider = new SetProvider<>(adToolsCaches, adToolsSources);
        objectProvider = new RewardEmitterFactory(adToolsProvider, 1);
        this.callbackProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The video set has no single entries; it holds only requestModule's video callback set.
        List emptyList = Collections.emptyList();
        ArrayList adStorageSources = new ArrayList<>(1);
        adStorageSources.add(requestModule.videoCallbackSet);
        this.providersProvider = new SetProvider<>(emptyList, adStorageSources);
        objectProvider = new VideoEmitterFactory(providersProvider);
        this.dispatcherProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new ExposureListenerFactory(observerProvider_8, androidx.emoji2.text.l_2.k, observerProvider_9);
        this.analyticsProvider_13 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The exposure set merges the tracker and reporter entry with the set produced from
        // ClickScheduler.
        this.batcherProvider = new RendererLifecycleFactory(contextModule, rulesProvider);
        ArrayList hitsCaches = new ArrayList<>(1);
        ArrayList hitsSources = new ArrayList<>(1);
        hitsCaches.add(analyticsProvider_13);
        hitsSources.add(batcherProvider);
        this.hitsProvider = new SetProvider<>(hitsCaches, hitsSources);
        objectProvider = new ExposureEmitterFactory(hitsProvider, 0);
        this.dispatcherProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Failure set: the relay and renderer entries plus requestModule's set and the one made
        // from ClickScheduler. The FailureEmitter at 354 is not wrapped and feeds the
        // ReadyEmitter.
        objectProvider = new FailureListenerFactory(observerProvider, appModule.executorProvider, 1);
        this.eventReporterProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.callbacksProvider = new RendererFailureFactory(observerProvider_7, androidx.emoji2.text.l_2.k);
        this.eventProvider = new RendererClickFactory(contextModule, rulesProvider);
        ArrayList reportersCaches = new ArrayList<>(2);
        ArrayList reportersSources = new ArrayList<>(2);
        reportersSources.add(requestModule.failureListenerSet);
        reportersCaches.add(eventReporterProvider);
        reportersCaches.add(callbacksProvider);
        reportersSources.add(eventProvider);
        this.managerProvider_2 = new SetProvider<>(reportersCaches, reportersSources);
        this.eventBusProvider_2 = new FailureEmitterFactory(managerProvider_2);
        objectProvider = new ViewabilityImpressionFactory(observerProvider_8, androidx.emoji2.text.l_2.k, observerProvider_9, 0);
        this.pipelineProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The ready set is one tracker and reporter entry with no sets. The ReadyEmitter combines
        // it with the FailureEmitter and appModule's scheduled executor.
        ArrayList pipelinesCaches = new ArrayList<>(1);
        List pipelinesSources = Collections.emptyList();
        pipelinesCaches.add(pipelineProvider);
        this.analyticsProvider_14 = new SetProvider<>(pipelinesCaches, pipelinesSources);
        objectProvider = new ReadyEmitterFactory(eventBusProvider_2, analyticsProvider_14, androidx.emoji2.text.l_2.k, appModule.scheduledExecutorProvider);
        this.analyticsProvider_15 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Layout: a listener derived from the LoadEmitter is turned into a set, and a SetProvider
        // is built with no single entries. The LayoutEmitter then joins the OverlayEmitter in the
        // OverlayCoordinator at 372.
        objectProvider = new RuntimeFactory(signalProvider, 2);
        this.dataProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        this.storageProvider = new LayoutListenerSetFactory(dataProvider_2, 0);
        List storageCaches = Collections.emptyList();
        ArrayList storageSources = new ArrayList<>(1);
        storageSources.add(storageProvider);
        this.providersProvider_2 = new SetProvider<>(storageCaches, storageSources);
        objectProvider = new LayoutEmitterFactory(providersProvider_2, 1);
        this.analyticsProvider_16 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new OverlayListenerFactory(callbackProvider, analyticsProvider_16, 1);
        this.analyticsProvider_17 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new VisibilityListenerSetFactory(executorProvider, androidx.emoji2.text.l_2.k, configProvider, 0);
        this.executorProvider_3 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Visibility uses only sets: requestModule's set and the one from the content controller.
        // The emitter also takes the application context and request info.
        List sessionCaches = Collections.emptyList();
        ArrayList sessionSources = new ArrayList<>(2);
        sessionSources.add(requestModule.visibilityListenerSet);
        sessionSources.add(executorProvider_3);
        this.providersProvider_3 = new SetProvider<>(sessionCaches, sessionSources);
        objectProvider = new VisibilityEmitterFactory(requestModule.applicationContextProvider, providersProvider_3, requestInfoProvider);
        this.sessionProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The MediaLoader uses this component's BufferPool. It feeds both the handler at 385 and
        // the assembler directly.
        objectProvider = new MediaLoaderFactory(timing, requestModule.applicationContextProvider, appModule.executorServiceProvider, requestInfoProvider, appModule.cursorProvider);
        this.jobProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        objectProvider = new InternalHandlerFactory(pendingSet, requestModule.applicationContextProvider, jobProvider_2);
        this.storageProvider_2 = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // Dismiss: one relay entry plus requestModule's set. The DismissEmitter reuses
        // ClickEmitterFactory with integer 1.
        this.storageProvider_3 = new RelayClickFactory(contextModule, appModule.executorProvider);
        ArrayList cacheTypesCaches = new ArrayList<>(1);
        ArrayList cacheTypesSources = new ArrayList<>(1);
        cacheTypesSources.add(requestModule.dismissListenerSet);
        cacheTypesCaches.add(storageProvider_3);
        this.cacheTypesProvider = new SetProvider<>(cacheTypesCaches, cacheTypesSources);
        objectProvider = new ClickEmitterFactory(cacheTypesProvider, 1);
        this.dismissEmitterProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
        // The request queue and response cache providers come from requestModule unwrapped and are
        // passed straight into the assembler.
        InstanceProvider<RequestQueue> hitCacheEvictionEnabledProvider = requestModule.requestQueueProvider;
        InstanceProvider<ResponseCache> memcacheTimeMillisProvider = requestModule.responseCacheProvider;
        // The assembler receives seventeen providers, not values, including both the content
        // controller and appModule.executorProvider. It is the last field assigned, since it
        // depends on most of the chains above.
        objectProvider = new AdAssemblerFactory(analyticsProvider_5, analyticsProvider_2, hitCacheEvictionEnabledProvider, callbackProvider, memcacheTimeMillisProvider, appModule.executorProvider, sessionProvider, executorProvider, storageProvider_2, jobProvider_2, appModule.settingsProvider, dismissEmitterProvider, appModule.factoryProvider, appModule.resolverProvider, appModule.modelProvider, appModule.clientProvider, analyticsProvider_9);
        this.assemblerProvider = objectProvider instanceof CachedProvider ? objectProvider : new CachedProvider<>(objectProvider);
    }

    /**
     * Returns the emitter over the merged display set built at 255 to 265.
     */
    @Override
    public final DisplayEmitter getDisplayEmitter() {
        return analyticsProvider_5.get();
    }

    @Override
    public final ClickEmitter getClickEmitter() {
        return builderProvider.get();
    }

    /**
     * Returns the LoadEmitter that getPresenter also places in the AdSession.
     */
    @Override
    public final LoadEmitter getLoadEmitter() {
        return signalProvider.get();
    }

    @Override
    public final RewardEmitter getRewardEmitter() {
        return analyticsProvider_8.get();
    }

    /**
     * Gathers ten values by calling get() on each provider: display, paid event, click,
     * impression, lifecycle, response cache, overlay, video, exposure and ready. The response
     * cache is read from requestModule, not from a field here.
     */
    @Override
    public final AdBundle getAdBundle() {
        return new AdBundle(analyticsProvider_5.get(), analyticsProvider_9.get(), builderProvider.get(),
                analyticsProvider_2.get(), persistenceProvider.get(), requestModule.responseCacheProvider.get(),
                callbackProvider.get(), dispatcherProvider.get(), dispatcherProvider_2.get(),
                analyticsProvider_15.get());
    }

    /**
     * Passes the same ten values, in the same order, as getAdBundle, but builds an AdSnapshot
     * instead.
     */
    @Override
    public final AdSnapshot getAdSnapshot() {
        return new AdSnapshot(analyticsProvider_5.get(), analyticsProvider_9.get(), builderProvider.get(),
                analyticsProvider_2.get(), persistenceProvider.get(), requestModule.responseCacheProvider.get(),
                callbackProvider.get(), dispatcherProvider.get(), dispatcherProvider_2.get(),
                analyticsProvider_15.get());
    }

    @Override
    public final OverlayEmitter getOverlayEmitter() {
        return callbackProvider.get();
    }

    /**
     * Assembles an AdPresenter from three parts: an AdSession, a ViewListenerGroup, and frame and
     * overlay objects from scheduler. Any required module value that is null stops the build with
     * a NullPointerException before the presenter exists.
     */
    @Override
    public final AdPresenter getPresenter() {
        AdState observer = clock.adState;
        if (observer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // clock.requestInfo is read and checked here for the AdSession. It is read and checked
        // again at 455 for the ResponseContext.
        RequestInfo metrics = clock.requestInfo;
        if (metrics == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        LoadEmitter signal = signalProvider.get();
        LifecycleEmitter data = persistenceProvider.get();
        SlotConfig slotId = requestModule.adConfig.mSlotId;
        RequestInfo metrics2 = clock.requestInfo;
        if (metrics2 == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // requestId and the response are not checked for null. They go into the ResponseContext
        // together with the second request info read and the load timing.
        String errorCode = clock.requestId;
        LoadTiming adInfo = requestModule.timingProvider.get();
        AdResponse adError = clock.response();
        ResponseContext adErrorInfo = new ResponseContext(metrics2, errorCode, adInfo, adError);
        EventRelay adDataProvider = observerProvider.get();
        int initialCapacity2 = FrozenSet.DEFAULT_SIZE;
        // The listener group holds the ad config's own listener entries plus the network listener
        // paired with CallbackExecutors.DIRECT.
        SetBuilder builder2 = new SetBuilder<>(2);
        builder2.addAll(requestModule.adConfig.listenerEntries);
        NetworkListener adDataProvider_2 = requestModule.networkListenerProvider.get();
        CallbackExecutor executorNetwork = CallbackExecutors.DIRECT;
        if (executorNetwork == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        builder2.add(new ListenerEntry<>(adDataProvider_2, executorNetwork));
        FrozenSet set2 = builder2.build();
        ListenerGroup adDataProvider_3 = new ListenerGroup(set2);
        AdSession adBuilder = new AdSession(observer, metrics, signal, data, slotId, adErrorInfo, adDataProvider, adDataProvider_3);
        Context context = requestModule.applicationContextProvider.get();
        AdFrame executor = scheduler.adFrame;
        SetBuilder builder3 = new SetBuilder<>(2);
        // Scheduled view listeners are built from the ClickScheduler. A null set stops the build,
        // and otherwise every entry is added before the viewability monitor.
        Set<ListenerEntry<ViewListener>> set3 = scheduler.scheduledListeners(rulesProvider.get());
        if (set3 == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        builder3.addAll(set3);
        ViewabilityMonitor adSlotsProvider = builderProvider_2.get();
        // The viewability monitor is paired with the BACKGROUND executor, unlike the network
        // listener above, which runs on DIRECT.
        CallbackExecutor executorProducer = CallbackExecutors.BACKGROUND;
        builder3.add(new ListenerEntry<>(adSlotsProvider, executorProducer));
        FrozenSet set4 = builder3.build();
        ViewListenerGroup adProducer = new ViewListenerGroup(set4);
        // overlayHost must be non-null. It is passed to the presenter together with the frame read
        // at 477, which is not checked.
        OverlayHost pathCache = scheduler.overlayHost;
        if (pathCache == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        ImpressionRecorder adDetails = databaseProvider.get();
        ResultSink adDetailProvider = appModule.sinkProvider.get();
        ReadyEmitter adDetailProvider2 = analyticsProvider_15.get();
        // Final assembly: the session, application context, frame, view listener group and overlay
        // host, plus the impression recorder, appModule's result sink and the ReadyEmitter.
        return new AdPresenter(adBuilder, context, executor, adProducer, pathCache, adDetails, adDetailProvider, adDetailProvider2);
    }

    /**
     * Returns the coordinator that combines the overlay emitter and the layout emitter.
     */
    @Override
    public final OverlayCoordinator getOverlayCoordinator() {
        return analyticsProvider_17.get();
    }

    /**
     * Returns the assembler built last in the constructor from seventeen providers.
     */
    @Override
    public final AdAssembler getAssembler() {
        return assemblerProvider.get();
    }
}
