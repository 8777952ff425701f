/*
 * Wires the object graph for one ad. The constructor turns providers from the parent component,
 * the request component and the network and view modules into ValueProvider bindings. It gathers
 * listener pairs into one SetProvider per event kind, builds an emitter over each set, and ends
 * with the AdAssembler, which takes most of those emitters. Assignment order is a hard rule,
 * because each factory receives fields that must already be set, and the view coordinator is
 * filled in through a placeholder only after the controller exists. After construction, the
 * getters hand out emitters from the bindings, while createAdController and createShownEmitter
 * build their results from module fields on every call.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.internal.ads.zzcjf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import defaults.DefaultValues;
import system.TimeSource;
import util.BufferUtils;

/**
 * Every field is final and set once in the constructor. The bindings are public, so other code in
 * the package can read any one of them directly.
 */
public final class AdComponentImpl extends AdComponent {
    /**
     * Supplies shared services: executors, the scheduled executor, report sender and queue,
     * version info, consent manager, event logger, log uploader, task scheduler, flag store and
     * buffer pool. It also supplies versionModule, which createShownEmitter reads directly.
     */
    public final AdsComponentImpl2 parentComponent;
    /**
     * Supplies request-level inputs: application and plain contexts, the module's own listener
     * pairs and sets for each event kind, and adModule, renderingModule and formatModule, whose
     * fields the create methods read directly.
     */
    public final AdRequestComponent moduleComponent;
    /**
     * Shared by three factories: the host load pair, the bridge shown pair and the relay overlay
     * pair.
     */
    public final LazyHolder lazyHolder;
    /**
     * Passed only to the web view load pair factory.
     */
    public final BufferUtils requestBuffer;
    public final AdViewModule viewModule;
    /**
     * Holds response, responseInfo and requestId and offers getResponseExtras. The create methods
     * read these fields directly, while the bindings reach them through their factories.
     */
    public final ProviderModule networkModule;
    /**
     * A second BufferUtils, separate from requestBuffer, and passed only to ClickHandlerFactory.
     */
    public final BufferUtils dataCache;
    /**
     * This component's own pool; NativeAdCacheFactory receives it together with the parent's
     * bufferPool.
     */
    public final BufferPool clientStore;
    /**
     * Left unwrapped. Most groups below take it as their response-info input.
     */
    public final ValueProvider<AdResponseInfo> networkFactory;
    /**
     * Raw type: the bridge binding that BridgeFactory builds with selector 1.
     */
    public final ValueProvider contextProvider;
    public final ValueProvider<ListenerPair<LoadListener>> hostProvider;
    public final ValueProvider<ResourceLoader> timerSupplier;
    public final ValueProvider<JSONObject> requestSupplier;
    public final ValueProvider<TrackingConfig> controllerProvider;
    public final ValueProvider<TrackingContext> webProvider;
    public final ValueProvider<TrackingRules> engineProvider3;
    public final ValueProvider<TrackingSession> detailProvider;
    /**
     * A whole set of load pairs built from the tracking session. It goes into the load SetProvider
     * as a set, not as a single pair.
     */
    public final ValueProvider<Set<ListenerPair<LoadListener>>> stackProvider;
    /**
     * The web view binding read by the load listener, the web view controller and the controller
     * factory.
     */
    public final ValueProvider<AdWebView> engineProvider;
    public final ValueProvider<WebViewLoadListener> sigProvider;
    /**
     * The single web view load pair, kept as its raw factory.
     */
    public final ValueProvider<ListenerPair<LoadListener>> page;
    public final ValueProvider<Set<ListenerPair<LoadListener>>> loadListenersProvider;
    public final ValueProvider<LoadEmitter> loadEmitterProvider;
    public final ValueProvider<ListenerHub> listenerHubProvider;
    public final ValueProvider<ListenerPair<ClickListener>> hubClickListenerProvider;
    public final ValueProvider<AdResponse> adResponseProvider;
    public final ValueProvider<AdResponseExtras> responseExtrasProvider;
    public final ValueProvider<AdReporter> adReporterProvider;
    public final ValueProvider<View> adViewProvider;
    public final ValueProvider<AdViewTracker> adViewTrackerProvider;
    public final ValueProvider<ListenerPair<ClickListener>> trackerClickListenerProvider;
    public final ValueProvider<Set<ListenerPair<ClickListener>>> clickListenersProvider;
    public final ValueProvider<ClickEmitter> clickEmitterProvider;
    public final ValueProvider<ImpressionReporter> impressionReporterProvider;
    public final ValueProvider<ClickReporter> clickReporterProvider;
    public final ValueProvider<ListenerPair<ImpressionListener>> reporterImpressionListenerProvider;
    public final ValueProvider<ListenerPair<ImpressionListener>> hubImpressionListenerProvider;
    public final ValueProvider<ListenerPair<ImpressionListener>> trackerImpressionListenerProvider;
    public final ValueProvider<Set<ListenerPair<ImpressionListener>>> impressionListenersProvider;
    public final ValueProvider<ImpressionEmitter> impressionEmitterProvider;
    public final ValueProvider<AdWebViewController> webViewControllerProvider;
    public final ValueProvider<ListenerPair<AdEventListener>> controllerAdEventListenerProvider;
    public final ValueProvider<ListenerPair<AdEventListener>> reporterAdEventListenerProvider;
    public final ValueProvider<ListenerPair<AdEventListener>> hubAdEventListenerProvider;
    public final ValueProvider<ListenerPair<AppEventListener>> hubAppEventListenerProvider;
    public final ValueProvider<Set<ListenerPair<AppEventListener>>> appEventListenersProvider;
    public final ValueProvider<AppEventEmitter> appEventEmitterProvider;
    public final ValueProvider<ListenerPair<AdEventListener>> appEventAdEventListenerProvider;
    public final ValueProvider<ListenerPair<AdEventListener>> trackerAdEventListenerProvider;
    public final ValueProvider<Set<ListenerPair<AdEventListener>>> trackingAdEventListenersProvider;
    public final ValueProvider<Set<ListenerPair<AdEventListener>>> adEventListenersProvider;
    public final ValueProvider<AdEventEmitter> adEventEmitterProvider;
    public final ValueProvider<ViewabilityListener> viewabilityListenerProvider;
    public final ValueProvider<ListenerPair<ViewabilityListener>> viewabilityPairProvider;
    public final ValueProvider<Set<ListenerPair<ViewabilityListener>>> viewabilityListenersProvider;
    public final ValueProvider<ViewabilityEmitter> viewabilityEmitterProvider;
    public final ValueProvider<ListenerPair<RewardListener>> hubRewardListenerProvider;
    public final ValueProvider<Set<ListenerPair<RewardListener>>> rewardListenersProvider;
    public final ValueProvider<RewardEmitter> rewardEmitterProvider;
    public final ValueProvider<ListenerPair<OpenListener>> hubOpenListenerProvider;
    public final ValueProvider<ListenerPair<OpenListener>> appEventOpenListenerProvider;
    public final ValueProvider<Set<ListenerPair<OpenListener>>> openListenersProvider;
    public final ValueProvider<OpenEmitter> openEmitterProvider;
    public final ValueProvider<AdLifecycleTracker> lifecycleTrackerProvider;
    public final ValueProvider<ListenerPair<ShownListener>> bridgeShownListenerProvider;
    public final ValueProvider<ClickRelay> clickRelayProvider;
    public final ValueProvider<ListenerPair<zzo>> relayOverlayListenerProvider;
    public final ValueProvider<ListenerPair<zzo>> hubOverlayListenerProvider;
    public final ValueProvider<Set<ListenerPair<zzo>>> overlayListenersProvider;
    public final ValueProvider<OverlayEmitter> overlayEmitterProvider;
    public final ValueProvider<Set<ListenerPair<VideoController.VideoLifecycleCallbacks>>> videoLifecycleListenersProvider;
    public final ValueProvider<VideoLifecycleEmitter> videoLifecycleEmitterProvider;
    public final ValueProvider<ListenerPair<MetadataListener>> reporterMetadataListenerProvider;
    public final ValueProvider<Set<ListenerPair<MetadataListener>>> metadataListenersProvider;
    public final ValueProvider<MetadataEmitter> metadataEmitterProvider;
    public final ValueProvider<ListenerPair<FailureListener>> hubFailureListenerProvider;
    public final ValueProvider<ListenerPair<FailureListener>> trackerFailureListenerProvider;
    public final ValueProvider<Set<ListenerPair<FailureListener>>> failureListenersProvider;
    public final ValueProvider<FailureEmitter> failureEmitterProvider;
    public final ValueProvider<ListenerPair<TimeoutListener>> reporterTimeoutListenerProvider;
    public final ValueProvider<Set<ListenerPair<TimeoutListener>>> timeoutListenersProvider;
    public final ValueProvider<TimeoutEmitter> timeoutEmitterProvider;
    public final ValueProvider<Set<ListenerPair<ShownListener>>> lifecycleShownListenersProvider;
    public final ValueProvider<ListenerPair<ShownListener>> controllerShownListenerProvider;
    public final ValueProvider<ListenerPair<ShownListener>> shownLoggerProvider;
    public final ValueProvider<ListenerPair<ShownListener>> trackerShownListenerProvider;
    public final ValueProvider<Set<ListenerPair<ShownListener>>> shownListenersProvider;
    public final ValueProvider<ShownEmitter> shownEmitterProvider;
    /**
     * Unwrapped binding over networkModule; its only reader is signalsInfoProvider.
     */
    public final ValueProvider<String> requestIdProvider;
    public final ValueProvider<AdSignalsInfo> signalsInfoProvider;
    public final ValueProvider<Set<ListenerPair<UnloadListener>>> unloadListenersProvider;
    public final ValueProvider<UnloadEmitter> unloadEmitterProvider;
    public final ValueProvider<AdEventRouter> eventRouterProvider;
    public final ValueProvider<AdLayoutInfo> layoutInfoProvider;
    public final ValueProvider<AdViewDelegate> viewDelegateProvider;
    /**
     * Declared as the plain interface but created as a DelegatingProvider. Its delegate is set
     * once, near the end of the constructor.
     */
    public final ValueProvider<AdViewCoordinator> viewCoordinatorProvider;
    /**
     * Raw type, built by AdControllerFactory. adControllerProvider reaches it only through
     * ControllerBindingFactory.
     */
    public final ValueProvider adControllerImplProvider;
    /**
     * Also the coordinator's input, which closes the cycle between controller and coordinator.
     */
    public final ValueProvider<AdController> adControllerProvider;
    public final ValueProvider<Set<ListenerPair<ScreenListener>>> lifecycleScreenListenersProvider;
    public final ValueProvider<ScreenState> screenStateProvider;
    public final ValueProvider<ScreenObserver> screenObserverProvider;
    public final ValueProvider<ListenerPair<ScreenListener>> observerScreenListenerProvider;
    public final ValueProvider<Set<ListenerPair<ScreenListener>>> trackingScreenListenersProvider;
    public final ValueProvider<Set<ListenerPair<ScreenListener>>> screenListenersProvider;
    public final ValueProvider<ScreenEmitter> screenEmitterProvider;
    public final ValueProvider<NativeAdCache> nativeAdCacheProvider;
    public final ValueProvider<zzb> clickHandlerProvider;
    public final ValueProvider<ListenerPair<ConversionListener>> conversionListenerProvider;
    public final ValueProvider<Set<ListenerPair<ConversionListener>>> conversionListenersProvider;
    public final ValueProvider<ConversionEmitter> conversionEmitterProvider;
    /**
     * The last binding, built over seventeen inputs.
     */
    public final ValueProvider<AdAssembler> adAssemblerProvider;

    // Each binding is wrapped in a CachedProvider unless the factory already is one.
    public AdComponentImpl(AdsComponentImpl2 parentComponent, AdRequestComponent moduleComponent, ProviderModule networkModule, AdViewModule viewModule) {
        // Both components are stored before any binding is built, because later steps read
        // providers through this.parentComponent and this.moduleComponent.
        this.parentComponent = parentComponent;
        this.moduleComponent = moduleComponent;
        // lazyHolder, requestBuffer, dataCache and clientStore belong to this component alone, and
        // they are created before any factory that takes them.
        lazyHolder = new LazyHolder();
        requestBuffer = new BufferUtils();
        this.viewModule = viewModule;
        this.networkModule = networkModule;
        dataCache = new BufferUtils();
        this.clientStore = new BufferPool();
        // Almost every factory below takes networkFactory, so it has to be assigned first.
        networkFactory = new ResponseInfoFactory(networkModule);
        ValueProvider<Context> applicationContext = moduleComponent.applicationContextProvider;
        ValueProvider<BridgeConfig> bridgeConfig = parentComponent.bridgeConfigProvider;
        // With selector 1, BridgeFactory takes the application context, response info and bridge
        // config. With 0, further down, it takes response info and two emitters and yields the
        // lifecycle tracker.
        ValueProvider bridgeFactory = new BridgeFactory(applicationContext, networkFactory, bridgeConfig, 1);
        Object unset = CachedProvider.UNSET;
        this.contextProvider = !(bridgeFactory instanceof CachedProvider) ? new CachedProvider<>(bridgeFactory) : bridgeFactory;
        // With 2 and (lazyHolder, contextProvider), LoadPairFactory yields the host load pair.
        // With 1 and (viewModule, conversion tracker), it yields the conversion pair.
        ValueProvider hostFactory = new LoadPairFactory(lazyHolder, this.contextProvider, 2);
        this.hostProvider = !(hostFactory instanceof CachedProvider) ? new CachedProvider<>(hostFactory) : hostFactory;
        ValueProvider<ResourceStore> resourceStore = parentComponent.resourceStoreProvider;
        // The trailing int picks what a factory builds. One class can therefore serve unrelated
        // bindings: ResourceLoaderFactory with 0 yields the ResourceLoader here, and with 1 it
        // yields the ClickEmitter further down. Changing the number changes the type produced.
        ResourceLoaderFactory resourceLoaderFactory = new ResourceLoaderFactory(resourceStore, 0);
        timerSupplier = (Object) resourceLoaderFactory instanceof CachedProvider ? resourceLoaderFactory : new CachedProvider<>(resourceLoaderFactory);
        // With 1, ResponseJsonFactory derives the JSON from response info. requestSupplier then
        // feeds the tracking config and each tracking set built from the session.
        ValueProvider responseJsonFactory = new ResponseJsonFactory(networkFactory, 1);
        requestSupplier = !(responseJsonFactory instanceof CachedProvider) ? new CachedProvider<>(responseJsonFactory) : responseJsonFactory;
        ValueProvider<zzcjf> versionInfo = parentComponent.versionInfoProvider;
        // Read from a static field rather than from a provider, and passed straight into the
        // config factory.
        RequestTimer requestTimer = DefaultValues.requestTimer;
        // The tracking chain runs from config, to context and rules, to session. Each step takes
        // the binding assigned just before it, so these assignments cannot be reordered.
        ValueProvider trackingConfigFactory = new TrackingConfigFactory(networkFactory, versionInfo, requestSupplier, requestTimer);
        this.controllerProvider = !(trackingConfigFactory instanceof CachedProvider) ? new CachedProvider<>(trackingConfigFactory) : trackingConfigFactory;
        ValueProvider<Context> context = moduleComponent.contextProvider;
        TrackingContextFactory trackingContextFactory = new TrackingContextFactory(context, this.controllerProvider, 0);
        this.webProvider = (Object) trackingContextFactory instanceof CachedProvider ? trackingContextFactory : new CachedProvider<>(trackingContextFactory);
        // A static worker executor, handed directly to the rules factory rather than through a
        // binding.
        WorkerExecutor workerExecutor = WorkerExecutors.shared;
        TrackingRulesFactory trackingRulesFactory = new TrackingRulesFactory(this.controllerProvider, timerSupplier, workerExecutor, 0);
        this.engineProvider3 = (Object) trackingRulesFactory instanceof CachedProvider ? trackingRulesFactory : new CachedProvider<>(trackingRulesFactory);
        ValueProvider<Executor> executor = parentComponent.executorProvider;
        ValueProvider<TimeSource> timeSource = parentComponent.timeSourceProvider;
        // The session feeds the tracking load set, the tracking ad-event set, the tracking screen
        // set and the assembler. The first three each take it with mainThreadExecutor and
        // requestSupplier.
        TrackingSessionFactory trackingSessionFactory = new TrackingSessionFactory(timerSupplier, this.webProvider, executor, this.engineProvider3, timeSource);
        this.detailProvider = (Object) trackingSessionFactory instanceof CachedProvider ? trackingSessionFactory : new CachedProvider<>(trackingSessionFactory);
        // Read once from a static field. This same reference goes to every factory below that
        // takes a main-thread executor, whereas createShownEmitter reads AdExecutors.main instead.
        MainThreadExecutor mainThreadExecutor = androidx.emoji2.text.l_2.k;
        ValueProvider trackingListenersFactory = new TrackingListenersFactory(this.detailProvider, mainThreadExecutor, requestSupplier, 0);
        this.stackProvider = !(trackingListenersFactory instanceof CachedProvider) ? new CachedProvider<>(trackingListenersFactory) : trackingListenersFactory;
        // This binding and the other unwrapped ones are used as they are, so each get() goes
        // straight to the factory.
        this.engineProvider = new AdWebViewFactory(viewModule);
        // The load listener wraps the web view binding. page then pairs it with requestBuffer
        // under selector 1.
        sigProvider = new WebViewLoadListenerFactory(this.engineProvider);
        page = new WebViewLoadPairFactory(requestBuffer, sigProvider, 1);
        int defaultCapacity = SetProvider.DEFAULT_CAPACITY;
        // SetProvider takes single-pair providers in the first list and set-of-pair providers in
        // the second. Each capacity matches the number of adds, here 2 and 3, so keep them in step
        // when adding listeners.
        ArrayList loadPairs = new ArrayList<>(2);
        ArrayList loadPairSets = new ArrayList<>(3);
        loadPairSets.add(moduleComponent.defaultLoadListeners);
        loadPairSets.add(moduleComponent.mediationLoadListeners);
        // Adds to the two lists are interleaved, but each list keeps only its own order, so the
        // interleaving has no effect on either.
        loadPairs.add(this.hostProvider);
        loadPairSets.add(this.stackProvider);
        loadPairs.add(page);
        // Combines hostProvider and page with the default, mediation and tracking load sets.
        // loadEmitterProvider and the event router binding are built over this set.
        loadListenersProvider = new SetProvider<>(loadPairs, loadPairSets);
        ValueProvider loadEmitterFactory = new LoadEmitterFactory(loadListenersProvider, 0);
        loadEmitterProvider = !(loadEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(loadEmitterFactory) : loadEmitterFactory;
        ValueProvider hubFactory = ListenerHubFactory.INSTANCE;
        // Every hub pair factory below takes this same provider, so they all read the hub from one
        // binding.
        this.listenerHubProvider = !(hubFactory instanceof CachedProvider) ? new CachedProvider<>(hubFactory) : hubFactory;
        ValueProvider<Executor> hubClickExecutor = this.parentComponent.executorProvider;
        // Hub pairs run on the parent's executor: the click, impression, ad-event, app-event,
        // reward, open, overlay and failure hub pairs all take parentComponent.executorProvider.
        // Tracker and reporter pairs take mainThreadExecutor instead.
        ValueProvider hubClickPairFactory = new HubClickPairFactory(this.listenerHubProvider, hubClickExecutor, 0);
        hubClickListenerProvider = !(hubClickPairFactory instanceof CachedProvider) ? new CachedProvider<>(hubClickPairFactory) : hubClickPairFactory;
        // Unwrapped binding over networkModule. The view tracker, both reporters and the event
        // router take it.
        adResponseProvider = new AdResponseFactory(networkModule);
        responseExtrasProvider = new ResponseExtrasFactory(networkModule);
        ValueProvider<ReportSender> reportSender = this.parentComponent.reportSenderProvider;
        ValueProvider<ReportQueue> reportQueue = this.parentComponent.reportQueueProvider;
        // With 2, AdReporterFactory takes the report sender, queue, response info and extras and
        // yields the reporter. With 1, near the end, it yields the view coordinator.
        ValueProvider adReporterFactory = new AdReporterFactory(reportSender, reportQueue, networkFactory, responseExtrasProvider, 2);
        adReporterProvider = !(adReporterFactory instanceof CachedProvider) ? new CachedProvider<>(adReporterFactory) : adReporterFactory;
        // The raw ad view from viewModule. The view tracker and the controller factory both take
        // it.
        adViewProvider = new AdViewFactory(viewModule);
        ValueProvider<Context> trackerContext = this.moduleComponent.contextProvider;
        ValueProvider<Executor> trackerExecutor = this.parentComponent.executorProvider;
        ValueProvider<ScheduledExecutorService> trackerScheduler = this.parentComponent.scheduledExecutorProvider;
        ValueProvider<UrlPinger> urlPinger = this.moduleComponent.urlPingerProvider;
        ValueProvider<ConsentManager> consentManager = this.parentComponent.consentManagerProvider;
        ValueProvider<SessionTracker> sessionTracker = this.moduleComponent.sessionTrackerProvider;
        ValueProvider<FlagStore> flagStore = this.parentComponent.flagStoreProvider;
        // The view tracker feeds the tracker pairs for click, impression, ad event, failure and
        // shown listeners, so it must be assigned before all of them.
        ValueProvider adViewTrackerFactory = new AdViewTrackerFactory(trackerContext, mainThreadExecutor, trackerExecutor, trackerScheduler, adResponseProvider, networkFactory, urlPinger, adReporterProvider, adViewProvider, consentManager, sessionTracker, flagStore);
        adViewTrackerProvider = !(adViewTrackerFactory instanceof CachedProvider) ? new CachedProvider<>(adViewTrackerFactory) : adViewTrackerFactory;
        // Left unwrapped, like the tracker pairs for impression, ad event, failure and shown.
        trackerClickListenerProvider = new TrackerClickPairFactory(adViewTrackerProvider, mainThreadExecutor, 0);
        ArrayList clickPairs = new ArrayList<>(3);
        // Three single pairs (module default, hub and tracker) and two module sets, matching
        // capacities 3 and 2.
        ArrayList clickPairSets = new ArrayList<>(2);
        clickPairs.add(this.moduleComponent.defaultClickListener);
        clickPairSets.add(this.moduleComponent.defaultClickListeners);
        clickPairSets.add(this.moduleComponent.mediationClickListeners);
        clickPairs.add(hubClickListenerProvider);
        clickPairs.add(trackerClickListenerProvider);
        clickListenersProvider = new SetProvider<>(clickPairs, clickPairSets);
        // Despite the class name, with 1 this factory yields the ClickEmitter over
        // clickListenersProvider.
        ValueProvider clickEmitterFactory = new ResourceLoaderFactory(clickListenersProvider, 1);
        clickEmitterProvider = !(clickEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(clickEmitterFactory) : clickEmitterFactory;
        ValueProvider<Context> impressionContext = this.moduleComponent.contextProvider;
        ValueProvider<AdEventLogger> impressionLogger = this.parentComponent.eventLoggerProvider;
        ValueProvider<LogUploader> logUploader = this.parentComponent.logUploaderProvider;
        ValueProvider<ReportSender> impressionSender = this.parentComponent.reportSenderProvider;
        // With 0, this factory builds the impression reporter from the logging, upload and sending
        // services plus the response data.
        ValueProvider impressionReporterFactory = new ImpressionReporterFactory(impressionContext, impressionLogger, logUploader, adResponseProvider, networkFactory, impressionSender, 0);
        impressionReporterProvider = !(impressionReporterFactory instanceof CachedProvider) ? new CachedProvider<>(impressionReporterFactory) : impressionReporterFactory;
        ValueProvider<Context> clickContext = this.moduleComponent.contextProvider;
        ValueProvider<AdEventLogger> clickLogger = this.parentComponent.eventLoggerProvider;
        ValueProvider<ReportSender> clickSender = this.parentComponent.reportSenderProvider;
        ValueProvider<TaskScheduler> taskScheduler = this.parentComponent.taskSchedulerProvider;
        ValueProvider<String> userAgent = this.moduleComponent.userAgentProvider;
        // The click reporter takes the same kind of inputs as the impression reporter, without the
        // log uploader but with the task scheduler and user agent added.
        ValueProvider clickReporterFactory = new ClickReporterFactory(clickContext, clickLogger, adResponseProvider, networkFactory, clickSender, taskScheduler, userAgent);
        clickReporterProvider = !(clickReporterFactory instanceof CachedProvider) ? new CachedProvider<>(clickReporterFactory) : clickReporterFactory;
        // The trio of impression reporter, mainThreadExecutor and click reporter also feeds the
        // reporter ad-event, metadata and timeout pairs. All four reporter pairs therefore rest on
        // the same two reporter bindings.
        ValueProvider reporterImpressionFactory = new ReporterImpressionPairFactory(impressionReporterProvider, mainThreadExecutor, clickReporterProvider, 0);
        reporterImpressionListenerProvider = !(reporterImpressionFactory instanceof CachedProvider) ? new CachedProvider<>(reporterImpressionFactory) : reporterImpressionFactory;
        ValueProvider<Executor> hubImpressionExecutor = this.parentComponent.executorProvider;
        ValueProvider hubImpressionFactory = new HubImpressionPairFactory(this.listenerHubProvider, hubImpressionExecutor, 0);
        hubImpressionListenerProvider = !(hubImpressionFactory instanceof CachedProvider) ? new CachedProvider<>(hubImpressionFactory) : hubImpressionFactory;
        trackerImpressionListenerProvider = new TrackerImpressionPairFactory(adViewTrackerProvider, mainThreadExecutor, 0);
        // Five single pairs (default, mediation, reporter, hub, tracker) and two module sets.
        ArrayList impressionPairs = new ArrayList<>(5);
        ArrayList impressionPairSets = new ArrayList<>(2);
        impressionPairs.add(this.moduleComponent.defaultImpressionListener);
        impressionPairs.add(this.moduleComponent.mediationImpressionListener);
        impressionPairSets.add(this.moduleComponent.defaultImpressionListeners);
        impressionPairSets.add(this.moduleComponent.mediationImpressionListeners);
        impressionPairs.add(reporterImpressionListenerProvider);
        impressionPairs.add(hubImpressionListenerProvider);
        impressionPairs.add(trackerImpressionListenerProvider);
        impressionListenersProvider = new SetProvider<>(impressionPairs, impressionPairSets);
        // Selector 1; the emitter wraps the impression set of five single pairs and two module
        // sets.
        ValueProvider impressionEmitterFactory = new ImpressionEmitterFactory(impressionListenersProvider, 1);
        impressionEmitterProvider = !(impressionEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(impressionEmitterFactory) : impressionEmitterFactory;
        ValueProvider<Context> controllerContext = this.moduleComponent.contextProvider;
        ValueProvider<zzcjf> controllerVersionInfo = this.parentComponent.versionInfoProvider;
        // The controller takes the web view binding and response info. Its ad-event pair and its
        // shown pair both read this binding, and createShownEmitter pairs it with
        // AdExecutors.main.
        ValueProvider webViewControllerFactory = new WebViewControllerFactory(controllerContext, this.engineProvider, networkFactory, controllerVersionInfo);
        webViewControllerProvider = !(webViewControllerFactory instanceof CachedProvider) ? new CachedProvider<>(webViewControllerFactory) : webViewControllerFactory;
        // An unwrapped pair built from viewModule and the controller binding.
        controllerAdEventListenerProvider = new ControllerAdEventPairFactory(viewModule, webViewControllerProvider);
        // With 1 this factory yields an ad-event listener pair over the two reporters, not
        // TrackingRules.
        ValueProvider reporterAdEventFactory = new TrackingRulesFactory(impressionReporterProvider, mainThreadExecutor, clickReporterProvider, 1);
        reporterAdEventListenerProvider = !(reporterAdEventFactory instanceof CachedProvider) ? new CachedProvider<>(reporterAdEventFactory) : reporterAdEventFactory;
        ValueProvider<Executor> hubAdEventExecutor = this.parentComponent.executorProvider;
        ValueProvider hubAdEventFactory = new HubAdEventPairFactory(this.listenerHubProvider, hubAdEventExecutor);
        hubAdEventListenerProvider = !(hubAdEventFactory instanceof CachedProvider) ? new CachedProvider<>(hubAdEventFactory) : hubAdEventFactory;
        ValueProvider<Executor> hubAppEventExecutor = this.parentComponent.executorProvider;
        // With 1 this factory yields the hub's app-event listener pair.
        ValueProvider hubAppEventFactory = new TrackingContextFactory(this.listenerHubProvider, hubAppEventExecutor, 1);
        hubAppEventListenerProvider = !(hubAppEventFactory instanceof CachedProvider) ? new CachedProvider<>(hubAppEventFactory) : hubAppEventFactory;
        ArrayList appEventPairs = new ArrayList<>(1);
        ArrayList appEventPairSets = new ArrayList<>(1);
        appEventPairSets.add(this.moduleComponent.appEventListeners);
        appEventPairs.add(hubAppEventListenerProvider);
        appEventListenersProvider = new SetProvider<>(appEventPairs, appEventPairSets);
        // The emitter over the app-event set, also given response info, under selector 1.
        ValueProvider appEventEmitterFactory = new AppEventEmitterFactory(appEventListenersProvider, networkFactory, 1);
        appEventEmitterProvider = !(appEventEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(appEventEmitterFactory) : appEventEmitterFactory;
        // Ad events are relayed into the app-event emitter on the main executor, so
        // appEventEmitterProvider must exist first.
        appEventAdEventListenerProvider = new EventRelayFactory(appEventEmitterProvider, mainThreadExecutor, 0);
        trackerAdEventListenerProvider = new TrackerAdEventPairFactory(adViewTrackerProvider, mainThreadExecutor, 0);
        // This three-argument form yields a set of ad-event pairs, which is added below as a set.
        // With viewModule as the first argument, it yields the screen observer pair instead.
        ValueProvider trackingAdEventFactory = new TrackingAdEventPairsFactory(this.detailProvider, mainThreadExecutor, requestSupplier);
        trackingAdEventListenersProvider = !(trackingAdEventFactory instanceof CachedProvider) ? new CachedProvider<>(trackingAdEventFactory) : trackingAdEventFactory;
        // Seven single pairs (two from the module, five built here) and three sets (two from the
        // module plus the tracking set).
        ArrayList adEventPairs = new ArrayList<>(7);
        ArrayList adEventPairSets = new ArrayList<>(3);
        adEventPairs.add(this.moduleComponent.defaultAdEventListener);
        adEventPairs.add(this.moduleComponent.mediationAdEventListener);
        adEventPairSets.add(this.moduleComponent.defaultAdEventListeners);
        adEventPairSets.add(this.moduleComponent.mediationAdEventListeners);
        adEventPairs.add(controllerAdEventListenerProvider);
        adEventPairs.add(reporterAdEventListenerProvider);
        adEventPairs.add(hubAdEventListenerProvider);
        adEventPairs.add(appEventAdEventListenerProvider);
        adEventPairs.add(trackerAdEventListenerProvider);
        adEventPairSets.add(trackingAdEventListenersProvider);
        adEventListenersProvider = new SetProvider<>(adEventPairs, adEventPairSets);
        ValueProvider adEventEmitterFactory = new AdEventEmitterFactory(adEventListenersProvider, 0);
        adEventEmitterProvider = !(adEventEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(adEventEmitterFactory) : adEventEmitterFactory;
        ValueProvider<ReportQueue> viewabilityQueue = this.parentComponent.reportQueueProvider;
        // With 0, builds the viewability listener from response info and the parent's report
        // queue.
        ValueProvider viewabilityFactory = new ViewabilityListenerFactory(networkFactory, viewabilityQueue, 0);
        viewabilityListenerProvider = !(viewabilityFactory instanceof CachedProvider) ? new CachedProvider<>(viewabilityFactory) : viewabilityFactory;
        viewabilityPairProvider = new ViewabilityPairFactory(viewabilityListenerProvider, mainThreadExecutor, 0);
        ArrayList viewabilityPairs = new ArrayList<>(1);
        ArrayList viewabilityPairSets = new ArrayList<>(1);
        viewabilityPairSets.add(this.moduleComponent.viewabilityListeners);
        viewabilityPairs.add(viewabilityPairProvider);
        viewabilityListenersProvider = new SetProvider<>(viewabilityPairs, viewabilityPairSets);
        // With 2, yields the viewability emitter. With 1 over the overlay set further down, it
        // yields the overlay emitter.
        ValueProvider viewabilityEmitterFactory = new ViewabilityEmitterFactory(viewabilityListenersProvider, 2);
        viewabilityEmitterProvider = !(viewabilityEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(viewabilityEmitterFactory) : viewabilityEmitterFactory;
        ValueProvider<Executor> hubRewardExecutor = this.parentComponent.executorProvider;
        // Selector 1. The reward set then holds this hub pair and the module's reward set.
        ValueProvider hubRewardFactory = new HubRewardPairFactory(this.listenerHubProvider, hubRewardExecutor, 1);
        hubRewardListenerProvider = !(hubRewardFactory instanceof CachedProvider) ? new CachedProvider<>(hubRewardFactory) : hubRewardFactory;
        ArrayList rewardPairs = new ArrayList<>(1);
        ArrayList rewardPairSets = new ArrayList<>(1);
        rewardPairSets.add(this.moduleComponent.rewardListeners);
        rewardPairs.add(hubRewardListenerProvider);
        rewardListenersProvider = new SetProvider<>(rewardPairs, rewardPairSets);
        // With 2 this factory yields the RewardEmitter, not a JSON value.
        ValueProvider rewardEmitterFactory = new ResponseJsonFactory(rewardListenersProvider, 2);
        rewardEmitterProvider = !(rewardEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(rewardEmitterFactory) : rewardEmitterFactory;
        ValueProvider<Executor> hubOpenExecutor = this.parentComponent.executorProvider;
        ValueProvider hubOpenFactory = new HubOpenPairFactory(this.listenerHubProvider, hubOpenExecutor, 0);
        hubOpenListenerProvider = !(hubOpenFactory instanceof CachedProvider) ? new CachedProvider<>(hubOpenFactory) : hubOpenFactory;
        // The three-argument form relays open events into the app-event emitter on
        // mainThreadExecutor. The two-argument form further down yields the overlay pair over
        // lazyHolder and the click relay.
        appEventOpenListenerProvider = new AppEventOpenPairFactory(appEventEmitterProvider, mainThreadExecutor, 0);
        ArrayList openPairs = new ArrayList<>(2);
        ArrayList openPairSets = new ArrayList<>(1);
        openPairSets.add(this.moduleComponent.openListeners);
        openPairs.add(hubOpenListenerProvider);
        openPairs.add(appEventOpenListenerProvider);
        openListenersProvider = new SetProvider<>(openPairs, openPairSets);
        ValueProvider openEmitterFactory = new OpenEmitterFactory(openListenersProvider, 0);
        openEmitterProvider = !(openEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(openEmitterFactory) : openEmitterFactory;
        // With 0 this factory yields the lifecycle tracker over the ad-event and open emitters, so
        // both emitters must be assigned before it.
        ValueProvider lifecycleTrackerFactory = new BridgeFactory(networkFactory, adEventEmitterProvider, openEmitterProvider, 0);
        this.lifecycleTrackerProvider = !(lifecycleTrackerFactory instanceof CachedProvider) ? new CachedProvider<>(lifecycleTrackerFactory) : lifecycleTrackerFactory;
        // This binding shares lazyHolder and contextProvider with hostProvider, so the load and
        // shown paths read the same bridge binding.
        ValueProvider bridgeShownFactory = new BridgeShownPairFactory(lazyHolder, this.contextProvider, 1);
        this.bridgeShownListenerProvider = !(bridgeShownFactory instanceof CachedProvider) ? new CachedProvider<>(bridgeShownFactory) : bridgeShownFactory;
        // The click relay takes the click emitter, and the overlay pair below takes the relay, so
        // the overlay set depends on the click wiring above.
        ValueProvider clickRelayFactory = new ClickRelayFactory(clickEmitterProvider, 0);
        clickRelayProvider = !(clickRelayFactory instanceof CachedProvider) ? new CachedProvider<>(clickRelayFactory) : clickRelayFactory;
        relayOverlayListenerProvider = new AppEventOpenPairFactory(lazyHolder, clickRelayProvider);
        ValueProvider<Executor> hubOverlayExecutor = this.parentComponent.executorProvider;
        // With 1 and the hub, this factory yields the hub overlay pair. With 0 and the app-event
        // emitter it yields the app-event ad-event pair, and with two arguments it yields the
        // shown emitter.
        ValueProvider hubOverlayFactory = new EventRelayFactory(this.listenerHubProvider, hubOverlayExecutor, 1);
        hubOverlayListenerProvider = !(hubOverlayFactory instanceof CachedProvider) ? new CachedProvider<>(hubOverlayFactory) : hubOverlayFactory;
        ArrayList overlayPairs = new ArrayList<>(2);
        ArrayList overlayPairSets = new ArrayList<>(1);
        overlayPairSets.add(this.moduleComponent.overlayListeners);
        overlayPairs.add(relayOverlayListenerProvider);
        overlayPairs.add(hubOverlayListenerProvider);
        overlayListenersProvider = new SetProvider<>(overlayPairs, overlayPairSets);
        ValueProvider overlayEmitterFactory = new ViewabilityEmitterFactory(overlayListenersProvider, 1);
        this.overlayEmitterProvider = !(overlayEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(overlayEmitterFactory) : overlayEmitterFactory;
        // No single video pairs exist, and emptyList cannot be added to, so video listeners come
        // only from the module's set.
        List videoPairs = Collections.emptyList();
        ArrayList videoPairSets = new ArrayList<>(1);
        videoPairSets.add(this.moduleComponent.videoLifecycleListeners);
        this.videoLifecycleListenersProvider = new SetProvider<>(videoPairs, videoPairSets);
        // The emitter over a set fed only by the module's video listener set.
        ValueProvider videoLifecycleEmitterFactory = new VideoLifecycleEmitterFactory(this.videoLifecycleListenersProvider);
        this.videoLifecycleEmitterProvider = !(videoLifecycleEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(videoLifecycleEmitterFactory) : videoLifecycleEmitterFactory;
        // Takes no selector argument, unlike the timeout pair, which takes the same trio plus 0.
        ValueProvider reporterMetadataFactory = new ReporterMetadataPairFactory(impressionReporterProvider, mainThreadExecutor, clickReporterProvider);
        reporterMetadataListenerProvider = !(reporterMetadataFactory instanceof CachedProvider) ? new CachedProvider<>(reporterMetadataFactory) : reporterMetadataFactory;
        ArrayList metadataPairs = new ArrayList<>(1);
        // Metadata and timeout listeners have no sets, only the reporter pair.
        List metadataPairSets = Collections.emptyList();
        metadataPairs.add(reporterMetadataListenerProvider);
        metadataListenersProvider = new SetProvider<>(metadataPairs, metadataPairSets);
        ValueProvider metadataEmitterFactory = new MetadataEmitterFactory(metadataListenersProvider, 0);
        metadataEmitterProvider = !(metadataEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(metadataEmitterFactory) : metadataEmitterFactory;
        ValueProvider<Executor> hubFailureExecutor = this.parentComponent.executorProvider;
        ValueProvider hubFailureFactory = new HubFailurePairFactory(this.listenerHubProvider, hubFailureExecutor, 1);
        hubFailureListenerProvider = !(hubFailureFactory instanceof CachedProvider) ? new CachedProvider<>(hubFailureFactory) : hubFailureFactory;
        // Unwrapped and without a selector argument.
        trackerFailureListenerProvider = new TrackerFailurePairFactory(adViewTrackerProvider, mainThreadExecutor);
        ArrayList failurePairs = new ArrayList<>(2);
        ArrayList failurePairSets = new ArrayList<>(1);
        failurePairSets.add(this.moduleComponent.failureListeners);
        failurePairs.add(hubFailureListenerProvider);
        failurePairs.add(trackerFailureListenerProvider);
        // Two pairs (hub and tracker) plus the module's failure set.
        failureListenersProvider = new SetProvider<>(failurePairs, failurePairSets);
        // Unwrapped, unlike most emitters. The timeout emitter below takes this binding as it is.
        failureEmitterProvider = new FailureEmitterFactory(failureListenersProvider);
        ValueProvider reporterTimeoutFactory = new ReporterTimeoutPairFactory(impressionReporterProvider, mainThreadExecutor, clickReporterProvider, 0);
        reporterTimeoutListenerProvider = !(reporterTimeoutFactory instanceof CachedProvider) ? new CachedProvider<>(reporterTimeoutFactory) : reporterTimeoutFactory;
        ArrayList timeoutPairs = new ArrayList<>(1);
        List timeoutPairSets = Collections.emptyList();
        timeoutPairs.add(reporterTimeoutListenerProvider);
        timeoutListenersProvider = new SetProvider<>(timeoutPairs, timeoutPairSets);
        ValueProvider<ScheduledExecutorService> timeoutScheduler = this.parentComponent.scheduledExecutorProvider;
        // The timeout emitter takes the failure emitter, so failure wiring must come first.
        ValueProvider timeoutEmitterFactory = new TimeoutEmitterFactory(failureEmitterProvider, timeoutListenersProvider, mainThreadExecutor, timeoutScheduler);
        timeoutEmitterProvider = !(timeoutEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(timeoutEmitterFactory) : timeoutEmitterFactory;
        // With this two-argument form the factory yields the lifecycle shown listener set.
        lifecycleShownListenersProvider = new TrackingContextFactory(viewModule, this.lifecycleTrackerProvider);
        // An unwrapped shown pair over the same controller binding that the controller ad-event
        // pair uses.
        controllerShownListenerProvider = new ControllerShownPairFactory(viewModule, webViewControllerProvider);
        ValueProvider<Context> shownContext = this.moduleComponent.applicationContextProvider;
        ValueProvider<zzcjf> shownVersionInfo = this.parentComponent.versionInfoProvider;
        ValueProvider<AdFormatInfo> adFormat = this.moduleComponent.adFormatProvider;
        // Takes viewModule plus the same four inputs that createShownEmitter passes to a new
        // ShownLogger: application context, version info, response info and format info.
        shownLoggerProvider = new ShownLoggerFactory(viewModule, shownContext, shownVersionInfo, networkFactory, adFormat);
        trackerShownListenerProvider = new TrackerShownPairFactory(adViewTrackerProvider, mainThreadExecutor, 0);
        // Eight single pairs (four module pairs plus controller, logger, bridge and tracker) and
        // four sets (three module sets plus the lifecycle set).
        ArrayList shownPairs = new ArrayList<>(8);
        ArrayList shownPairSets = new ArrayList<>(4);
        shownPairs.add(this.moduleComponent.defaultShownListener);
        shownPairs.add(this.moduleComponent.mediationShownListener);
        shownPairs.add(this.moduleComponent.adapterShownListener);
        shownPairSets.add(this.moduleComponent.defaultShownListeners);
        shownPairSets.add(this.moduleComponent.mediationShownListeners);
        shownPairSets.add(this.moduleComponent.adapterShownListeners);
        shownPairs.add(this.moduleComponent.customShownListener);
        shownPairSets.add(lifecycleShownListenersProvider);
        shownPairs.add(controllerShownListenerProvider);
        shownPairs.add(shownLoggerProvider);
        shownPairs.add(this.bridgeShownListenerProvider);
        shownPairs.add(trackerShownListenerProvider);
        // Feeds shownEmitterProvider, which feeds eventRouterProvider. createAdController uses
        // neither and builds its router over createShownEmitter instead.
        shownListenersProvider = new SetProvider<>(shownPairs, shownPairSets);
        // Built through the view module, as createShownEmitter does with buildShownEmitter.
        shownEmitterProvider = new EventRelayFactory(viewModule, shownListenersProvider);
        // An unwrapped binding over networkModule's request id.
        requestIdProvider = new RequestIdFactory(networkModule);
        ValueProvider<SignalCollector> signalCollector = this.moduleComponent.signalCollectorProvider;
        // The same four inputs that createAdController passes to a new AdSignalsInfo: response
        // info, request id, signal collector and extras.
        signalsInfoProvider = new SignalsInfoFactory(networkFactory, requestIdProvider, signalCollector, responseExtrasProvider);
        ArrayList unloadPairs = new ArrayList<>(1);
        ArrayList unloadPairSets = new ArrayList<>(1);
        unloadPairSets.add(this.moduleComponent.unloadListeners);
        unloadPairs.add(this.moduleComponent.unloadListener);
        unloadListenersProvider = new SetProvider<>(unloadPairs, unloadPairSets);
        // Built over the module's single unload pair and its unload set. createAdController
        // instead builds its unload emitter from adModule.unloadListenerSet plus an UnloadTracker
        // pair.
        unloadEmitterProvider = new UnloadEmitterFactory(unloadListenersProvider);
        ValueProvider<ListenerRegistry> listenerRegistry = this.moduleComponent.listenerRegistryProvider;
        // The router takes the load and shown emitters, signals and the unload emitter, so all of
        // them must be assigned above.
        eventRouterProvider = new EventRouterFactory(adResponseProvider, networkFactory, loadEmitterProvider, shownEmitterProvider, listenerRegistry, signalsInfoProvider, this.listenerHubProvider, unloadEmitterProvider);
        // Both view bindings read viewModule, and their only consumer is the controller factory.
        layoutInfoProvider = new LayoutInfoFactory(viewModule);
        viewDelegateProvider = new ViewDelegateFactory(viewModule);
        // This placeholder exists so the controller factory can be given a coordinator binding
        // before the coordinator's own factory exists; that factory needs adControllerProvider,
        // which needs this placeholder. The delegate is set only further down, once both sides are
        // built.
        viewCoordinatorProvider = new DelegatingProvider<>();
        ValueProvider<Context> presenterContext = this.moduleComponent.applicationContextProvider;
        ValueProvider<RenderingOptions> renderingOptions = this.moduleComponent.renderingOptionsProvider;
        ValueProvider<Executor> presenterExecutor = this.parentComponent.executorProvider;
        // viewCoordinatorProvider has no delegate yet at this point; the controller factory only
        // holds a reference to it.
        adControllerImplProvider = new AdControllerFactory(eventRouterProvider, presenterContext, layoutInfoProvider, adViewProvider, this.engineProvider, viewDelegateProvider, renderingOptions, viewabilityEmitterProvider, viewCoordinatorProvider, presenterExecutor);
        // ControllerBindingFactory takes viewModule and the raw controller binding. The
        // coordinator is given this binding, not adControllerImplProvider.
        adControllerProvider = new ControllerBindingFactory(viewModule, adControllerImplProvider);
        ValueProvider<Context> coordinatorContext = this.moduleComponent.applicationContextProvider;
        ValueProvider<AdSettings> adSettings = this.moduleComponent.adSettingsProvider;
        ValueProvider<AdFormatInfo> coordinatorFormat = this.moduleComponent.adFormatProvider;
        // The coordinator depends on the controller, so it is bound after the controller exists.
        DelegatingProvider.setDelegate(viewCoordinatorProvider, new AdReporterFactory(coordinatorContext, adSettings, coordinatorFormat, adControllerProvider, 1));
        // With the lifecycle tracker this yields screen pairs, so the lifecycle tracker binding
        // feeds both the screen set and, through lifecycleShownListenersProvider, the shown set.
        lifecycleScreenListenersProvider = new LifecycleScreenPairsFactory(viewModule, this.lifecycleTrackerProvider, 0);
        ValueProvider<Context> screenContext = this.moduleComponent.contextProvider;
        ValueProvider<AdFormatInfo> screenFormat = this.moduleComponent.adFormatProvider;
        screenStateProvider = new ScreenStateFactory(viewModule, screenContext, screenFormat);
        // Selector 1. The observer is built from the screen state, and its listener pair is made
        // just below.
        ValueProvider screenObserverFactory = new ScreenObserverFactory(screenStateProvider, 1);
        screenObserverProvider = !(screenObserverFactory instanceof CachedProvider) ? new CachedProvider<>(screenObserverFactory) : screenObserverFactory;
        // With this three-argument form the factory yields the screen observer's listener pair.
        observerScreenListenerProvider = new TrackingAdEventPairsFactory(viewModule, screenObserverProvider, mainThreadExecutor);
        // Takes the same session, main executor and JSON inputs as the tracking load and ad-event
        // sets.
        ValueProvider trackingScreenFactory = new TrackingScreenPairsFactory(this.detailProvider, mainThreadExecutor, requestSupplier, 0);
        trackingScreenListenersProvider = !(trackingScreenFactory instanceof CachedProvider) ? new CachedProvider<>(trackingScreenFactory) : trackingScreenFactory;
        ArrayList screenPairs = new ArrayList<>(1);
        // One single pair and three sets: the module's set, the lifecycle set and the tracking
        // set.
        ArrayList screenPairSets = new ArrayList<>(3);
        screenPairSets.add(this.moduleComponent.screenListeners);
        screenPairSets.add(lifecycleScreenListenersProvider);
        screenPairs.add(observerScreenListenerProvider);
        screenPairSets.add(trackingScreenListenersProvider);
        screenListenersProvider = new SetProvider<>(screenPairs, screenPairSets);
        ValueProvider<Context> emitterContext = this.moduleComponent.applicationContextProvider;
        // Takes the application context, the screen set and response info. The assembler is the
        // consumer of this binding.
        ScreenEmitterFactory screenEmitterFactory = new ScreenEmitterFactory(emitterContext, screenListenersProvider, networkFactory);
        screenEmitterProvider = (Object) screenEmitterFactory instanceof CachedProvider ? screenEmitterFactory : new CachedProvider<>(screenEmitterFactory);
        ValueProvider<Context> cacheContext = this.moduleComponent.applicationContextProvider;
        ValueProvider<zzcjf> cacheVersionInfo = this.parentComponent.versionInfoProvider;
        ValueProvider<BufferPool> bufferPool = this.parentComponent.bufferPoolProvider;
        // clientStore is this component's own pool; bufferPool is the parent's. The native cache
        // takes both.
        NativeAdCacheFactory nativeAdCacheFactory = new NativeAdCacheFactory(this.clientStore, cacheContext, cacheVersionInfo, networkFactory, bufferPool);
        nativeAdCacheProvider = (Object) nativeAdCacheFactory instanceof CachedProvider ? nativeAdCacheFactory : new CachedProvider<>(nativeAdCacheFactory);
        ValueProvider<Context> clickHandlerContext = this.moduleComponent.applicationContextProvider;
        // The click handler takes nativeAdCacheProvider, so the cache must be assigned first.
        ClickHandlerFactory clickHandlerFactory = new ClickHandlerFactory(dataCache, clickHandlerContext, nativeAdCacheProvider);
        this.clickHandlerProvider = (Object) clickHandlerFactory instanceof CachedProvider ? clickHandlerFactory : new CachedProvider<>(clickHandlerFactory);
        ValueProvider<ConversionTracker> conversionTracker = this.moduleComponent.conversionTrackerProvider;
        // With 1 and these arguments this factory yields the conversion listener pair.
        conversionListenerProvider = new LoadPairFactory(viewModule, conversionTracker, 1);
        ArrayList conversionPairs = new ArrayList<>(1);
        ArrayList conversionPairSets = new ArrayList<>(1);
        conversionPairSets.add(this.moduleComponent.conversionListeners);
        conversionPairs.add(conversionListenerProvider);
        conversionListenersProvider = new SetProvider<>(conversionPairs, conversionPairSets);
        // With 1 this factory yields the ConversionEmitter over the conversion listeners.
        ValueProvider conversionEmitterFactory = new AdEventEmitterFactory(conversionListenersProvider, 1);
        this.conversionEmitterProvider = !(conversionEmitterFactory instanceof CachedProvider) ? new CachedProvider<>(conversionEmitterFactory) : conversionEmitterFactory;
        ValueProvider<AdDataParser> adDataParser = this.moduleComponent.adDataParserProvider;
        ValueProvider<AdMetadataStore> metadataStore = this.moduleComponent.metadataStoreProvider;
        ValueProvider<Executor> assemblerExecutor = this.parentComponent.executorProvider;
        ValueProvider<ConsentManager> assemblerConsent = this.parentComponent.consentManagerProvider;
        ValueProvider<ReportSender> assemblerSender = this.parentComponent.reportSenderProvider;
        ValueProvider<ReportQueue> assemblerQueue = this.parentComponent.reportQueueProvider;
        ValueProvider<LogUploader> assemblerUploader = this.parentComponent.logUploaderProvider;
        ValueProvider<TaskScheduler> assemblerScheduler = this.parentComponent.taskSchedulerProvider;
        // The assembler takes emitters from almost every group above, so it has to be the last
        // binding built.
        ValueProvider adAssemblerFactory = new AdAssemblerFactory(impressionEmitterProvider, clickEmitterProvider, adDataParser, this.overlayEmitterProvider, metadataStore, assemblerExecutor, screenEmitterProvider, this.detailProvider, this.clickHandlerProvider, nativeAdCacheProvider, assemblerConsent, this.conversionEmitterProvider, assemblerSender, assemblerQueue, assemblerUploader, assemblerScheduler,
                rewardEmitterProvider);
        // The seventeen inputs are six emitters (impression, click, overlay, screen, conversion
        // and reward), the tracking session, the click handler, the native cache, two module
        // providers and six parent providers.
        adAssemblerProvider = !(adAssemblerFactory instanceof CachedProvider) ? new CachedProvider<>(adAssemblerFactory) : adAssemblerFactory;
    }

    /**
     * Reads the ad-event binding, whose set gathers seven single pairs and three sets.
     */
    @Override
    public final AdEventEmitter getAdEventEmitter() {
        return adEventEmitterProvider.get();
    }

    /**
     * The load emitter covers hostProvider, page and the default, mediation and tracking load
     * sets.
     */
    @Override
    public final LoadEmitter getLoadEmitter() {
        return loadEmitterProvider.get();
    }

    /**
     * Passes ten values in a fixed order. The metadata store is read from the request component's
     * provider rather than from a field of this class.
     */
    @Override
    public final BannerAdEvents createBannerAdEvents() {
        // Every emitter except the shown emitter comes from its provider. The shown emitter is
        // built anew on each call.
        return new BannerAdEvents(impressionEmitterProvider.get(), rewardEmitterProvider.get(), adEventEmitterProvider.get(), clickEmitterProvider.get(), createShownEmitter(), moduleComponent.metadataStoreProvider.get(), overlayEmitterProvider.get(), videoLifecycleEmitterProvider.get(), metadataEmitterProvider.get(), timeoutEmitterProvider.get());
    }

    /**
     * Each create call runs createShownEmitter, so a banner event object and a native one built
     * from the same component hold separate shown emitters. The other nine values come from the
     * same bindings.
     */
    @Override
    public final NativeAdEvents createNativeAdEvents() {
        // Takes exactly the same arguments as createBannerAdEvents.
        return new NativeAdEvents(impressionEmitterProvider.get(), rewardEmitterProvider.get(), adEventEmitterProvider.get(), clickEmitterProvider.get(), createShownEmitter(), moduleComponent.metadataStoreProvider.get(), overlayEmitterProvider.get(), videoLifecycleEmitterProvider.get(), metadataEmitterProvider.get(), timeoutEmitterProvider.get());
    }

    /**
     * Mirrors the argument list of AdControllerFactory (router, context, layout, view, web view,
     * delegate, rendering options, viewability emitter, coordinator, executor), but builds the
     * router, signals and unload emitter here. adControllerProvider, eventRouterProvider and
     * unloadEmitterProvider therefore play no part in this method.
     */
    @Override
    public final AdController createAdController() {
        AdResponse response = this.networkModule.response;
        // Each requireNonNull here throws NullPointerException with this fixed message when the
        // module field is null, so a missing response fails at once rather than inside the
        // controller.
        Objects.requireNonNull(response, "Cannot return null from a non-@Nullable @Provides method");
        AdResponseInfo responseInfo = this.networkModule.responseInfo;
        Objects.requireNonNull(responseInfo, "Cannot return null from a non-@Nullable @Provides method");
        // The load emitter comes from its binding, while the shown emitter is rebuilt on this
        // call.
        LoadEmitter loadEmitter = loadEmitterProvider.get();
        ShownEmitter shownEmitter = createShownEmitter();
        // Taken from adModule's field rather than from the listenerRegistryProvider that the
        // router binding uses.
        ListenerRegistry listenerRegistry = moduleComponent.adModule.listenerRegistry;
        // responseInfo is read and checked a second time for the signals, separate from the
        // router's own copy.
        AdResponseInfo signalsResponseInfo = this.networkModule.responseInfo;
        Objects.requireNonNull(signalsResponseInfo, "Cannot return null from a non-@Nullable @Provides method");
        // requestId is passed on without a null check, so a null id reaches AdSignalsInfo as it
        // is.
        String requestId = this.networkModule.requestId;
        SignalCollector signalCollector = moduleComponent.signalCollectorProvider.get();
        // The extras are read through a method, and unlike the fields above they are not
        // null-checked.
        AdResponseExtras responseExtras = this.networkModule.getResponseExtras();
        AdSignalsInfo signalsInfo = new AdSignalsInfo(signalsResponseInfo, requestId, signalCollector, responseExtras);
        ListenerHub listenerHub = listenerHubProvider.get();
        // Starts at two, for the module's unload listeners plus the unload tracker pair added
        // below.
        SetBuilder unloadBuilder = new SetBuilder<>(2);
        unloadBuilder.addAll(moduleComponent.adModule.unloadListenerSet);
        // The unload tracker is paired with the background executor, as the shown tracker is in
        // createShownEmitter.
        UnloadTracker unloadTracker = moduleComponent.unloadTrackerProvider.get();
        AdExecutor backgroundExecutor = AdExecutors.background;
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
        unloadBuilder.add(new ListenerPair<>(unloadTracker, backgroundExecutor));
        FixedSet unloadListeners = unloadBuilder.build();
        UnloadEmitter unloadEmitter = new UnloadEmitter(unloadListeners);
        // Argument order matches EventRouterFactory: response, response info, load emitter, shown
        // emitter, registry, signals, hub and unload emitter.
        AdEventRouter eventRouter = new AdEventRouter(response, responseInfo, loadEmitter, shownEmitter, listenerRegistry, signalsInfo, listenerHub, unloadEmitter);
        // The same application-context provider that the controller factory binding takes.
        Context context = moduleComponent.applicationContextProvider.get();
        AdLayoutInfo layoutInfo = this.viewModule.layoutInfo;
        Objects.requireNonNull(layoutInfo, "Cannot return null from a non-@Nullable @Provides method");
        View view = this.viewModule.view;
        Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
        AdViewModule module = this.viewModule;
        // webView is the one view-module value passed without a null check, so a null web view
        // still yields a controller.
        AdWebView webView = module.webView;
        AdViewDelegate viewDelegate = module.viewDelegate;
        Objects.requireNonNull(viewDelegate, "Cannot return null from a non-@Nullable @Provides method");
        // The rendering options are cast from the module field. A value of another type throws
        // ClassCastException here, before the null check.
        RenderingOptions renderingOptions = (RenderingOptions) moduleComponent.renderingModule.renderingOptions;
        Objects.requireNonNull(renderingOptions, "Cannot return null from a non-@Nullable @Provides method");
        // Taken from its binding, so the controller works with the viewability emitter that
        // viewabilityEmitterProvider yields.
        ViewabilityEmitter viewabilityEmitter = viewabilityEmitterProvider.get();
        // The coordinator binding is handed over wrapped rather than fetched here, because it sits
        // on the same cycle between controller and coordinator.
        LazyValue viewCoordinator = CachedProvider.lazy(viewCoordinatorProvider);
        // The parent's executor, the same provider that every hub pair takes.
        Executor executor = parentComponent.executorProvider.get();
        // A new controller on every call; this method keeps no reference to it.
        return new AdControllerImpl(eventRouter, context, layoutInfo, view, webView, viewDelegate, renderingOptions, viewabilityEmitter, viewCoordinator, executor);
    }

    /**
     * Builds the shown listeners directly instead of going through shownListenersProvider, and
     * returns a new emitter on every call. A listener added to one of the two lists is not picked
     * up by the other.
     */
    public final ShownEmitter createShownEmitter() {
        // The view module is captured first and turns the finished set into the emitter at the
        // end.
        AdViewModule module = this.viewModule;
        int sizeLimit = FixedSet.SIZE_LIMIT;
        // Ten entries are always added one by one below: three module pairs, the shown tracker,
        // custom, lifecycle, web view controller, logger, bridge and view tracker. A capacity of
        // 12 leaves room for two entries from the module's shownListenerSet.
        SetBuilder builder = new SetBuilder<>(12);
        // The module's pair providers are untyped, so each get() result is cast to a shown
        // listener pair.
        builder.add((ListenerPair<ShownListener>) moduleComponent.defaultShownListener.get());
        builder.add((ListenerPair<ShownListener>) moduleComponent.mediationShownListener.get());
        builder.add((ListenerPair<ShownListener>) moduleComponent.adapterShownListener.get());
        ShownTracker shownTracker = moduleComponent.shownTrackerProvider.get();
        AdExecutor backgroundExecutor = AdExecutors.background;
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
        // Shown and unload trackers run on the background executor. The lifecycle tracker and the
        // logger run on the direct executor, and the web view controller and the view tracker
        // run on the main executor.
        Set trackerListeners = ListenerSets.singletonOf(shownTracker, backgroundExecutor);
        Objects.requireNonNull(trackerListeners, "Cannot return null from a non-@Nullable @Provides method");
        // The shown tracker enters as a one-element set and is added with addAll.
        builder.addAll(trackerListeners);
        // The module-held shown listeners are added after the tracker and before the custom pair.
        builder.addAll(moduleComponent.adModule.shownListenerSet);
        Set emptyListeners = Collections.emptySet();
        Objects.requireNonNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(emptyListeners);
        // The custom pair comes from the same request-component provider that the constructor adds
        // to shownPairs.
        builder.add((ListenerPair<ShownListener>) moduleComponent.customShownListener.get());
        AdLifecycleTracker lifecycleTracker = lifecycleTrackerProvider.get();
        AdExecutor directExecutor;
        // directExecutor is assigned inside this expression and reused for the ShownLogger pair
        // below, so this line must stay ahead of that one.
        Set lifecycleListeners = Collections.singleton(new ListenerPair<>(lifecycleTracker, directExecutor = AdExecutors.direct));
        Objects.requireNonNull(lifecycleListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(lifecycleListeners);
        // The same controller binding that the constructor's controller shown pair uses, paired
        // here with AdExecutors.main.
        AdWebViewController webViewController = webViewControllerProvider.get();
        builder.add(new ListenerPair<>(webViewController, AdExecutors.main));
        Context context = moduleComponent.applicationContextProvider.get();
        // The version info is cast from the parent's module and checked before it is handed to the
        // logger.
        zzcjf versionInfo = (zzcjf) parentComponent.versionModule.versionInfo;
        Objects.requireNonNull(versionInfo, "Cannot return null from a non-@Nullable @Provides method");
        // Response info is checked again here, so a null field throws before the logger is built.
        AdResponseInfo responseInfo = networkModule.responseInfo;
        Objects.requireNonNull(responseInfo, "Cannot return null from a non-@Nullable @Provides method");
        // Format info is produced from the format module through a static helper, not through
        // adFormatProvider.
        AdFormatInfo formatInfo = AdFormats.provide(moduleComponent.formatModule);
        // A new ShownLogger on every call, paired with the direct executor captured above.
        builder.add(new ListenerPair<>(new ShownLogger(context, versionInfo, responseInfo, formatInfo), directExecutor));
        // The bridge pair comes from the binding that shares lazyHolder and contextProvider with
        // hostProvider.
        builder.add((ListenerPair<ShownListener>) bridgeShownListenerProvider.get());
        AdViewTracker adViewTracker = adViewTrackerProvider.get();
        // The view tracker comes from the same binding that feeds every tracker pair in the
        // constructor.
        builder.add(new ListenerPair<>(adViewTracker, AdExecutors.main));
        // The finished set goes to the captured view module, which returns the emitter; nothing
        // here keeps it.
        return module.buildShownEmitter(builder.build());
    }
}
