/*
 * Wires the providers behind native ad loading, rendering and event delivery. The constructor
 * builds every provider in dependency order and stores each one in a public field, taking inputs
 * from the two parent components and the three modules. Listener pairs for each event kind are
 * merged with the parent's listener sets through SetFactory, and each merged set feeds one
 * emitter. A few instances appear in many sets, so one object hears several kinds of event: the
 * impression tracker, the listener bridge and the two reporters. The native engine is reached
 * through a DelegateFactory that is bound last, because the renderers it needs must first be given
 * a provider for the engine itself.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzcjf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class AdServiceComponent extends AdComponentBase {
    /**
     * Parent component that supplies shared services to the factories below: executors, the
     * scheduled executor, the time source, the ping sender, the event logger, SDK info, click
     * signals and the exception reporter.
     */
    public final AdsComponentImpl2 adsContext;
    /**
     * Parent component that supplies contexts, request parameters and, for most event kinds, the
     * single listener pairs and listener sets merged into the sets built below.
     */
    public final AdRequestComponent appContext;
    /**
     * Created fresh by the constructor and handed to the gmsg click pair, the gmsg lifecycle pair
     * and the relay overlay pair, so all three factories receive the same holder object.
     */
    public final LazyHolder eventBus;
    /**
     * Module passed to the ad view factory, the native view holder factory and the media content
     * info factory.
     */
    public final AdViewModule clock;
    /**
     * Module passed to the native JSON, definition, parser, native response, native load pair and
     * core factories.
     */
    public final NativeAdModule settings;
    public final Provider<AdWebView> adWebViewProvider;
    public final Provider<AdConfiguration> adConfigurationProvider;
    public final Provider<JSONObject> nativeAdJsonProvider;
    public final Provider<NativeAdSpec> nativeAdSpecProvider;
    public final Provider<NativeAdDefinition> nativeAdDefinitionProvider;
    public final Provider<JSONObject> parsedNativeJsonProvider;
    public final Provider<ActiveViewRenderer> activeViewRendererProvider;
    public final Provider<ActiveViewHandler> activeViewHandlerProvider;
    public final Provider<ActiveViewTracker> activeViewTrackerProvider;
    public final Provider<ActiveViewMonitor> activeViewMonitorProvider;
    public final Provider<Set<ListenerPair<AdClickListener>>> activeViewClickListenersProvider;
    /**
     * Raw-typed provider that is wrapped once and then consumed by both the gmsg click pair and
     * the gmsg lifecycle pair, so both receive the same listener.
     */
    public final Provider gmsgListenerProvider;
    public final Provider<ListenerPair<AdClickListener>> gmsgClickListenerProvider;
    public final Provider<Set<ListenerPair<AdClickListener>>> clickListenersProvider;
    public final Provider<AdClickEmitter> adClickEmitterProvider;
    public final Provider<AdListenerBridge> adListenerBridgeProvider;
    public final Provider<ListenerPair<AdEventListener>> bridgeEventListenerProvider;
    public final Provider<ServerTransaction> serverTransactionProvider;
    public final Provider<AdResponseInfo> adResponseInfoProvider;
    public final Provider<EventTracker> eventTrackerProvider;
    public final Provider<View> adViewProvider;
    public final Provider<AdImpressionTracker> impressionTrackerProvider;
    public final Provider<ListenerPair<AdEventListener>> trackerEventListenerProvider;
    public final Provider<Set<ListenerPair<AdEventListener>>> eventListenersProvider;
    public final Provider<AdEventEmitter> adEventEmitterProvider;
    public final Provider<CustomEventReporter> customEventReporterProvider;
    public final Provider<MediationReporter> mediationReporterProvider;
    public final Provider<ListenerPair<ImpressionListener>> reporterImpressionListenerProvider;
    public final Provider<ListenerPair<ImpressionListener>> bridgeImpressionListenerProvider;
    public final Provider<ListenerPair<ImpressionListener>> trackerImpressionListenerProvider;
    public final Provider<Set<ListenerPair<ImpressionListener>>> impressionListenersProvider;
    public final Provider<ImpressionEmitter> impressionEmitterProvider;
    public final Provider<Set<ListenerPair<AdLoadListener>>> activeViewLoadListenersProvider;
    public final Provider<ListenerPair<AdLoadListener>> reporterLoadListenerProvider;
    public final Provider<ListenerPair<AdLoadListener>> bridgeLoadListenerProvider;
    public final Provider<ListenerPair<AdFailureListener>> bridgeFailureListenerProvider;
    public final Provider<FailureRecorder> failureRecorderProvider;
    public final Provider<ListenerPair<AdFailureListener>> recorderFailureListenerProvider;
    public final Provider<Set<ListenerPair<AdFailureListener>>> failureListenersProvider;
    public final Provider<AdFailureEmitter> adFailureEmitterProvider;
    public final Provider<ListenerPair<AdLoadListener>> failureLoadListenerProvider;
    public final Provider<ListenerPair<AdLoadListener>> trackerLoadListenerProvider;
    public final Provider<NativeViewHolder> nativeViewHolderProvider;
    public final Provider<NativeViewObserver> nativeViewObserverProvider;
    public final Provider<ListenerPair<AdLoadListener>> nativeLoadListenerProvider;
    public final Provider<Set<ListenerPair<AdLoadListener>>> loadListenersProvider;
    public final Provider<AdLoadEmitter> adLoadEmitterProvider;
    public final Provider<AdMetadataListener> adMetadataListenerProvider;
    public final Provider<ListenerPair<AdMetadataListener>> metadataListenerPairProvider;
    public final Provider<Set<ListenerPair<AdMetadataListener>>> metadataListenersProvider;
    public final Provider<AdMetadataEmitter> adMetadataEmitterProvider;
    public final Provider<ListenerPair<AppEventHandler>> bridgeAppEventHandlerProvider;
    public final Provider<Set<ListenerPair<AppEventHandler>>> appEventHandlersProvider;
    public final Provider<AppEventEmitter> appEventEmitterProvider;
    public final Provider<ListenerPair<AdLifecycleListener>> gmsgLifecycleListenerProvider;
    public final Provider<ListenerPair<AdLifecycleListener>> trackerLifecycleListenerProvider;
    public final Provider<Set<ListenerPair<AdLifecycleListener>>> lifecycleListenersProvider;
    public final Provider<AdLifecycleEmitter> adLifecycleEmitterProvider;
    public final Provider<AdEventRelay> adEventRelayProvider;
    public final Provider<ListenerPair<zzo>> relayOverlayListenerProvider;
    public final Provider<ListenerPair<zzo>> bridgeOverlayListenerProvider;
    public final Provider<Set<ListenerPair<zzo>>> overlayListenersProvider;
    public final Provider<OverlayEventEmitter> overlayEventEmitterProvider;
    public final Provider<Set<ListenerPair<VideoController.VideoLifecycleCallbacks>>> videoLifecycleCallbacksProvider;
    public final Provider<VideoLifecycleEmitter> videoLifecycleEmitterProvider;
    public final Provider<ListenerPair<RewardListener>> reporterRewardListenerProvider;
    public final Provider<Set<ListenerPair<RewardListener>>> rewardListenersProvider;
    public final Provider<RewardEmitter> rewardEmitterProvider;
    public final Provider<ListenerPair<AdOpenListener>> bridgeOpenListenerProvider;
    public final Provider<ListenerPair<AdOpenListener>> trackerOpenListenerProvider;
    public final Provider<Set<ListenerPair<AdOpenListener>>> openListenersProvider;
    public final Provider<AdOpenEmitter> adOpenEmitterProvider;
    public final Provider<ListenerPair<AdClosedListener>> reporterClosedListenerProvider;
    public final Provider<Set<ListenerPair<AdClosedListener>>> closedListenersProvider;
    public final Provider<AdClosedEmitter> adClosedEmitterProvider;
    public final Provider<String> adUnitIdProvider;
    public final Provider<AdContextInfo> adContextInfoProvider;
    public final Provider<Set<ListenerPair<PublisherEventListener>>> publisherEventListenersProvider;
    public final Provider<PublisherEventEmitter> publisherEventEmitterProvider;
    public final Provider<AdEventDispatcher> adEventDispatcherProvider;
    public final Provider<NativeAdResponse> nativeAdResponseProvider;
    public final Provider<NativeImageLoader> nativeImageLoaderProvider;
    public final Provider<Set<ListenerPair<ViewabilityListener>>> activeViewViewabilityListenersProvider;
    public final Provider<Set<ListenerPair<ViewabilityListener>>> viewabilityListenersProvider;
    public final Provider<ViewabilityEmitter> viewabilityEmitterProvider;
    public final Provider<NativeAdLoader> nativeAdLoaderProvider;
    public final Provider<NativeAdCore> nativeAdCoreProvider;
    public final Provider<ActiveViewRenderer> nativeActiveViewRendererProvider;
    public final Provider<ActiveViewSession> activeViewSessionProvider;
    public final Provider<NativeClickHandler> nativeClickHandlerProvider;
    public final Provider<NativeClickReporter> nativeClickReporterProvider;
    public final Provider<NativeViewBinder> nativeViewBinderProvider;
    public final Provider<NativeViewBindings> nativeViewBindingsProvider;
    public final Provider<NativeAdPresenter> nativeAdPresenterProvider;
    /**
     * Holds a DelegateFactory rather than the engine factory. The constructor binds the delegate
     * only after the renderers that take this provider have been built.
     */
    public final Provider<NativeAdEngine> nativeAdEngineProvider;
    public final Provider<NativeAssetRenderer> nativeAssetRendererProvider;
    public final Provider<NativeImageRenderer> nativeImageRendererProvider;
    public final Provider<NativeVideoRenderer> nativeVideoRendererProvider;
    public final Provider<NativeClickBinder> nativeClickBinderProvider;
    public final Provider<NativeMediaRenderer> nativeMediaRendererProvider;
    public final Provider<MediaContentInfo> mediaContentInfoProvider;
    public final Provider<CustomTemplateAd> customTemplateAdProvider;
    /**
     * Built from the application context and the ad configuration, and consumed only by the
     * JavaScript bridge factory.
     */
    public final Provider<ViewabilityEmitter> contextViewabilityEmitterProvider;
    public final Provider<NativeJavascriptBridge> javascriptBridgeProvider;
    public final Provider<UnifiedNativeAd> unifiedNativeAdProvider;

    /**
     * Every provider must be assigned before a later factory takes it as an argument, and that
     * fixes the order of the statements. The constructor only passes providers along and never
     * calls get() on them, so no dependency is resolved while wiring.
     */
    public AdServiceComponent (AdsComponentImpl2 adsImpl, AdRequestComponent appImpl,
                               ProviderModule providerModule, AdViewModule clock, NativeAdModule settings) {

        this.adsContext = adsImpl;
        this.appContext = appImpl;
        // A new holder is made per component instance, so two instances of this component do not
        // share it.
        this.eventBus = new LazyHolder();
        this.clock = clock;
        this.settings = settings;
        // Each factory is wrapped in a DoubleCheck (unless it already is one) so that it yields a single instance.
        Provider<WebViewCreator> webViewCreator = adsImpl.webViewCreatorProvider;
        // The same factory class is built again further down, with the event listener set and
        // argument 1, and that second instance backs the event emitter instead.
        AdWebViewFactory adWebViewFactory = new AdWebViewFactory(webViewCreator, 0);
        // The factory has a concrete declared type here, so it is widened to Object before the
        // instanceof test. The result is the same wrap-unless-already-wrapped check that is
        // written elsewhere with a negated test.
        this.adWebViewProvider = (Object) adWebViewFactory instanceof DoubleCheck ? adWebViewFactory : new DoubleCheck<>(adWebViewFactory);
        // Left unwrapped, and the most widely shared input in this class: the spec, renderer,
        // gmsg, tracker, reporter, failure emitter, metadata, context info, dispatcher,
        // viewability and ad factories all take it.
        this.adConfigurationProvider = new AdConfigurationFactory(providerModule);
        this.nativeAdJsonProvider = new NativeAdJsonFactory(settings);
        // Joins the ad configuration with the native JSON. The definition built from this wrapped
        // spec is reached in turn by the parser, the view observer, the presenter and the engine.
        Provider nativeAdSpecFactory = new NativeAdSpecFactory(this.adConfigurationProvider, this.nativeAdJsonProvider, 0);
        this.nativeAdSpecProvider = !(nativeAdSpecFactory instanceof DoubleCheck) ? new DoubleCheck<>(nativeAdSpecFactory) : nativeAdSpecFactory;
        this.nativeAdDefinitionProvider = new NativeAdDefinitionFactory(settings, this.nativeAdSpecProvider);
        // The parsed JSON feeds the active view renderer and the three active view listener sets
        // for click, load and viewability, so all of them see one parse result.
        NativeAdJsonParserFactory jsonParserFactory = new NativeAdJsonParserFactory(settings, this.nativeAdDefinitionProvider, 1);
        this.parsedNativeJsonProvider = (Object) jsonParserFactory instanceof DoubleCheck ? jsonParserFactory : new DoubleCheck<>(jsonParserFactory);
        Provider<zzcjf> sdkInfo = adsImpl.sdkInfoProvider;
        // Static defaults shared by this renderer and the separate native active view renderer
        // built later.
        RendererSettings rendererSettings = RendererDefaults.rendererSettings;
        Provider activeViewRendererFactory = new ActiveViewRendererFactory(this.adConfigurationProvider, sdkInfo, this.parsedNativeJsonProvider, rendererSettings);
        this.activeViewRendererProvider = !(activeViewRendererFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewRendererFactory) : activeViewRendererFactory;
        Provider<Context> context = appImpl.contextProvider;
        Provider activeViewHandlerFactory = new ActiveViewHandlerFactory(context, this.activeViewRendererProvider, 0);
        this.activeViewHandlerProvider = !(activeViewHandlerFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewHandlerFactory) : activeViewHandlerFactory;
        // This direct executor is used only by the active view tracker, while the monitor built
        // next gets the parent's executor.
        DirectExecutorProvider directExecutor = ExecutorDefaults.directExecutor;
        Provider activeViewTrackerFactory = new ActiveViewTrackerFactory(this.activeViewRendererProvider, this.adWebViewProvider, directExecutor, 0);
        this.activeViewTrackerProvider = !(activeViewTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewTrackerFactory) : activeViewTrackerFactory;
        Provider<Executor> executor = adsImpl.executorProvider;
        Provider<util.TimeSource> timeSource = adsImpl.timeSourceProvider;
        // The monitor combines the web view, handler, tracker, executor and time source. The
        // wrapped monitor is shared by the click, load and viewability listener sets and by the
        // native ad loader.
        Provider activeViewMonitorFactory = new ActiveViewMonitorFactory(this.adWebViewProvider, this.activeViewHandlerProvider, executor, this.activeViewTrackerProvider, timeSource);
        this.activeViewMonitorProvider = !(activeViewMonitorFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewMonitorFactory) : activeViewMonitorFactory;
        // Read from a static field and passed to the tracker, reporter, recorder, metadata, active
        // view pairs and the presenter. The bridge pairs use the parent's executor instead.
        MainExecutorProvider mainExecutor = androidx.emoji2.text.l_2.k;
        Provider activeViewClickFactory = new ActiveViewListenerSetFactory(this.activeViewMonitorProvider, mainExecutor, this.parsedNativeJsonProvider, 0);
        this.activeViewClickListenersProvider = !(activeViewClickFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewClickFactory) : activeViewClickFactory;
        Provider<Context> applicationContext = appImpl.applicationContextProvider;
        Provider<MessageRouter> messageRouter = adsImpl.messageRouterProvider;
        // The argument order is application context, ad configuration, message router, then the
        // trailing 1. The result is shared by the click and lifecycle pairs below.
        Provider gmsgListenerFactory = new GmsgListenerFactory(applicationContext, this.adConfigurationProvider, messageRouter, 1);
        this.gmsgListenerProvider = !(gmsgListenerFactory instanceof DoubleCheck) ? new DoubleCheck<>(gmsgListenerFactory) : gmsgListenerFactory;
        Provider gmsgClickFactory = new ClickListenerPairFactory(this.eventBus, this.gmsgListenerProvider, 2);
        this.gmsgClickListenerProvider = !(gmsgClickFactory instanceof DoubleCheck) ? new DoubleCheck<>(gmsgClickFactory) : gmsgClickFactory;
        // Each merged set takes two lists. The first list holds providers of single pairs, and the
        // second holds providers of whole sets. The capacities here match the number of adds that
        // follow: one pair and three sets.
        ArrayList clickPairs = new ArrayList<>(1);
        ArrayList clickSets = new ArrayList<>(3);
        clickSets.add(this.appContext.clickListenerSetProvider);
        clickSets.add(this.appContext.extraClickListenerSetProvider);
        clickSets.add(this.activeViewClickListenersProvider);
        clickPairs.add(this.gmsgClickListenerProvider);
        // The merged click set is not wrapped itself. Only the emitter built from it is wrapped,
        // and the event dispatcher later takes that emitter.
        this.clickListenersProvider = new SetFactory<>(clickPairs, clickSets);
        Provider clickEmitterFactory = new AdClickEmitterFactory(this.clickListenersProvider, 0);
        this.adClickEmitterProvider = !(clickEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(clickEmitterFactory) : clickEmitterFactory;
        // The bridge comes from a static factory instance. Wrapping it here means the event,
        // impression, load, failure, app event, overlay and open pairs and the dispatcher all
        // share one bridge.
        Provider bridgeInstance = AdListenerBridgeFactory.instance;
        this.adListenerBridgeProvider = !(bridgeInstance instanceof DoubleCheck) ? new DoubleCheck<>(bridgeInstance) : bridgeInstance;
        // Bridge pairs deliver through the parent's executor, while the tracker and reporter pairs
        // below deliver through mainExecutor.
        Provider<Executor> eventExecutor = this.adsContext.executorProvider;
        Provider bridgeEventFactory = new BridgeEventPairFactory(this.adListenerBridgeProvider, eventExecutor, 0);
        this.bridgeEventListenerProvider = !(bridgeEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeEventFactory) : bridgeEventFactory;
        // Both providers come straight from the provider module and are left unwrapped. They feed
        // the tracker, reporters, context info, dispatcher and template ad factories.
        this.serverTransactionProvider = new ServerTransactionFactory(providerModule);
        this.adResponseInfoProvider = new AdResponseInfoFactory(providerModule);
        Provider<EventLogger> eventLogger = this.adsContext.eventLoggerProvider;
        Provider<PingSender> pingSender = this.adsContext.pingSenderProvider;
        // The event tracker combines the logger, the ping sender, the configuration and the
        // response info, and is then handed to the impression tracker.
        Provider eventTrackerFactory = new EventTrackerFactory(eventLogger, pingSender, this.adConfigurationProvider, this.adResponseInfoProvider, 2);
        this.eventTrackerProvider = !(eventTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventTrackerFactory) : eventTrackerFactory;
        // The ad view provider is left unwrapped and is consumed only by the impression tracker
        // factory.
        this.adViewProvider = new AdViewFactory(clock, 2);
        Provider<Context> trackerContext = this.appContext.contextProvider;
        Provider<Executor> trackerExecutor = this.adsContext.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = this.adsContext.scheduledExecutorProvider;
        Provider<RequestSignals> requestSignals = this.appContext.requestSignalsProvider;
        Provider<ClickSignals> clickSignals = this.adsContext.clickSignalsProvider;
        Provider<AdFormatInfo> adFormatInfo = this.appContext.adFormatInfoProvider;
        Provider<NetworkMonitor> networkMonitor = this.adsContext.networkMonitorProvider;
        // The impression tracker factory takes twelve inputs. The wrapped tracker is shared by the
        // event, impression, load, lifecycle and open pairs, so one tracker hears all five kinds
        // of event.
        Provider impressionTrackerFactory = new AdImpressionTrackerFactory(trackerContext, mainExecutor, trackerExecutor, scheduledExecutor, this.serverTransactionProvider, this.adConfigurationProvider, requestSignals, this.eventTrackerProvider, this.adViewProvider, clickSignals, adFormatInfo, networkMonitor);
        this.impressionTrackerProvider = !(impressionTrackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(impressionTrackerFactory) : impressionTrackerFactory;
        // The pair is left unwrapped, but the tracker inside it is the shared wrapped one.
        this.trackerEventListenerProvider = new TrackerEventPairFactory(this.impressionTrackerProvider, mainExecutor, 0);
        // Three pairs and two sets: the parent's own event pair, the bridge pair and the tracker
        // pair, plus two parent sets.
        ArrayList eventPairs = new ArrayList<>(3);
        ArrayList eventSets = new ArrayList<>(2);
        eventPairs.add(this.appContext.eventListenerProvider);
        eventSets.add(this.appContext.eventListenerSetProvider);
        eventSets.add(this.appContext.extraEventListenerSetProvider);
        eventPairs.add(this.bridgeEventListenerProvider);
        eventPairs.add(this.trackerEventListenerProvider);
        this.eventListenersProvider = new SetFactory<>(eventPairs, eventSets);
        // The AdWebViewFactory class is reused here with the merged event set and argument 1, and
        // its product is stored as the event emitter. The overlay relay later builds on this
        // emitter.
        Provider eventEmitterFactory = new AdWebViewFactory(this.eventListenersProvider, 1);
        this.adEventEmitterProvider = !(eventEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventEmitterFactory) : eventEmitterFactory;
        Provider<Context> reporterContext = this.appContext.contextProvider;
        Provider<RequestLifecycle> requestLifecycle = this.adsContext.requestLifecycleProvider;
        Provider<OfflinePingStore> offlinePingStore = this.adsContext.offlinePingStoreProvider;
        Provider<EventLogger> reporterLogger = this.adsContext.eventLoggerProvider;
        // This reporter, together with the mediation reporter below, is consumed by the
        // impression, load, reward and closed pairs, so both reporters observe all four kinds of
        // event.
        Provider customEventReporterFactory = new CustomEventReporterFactory(reporterContext, requestLifecycle, offlinePingStore, this.serverTransactionProvider, this.adConfigurationProvider, reporterLogger, 0);
        this.customEventReporterProvider = !(customEventReporterFactory instanceof DoubleCheck) ? new DoubleCheck<>(customEventReporterFactory) : customEventReporterFactory;
        Provider<Context> mediationContext = this.appContext.contextProvider;
        Provider<RequestLifecycle> mediationLifecycle = this.adsContext.requestLifecycleProvider;
        Provider<EventLogger> mediationLogger = this.adsContext.eventLoggerProvider;
        Provider<ReportingClient> reportingClient = this.adsContext.reportingClientProvider;
        Provider<String> adString = this.appContext.adStringProvider;
        // This reporter gets the parent's reporting client and ad string in addition to the
        // context, lifecycle, transaction, configuration and logger.
        Provider mediationReporterFactory = new MediationReporterFactory(mediationContext, mediationLifecycle, this.serverTransactionProvider, this.adConfigurationProvider, mediationLogger, reportingClient, adString);
        this.mediationReporterProvider = !(mediationReporterFactory instanceof DoubleCheck) ? new DoubleCheck<>(mediationReporterFactory) : mediationReporterFactory;
        // Both reporters go into one pair factory with mainExecutor between them. The same
        // three-argument pattern is used for the load, reward and closed pairs.
        Provider reporterImpressionFactory = new ReporterImpressionPairFactory(this.customEventReporterProvider, mainExecutor, this.mediationReporterProvider, 0);
        this.reporterImpressionListenerProvider = !(reporterImpressionFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterImpressionFactory) : reporterImpressionFactory;
        Provider<Executor> impressionExecutor = this.adsContext.executorProvider;
        Provider bridgeImpressionFactory = new BridgeImpressionPairFactory(this.adListenerBridgeProvider, impressionExecutor, 0);
        this.bridgeImpressionListenerProvider = !(bridgeImpressionFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeImpressionFactory) : bridgeImpressionFactory;
        this.trackerImpressionListenerProvider = new TrackerImpressionPairFactory(this.impressionTrackerProvider, mainExecutor, 0);
        // Five pairs and two sets: two parent pairs, the reporter, bridge and tracker pairs, plus
        // two parent sets.
        ArrayList impressionPairs = new ArrayList<>(5);
        ArrayList impressionSets = new ArrayList<>(2);
        impressionPairs.add(this.appContext.impressionListenerProvider);
        impressionPairs.add(this.appContext.extraImpressionListenerProvider);
        impressionSets.add(this.appContext.impressionListenerSetProvider);
        impressionSets.add(this.appContext.extraImpressionListenerSetProvider);
        impressionPairs.add(this.reporterImpressionListenerProvider);
        impressionPairs.add(this.bridgeImpressionListenerProvider);
        impressionPairs.add(this.trackerImpressionListenerProvider);
        this.impressionListenersProvider = new SetFactory<>(impressionPairs, impressionSets);
        // The impression emitter is later passed to the native loader, the template ad and the
        // unified ad, so all of them publish through one emitter.
        Provider impressionEmitterFactory = new ImpressionEmitterFactory(this.impressionListenersProvider, 1);
        this.impressionEmitterProvider = !(impressionEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(impressionEmitterFactory) : impressionEmitterFactory;
        // The active view load contribution is a whole set rather than a single pair, so it goes
        // into the sets list of the load merge.
        Provider activeViewLoadFactory = new ActiveViewLoadPairFactory(this.activeViewMonitorProvider, mainExecutor, this.parsedNativeJsonProvider);
        this.activeViewLoadListenersProvider = !(activeViewLoadFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewLoadFactory) : activeViewLoadFactory;
        // ActiveViewTrackerFactory is reused with the two reporters and argument 1, and its
        // product is the reporter load pair, not a tracker.
        Provider reporterLoadFactory = new ActiveViewTrackerFactory(this.customEventReporterProvider, mainExecutor, this.mediationReporterProvider, 1);
        this.reporterLoadListenerProvider = !(reporterLoadFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterLoadFactory) : reporterLoadFactory;
        Provider<Executor> loadExecutor = this.adsContext.executorProvider;
        Provider bridgeLoadFactory = new BridgeLoadPairFactory(this.adListenerBridgeProvider, loadExecutor);
        this.bridgeLoadListenerProvider = !(bridgeLoadFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeLoadFactory) : bridgeLoadFactory;
        Provider<Executor> failureExecutor = this.adsContext.executorProvider;
        // ActiveViewHandlerFactory is reused with the bridge and argument 1 to make the bridge
        // failure pair.
        Provider bridgeFailureFactory = new ActiveViewHandlerFactory(this.adListenerBridgeProvider, failureExecutor, 1);
        this.bridgeFailureListenerProvider = !(bridgeFailureFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeFailureFactory) : bridgeFailureFactory;
        // A static factory instance, wrapped so that the recorder failure pair and the native
        // engine share one recorder.
        Provider failureRecorderInstance = FailureRecorderFactory.instance;
        this.failureRecorderProvider = !(failureRecorderInstance instanceof DoubleCheck) ? new DoubleCheck<>(failureRecorderInstance) : failureRecorderInstance;
        this.recorderFailureListenerProvider = new FailureRecorderPairFactory(this.failureRecorderProvider, mainExecutor);
        ArrayList failurePairs = new ArrayList<>(2);
        ArrayList failureSets = new ArrayList<>(1);
        failureSets.add(this.appContext.failureListenerSetProvider);
        failurePairs.add(this.bridgeFailureListenerProvider);
        failurePairs.add(this.recorderFailureListenerProvider);
        this.failureListenersProvider = new SetFactory<>(failurePairs, failureSets);
        // Besides the merged failure set, the failure emitter also takes the ad configuration. It
        // must exist before the load set, because it is wrapped into a load pair next.
        Provider failureEmitterFactory = new AdFailureEmitterFactory(this.failureListenersProvider, this.adConfigurationProvider, 1);
        this.adFailureEmitterProvider = !(failureEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(failureEmitterFactory) : failureEmitterFactory;
        // The failure emitter is itself registered as a load listener through this pair, which
        // links load events to failure delivery.
        this.failureLoadListenerProvider = new FailureLoadPairFactory(this.adFailureEmitterProvider, mainExecutor, 0);
        this.trackerLoadListenerProvider = new TrackerLoadPairFactory(this.impressionTrackerProvider, mainExecutor, 0);
        // The view holder is left unwrapped and is passed to the observer, loader, binder,
        // presenter, every renderer and the engine.
        this.nativeViewHolderProvider = new NativeViewHolderFactory(clock);
        Provider nativeViewObserverFactory = new NativeViewObserverFactory(this.nativeViewHolderProvider, this.nativeAdDefinitionProvider, 0);
        this.nativeViewObserverProvider = !(nativeViewObserverFactory instanceof DoubleCheck) ? new DoubleCheck<>(nativeViewObserverFactory) : nativeViewObserverFactory;
        // This pair is built from the settings module and the wrapped view observer, without an
        // executor argument.
        this.nativeLoadListenerProvider = new NativeObserverPairFactory(settings, this.nativeViewObserverProvider);
        // Seven pairs and three sets: two parent pairs, the reporter, bridge, failure, tracker and
        // native pairs, plus two parent sets and the active view load set.
        ArrayList loadPairs = new ArrayList<>(7);
        ArrayList loadSets = new ArrayList<>(3);
        loadPairs.add(this.appContext.loadListenerProvider);
        loadPairs.add(this.appContext.extraLoadListenerProvider);
        loadSets.add(this.appContext.loadListenerSetProvider);
        loadSets.add(this.appContext.extraLoadListenerSetProvider);
        loadSets.add(this.activeViewLoadListenersProvider);
        loadPairs.add(this.reporterLoadListenerProvider);
        loadPairs.add(this.bridgeLoadListenerProvider);
        loadPairs.add(this.failureLoadListenerProvider);
        loadPairs.add(this.trackerLoadListenerProvider);
        loadPairs.add(this.nativeLoadListenerProvider);
        this.loadListenersProvider = new SetFactory<>(loadPairs, loadSets);
        // The load emitter is passed to the native loader, so the load set must be complete before
        // the loader is built.
        Provider loadEmitterFactory = new AdLoadEmitterFactory(this.loadListenersProvider, 0);
        this.adLoadEmitterProvider = !(loadEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(loadEmitterFactory) : loadEmitterFactory;
        Provider<PingSender> metadataPingSender = this.adsContext.pingSenderProvider;
        // The metadata listener is built from the configuration and the ping sender, then wrapped
        // into a single pair that runs on mainExecutor.
        Provider metadataListenerFactory = new AdMetadataListenerFactory(this.adConfigurationProvider, metadataPingSender, 0);
        this.adMetadataListenerProvider = !(metadataListenerFactory instanceof DoubleCheck) ? new DoubleCheck<>(metadataListenerFactory) : metadataListenerFactory;
        this.metadataListenerPairProvider = new MetadataPairFactory(this.adMetadataListenerProvider, mainExecutor, 0);
        ArrayList metadataPairs = new ArrayList<>(1);
        ArrayList metadataSets = new ArrayList<>(1);
        metadataSets.add(this.appContext.metadataListenerSetProvider);
        metadataPairs.add(this.metadataListenerPairProvider);
        this.metadataListenersProvider = new SetFactory<>(metadataPairs, metadataSets);
        // The emitter factory class is reused with argument 2 here and with argument 1 for the
        // overlay emitter further down.
        Provider metadataEmitterFactory = new MetadataEmitterFactory(this.metadataListenersProvider, 2);
        this.adMetadataEmitterProvider = !(metadataEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(metadataEmitterFactory) : metadataEmitterFactory;
        Provider<Executor> appEventExecutor = this.adsContext.executorProvider;
        // The only pair for app events is the bridge pair, and the parent supplies the one set.
        Provider bridgeAppEventFactory = new BridgeAppEventPairFactory(this.adListenerBridgeProvider, appEventExecutor, 1);
        this.bridgeAppEventHandlerProvider = !(bridgeAppEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeAppEventFactory) : bridgeAppEventFactory;
        ArrayList appEventPairs = new ArrayList<>(1);
        ArrayList appEventSets = new ArrayList<>(1);
        appEventSets.add(this.appContext.appEventHandlerSetProvider);
        appEventPairs.add(this.bridgeAppEventHandlerProvider);
        this.appEventHandlersProvider = new SetFactory<>(appEventPairs, appEventSets);
        Provider appEventEmitterFactory = new AppEventEmitterFactory(this.appEventHandlersProvider, 2);
        this.appEventEmitterProvider = !(appEventEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(appEventEmitterFactory) : appEventEmitterFactory;
        // Shares the event bus and the gmsg listener with the click pair, so lifecycle and click
        // callbacks reach one listener.
        Provider gmsgLifecycleFactory = new LifecyclePairFactory(this.eventBus, this.gmsgListenerProvider, 1);
        this.gmsgLifecycleListenerProvider = !(gmsgLifecycleFactory instanceof DoubleCheck) ? new DoubleCheck<>(gmsgLifecycleFactory) : gmsgLifecycleFactory;
        this.trackerLifecycleListenerProvider = new TrackerLifecyclePairFactory(this.impressionTrackerProvider, mainExecutor, 0);
        // Six pairs and three sets: four parent pairs, the gmsg pair and the tracker pair, plus
        // three parent sets. The lifecycle emitter is later given to the dispatcher.
        ArrayList lifecyclePairs = new ArrayList<>(6);
        ArrayList lifecycleSets = new ArrayList<>(3);
        lifecyclePairs.add(this.appContext.lifecycleListenerProvider);
        lifecyclePairs.add(this.appContext.additionalLifecycleListenerProvider);
        lifecyclePairs.add(this.appContext.extraLifecycleListenerProvider);
        lifecycleSets.add(this.appContext.lifecycleListenerSetProvider);
        lifecycleSets.add(this.appContext.additionalLifecycleListenerSetProvider);
        lifecycleSets.add(this.appContext.extraLifecycleListenerSetProvider);
        lifecyclePairs.add(this.appContext.lateLifecycleListenerProvider);
        lifecyclePairs.add(this.gmsgLifecycleListenerProvider);
        lifecyclePairs.add(this.trackerLifecycleListenerProvider);
        this.lifecycleListenersProvider = new SetFactory<>(lifecyclePairs, lifecycleSets);
        Provider lifecycleEmitterFactory = new AdLifecycleEmitterFactory(this.lifecycleListenersProvider, 1);
        this.adLifecycleEmitterProvider = !(lifecycleEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(lifecycleEmitterFactory) : lifecycleEmitterFactory;
        // The relay wraps the event emitter, so the event set and its emitter must be built before
        // the overlay wiring.
        Provider eventRelayFactory = new AdEventRelayFactory(this.adEventEmitterProvider, 0);
        this.adEventRelayProvider = !(eventRelayFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventRelayFactory) : eventRelayFactory;
        // The overlay pair joins the shared event bus with the relay, and it is left unwrapped.
        this.relayOverlayListenerProvider = new OverlayPairFactory(this.eventBus, this.adEventRelayProvider);
        Provider<Executor> overlayExecutor = this.adsContext.executorProvider;
        // FailureLoadPairFactory is reused with the bridge, the parent executor and argument 1 to
        // make the bridge overlay pair.
        Provider bridgeOverlayFactory = new FailureLoadPairFactory(this.adListenerBridgeProvider, overlayExecutor, 1);
        this.bridgeOverlayListenerProvider = !(bridgeOverlayFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeOverlayFactory) : bridgeOverlayFactory;
        ArrayList overlayPairs = new ArrayList<>(2);
        ArrayList overlaySets = new ArrayList<>(1);
        overlaySets.add(this.appContext.overlayListenerSetProvider);
        overlayPairs.add(this.relayOverlayListenerProvider);
        overlayPairs.add(this.bridgeOverlayListenerProvider);
        this.overlayListenersProvider = new SetFactory<>(overlayPairs, overlaySets);
        // The overlay emitter is later passed to both the template ad and the unified ad
        // factories.
        Provider overlayEmitterFactory = new MetadataEmitterFactory(this.overlayListenersProvider, 1);
        this.overlayEventEmitterProvider = !(overlayEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(overlayEmitterFactory) : overlayEmitterFactory;
        // Video callbacks have no single pairs, so an empty list fills that side, and only the
        // parent's set contributes.
        List videoPairs = Collections.emptyList();
        ArrayList videoSets = new ArrayList<>(1);
        videoSets.add(this.appContext.videoCallbacksSetProvider);
        this.videoLifecycleCallbacksProvider = new SetFactory<>(videoPairs, videoSets);
        Provider videoEmitterFactory = new VideoLifecycleEmitterFactory(this.videoLifecycleCallbacksProvider);
        this.videoLifecycleEmitterProvider = !(videoEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(videoEmitterFactory) : videoEmitterFactory;
        Provider reporterRewardFactory = new ReporterRewardPairFactory(this.customEventReporterProvider, mainExecutor, this.mediationReporterProvider);
        this.reporterRewardListenerProvider = !(reporterRewardFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterRewardFactory) : reporterRewardFactory;
        // Rewards have one pair and no sets, so the empty list fills the sets side instead.
        ArrayList rewardPairs = new ArrayList<>(1);
        List rewardSets = Collections.emptyList();
        rewardPairs.add(this.reporterRewardListenerProvider);
        this.rewardListenersProvider = new SetFactory<>(rewardPairs, rewardSets);
        Provider rewardEmitterFactory = new RewardEmitterFactory(this.rewardListenersProvider, 0);
        this.rewardEmitterProvider = !(rewardEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(rewardEmitterFactory) : rewardEmitterFactory;
        Provider<Executor> openExecutor = this.adsContext.executorProvider;
        Provider bridgeOpenFactory = new BridgeOpenPairFactory(this.adListenerBridgeProvider, openExecutor, 1);
        this.bridgeOpenListenerProvider = !(bridgeOpenFactory instanceof DoubleCheck) ? new DoubleCheck<>(bridgeOpenFactory) : bridgeOpenFactory;
        this.trackerOpenListenerProvider = new TrackerOpenPairFactory(this.impressionTrackerProvider, mainExecutor);
        ArrayList openPairs = new ArrayList<>(2);
        ArrayList openSets = new ArrayList<>(1);
        openSets.add(this.appContext.openListenerSetProvider);
        openPairs.add(this.bridgeOpenListenerProvider);
        openPairs.add(this.trackerOpenListenerProvider);
        this.openListenersProvider = new SetFactory<>(openPairs, openSets);
        // The open emitter is left unwrapped and is passed straight into the closed emitter
        // factory below.
        this.adOpenEmitterProvider = new AdOpenEmitterFactory(this.openListenersProvider);
        Provider reporterClosedFactory = new ReporterClosedPairFactory(this.customEventReporterProvider, mainExecutor, this.mediationReporterProvider, 0);
        this.reporterClosedListenerProvider = !(reporterClosedFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterClosedFactory) : reporterClosedFactory;
        ArrayList closedPairs = new ArrayList<>(1);
        List closedSets = Collections.emptyList();
        closedPairs.add(this.reporterClosedListenerProvider);
        this.closedListenersProvider = new SetFactory<>(closedPairs, closedSets);
        Provider<ScheduledExecutorService> closedScheduler = this.adsContext.scheduledExecutorProvider;
        // The closed emitter takes the open emitter, the closed set, mainExecutor and the parent's
        // scheduled executor. It must therefore be built after both the open and closed sets.
        Provider closedEmitterFactory = new AdClosedEmitterFactory(this.adOpenEmitterProvider, this.closedListenersProvider, mainExecutor, closedScheduler);
        this.adClosedEmitterProvider = !(closedEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(closedEmitterFactory) : closedEmitterFactory;
        this.adUnitIdProvider = new AdUnitIdFactory(providerModule);
        Provider<AdSessionInfo> adSessionInfo = this.appContext.adSessionInfoProvider;
        // The context info combines the configuration, the ad unit id, the parent's session info
        // and the response info, and is consumed by the dispatcher.
        this.adContextInfoProvider = new AdContextInfoFactory(this.adConfigurationProvider, this.adUnitIdProvider, adSessionInfo, this.adResponseInfoProvider);
        ArrayList publisherPairs = new ArrayList<>(1);
        ArrayList publisherSets = new ArrayList<>(1);
        publisherSets.add(this.appContext.publisherEventListenerSetProvider);
        // Publisher events get only parent contributions: one pair and one set.
        publisherPairs.add(this.appContext.publisherEventListenerProvider);
        this.publisherEventListenersProvider = new SetFactory<>(publisherPairs, publisherSets);
        this.publisherEventEmitterProvider = new PublisherEventEmitterFactory(this.publisherEventListenersProvider);
        Provider<MediationConfig> mediationConfig = this.appContext.mediationConfigProvider;
        // The dispatcher needs the click, lifecycle and publisher emitters, the context info and
        // the bridge. It is left unwrapped, and only the engine factory takes it.
        this.adEventDispatcherProvider = new AdEventDispatcherFactory(this.serverTransactionProvider, this.adConfigurationProvider, this.adClickEmitterProvider, this.adLifecycleEmitterProvider, mediationConfig,
                this.adContextInfoProvider, this.adListenerBridgeProvider, this.publisherEventEmitterProvider);
        this.nativeAdResponseProvider = new NativeAdResponseFactory(settings);
        Provider<util.TimeSource> imageTimeSource = this.adsContext.timeSourceProvider;
        // TrackerLoadPairFactory is reused with the native response, the time source and argument
        // 1, and its wrapped product is the image loader.
        TrackerLoadPairFactory imageLoaderFactory = new TrackerLoadPairFactory(this.nativeAdResponseProvider, imageTimeSource, 1);
        this.nativeImageLoaderProvider = (Object) imageLoaderFactory instanceof DoubleCheck ? imageLoaderFactory : new DoubleCheck<>(imageLoaderFactory);
        // ViewabilityPairFactory is built here with argument 0 for active view, and again with
        // argument 1 to produce the asset renderer.
        Provider activeViewViewabilityFactory = new ViewabilityPairFactory(this.activeViewMonitorProvider, mainExecutor, this.parsedNativeJsonProvider, 0);
        this.activeViewViewabilityListenersProvider = !(activeViewViewabilityFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewViewabilityFactory) : activeViewViewabilityFactory;
        // No single pairs for viewability, only two sets: the parent's set and the active view
        // set.
        List viewabilityPairs = Collections.emptyList();
        ArrayList viewabilitySets = new ArrayList<>(2);
        viewabilitySets.add(this.appContext.viewabilityListenerSetProvider);
        viewabilitySets.add(this.activeViewViewabilityListenersProvider);
        this.viewabilityListenersProvider = new SetFactory<>(viewabilityPairs, viewabilitySets);
        Provider<Context> viewabilityContext = this.appContext.applicationContextProvider;
        ViewabilityEmitterFactory viewabilityEmitterFactory = new ViewabilityEmitterFactory(viewabilityContext, this.viewabilityListenersProvider, this.adConfigurationProvider);
        this.viewabilityEmitterProvider = (Object) viewabilityEmitterFactory instanceof DoubleCheck ? viewabilityEmitterFactory : new DoubleCheck<>(viewabilityEmitterFactory);
        Provider<Context> loaderContext = this.appContext.applicationContextProvider;
        Provider<NativeAdOptions> nativeAdOptions = this.appContext.nativeAdOptionsProvider;
        Provider<ClickSignals> loaderClickSignals = this.adsContext.clickSignalsProvider;
        Provider<zzcjf> loaderSdkInfo = this.adsContext.sdkInfoProvider;
        Provider<RequestParameters> requestParameters = this.appContext.requestParametersProvider;
        Provider<util.TimeSource> loaderTimeSource = this.adsContext.timeSourceProvider;
        Provider<PingSender> loaderPingSender = this.adsContext.pingSenderProvider;
        // The native loader takes seventeen inputs, including the load, impression, app event and
        // viewability emitters. This is why all four emitters are wired before it.
        Provider nativeAdLoaderFactory = new NativeAdLoaderFactory(loaderContext, nativeAdOptions,
                this.nativeAdJsonProvider, this.nativeAdResponseProvider, this.nativeViewHolderProvider, loaderClickSignals, this.adLoadEmitterProvider, this.impressionEmitterProvider,
                this.appEventEmitterProvider, this.adConfigurationProvider, loaderSdkInfo, requestParameters,
                this.activeViewMonitorProvider, this.nativeImageLoaderProvider, loaderTimeSource, this.viewabilityEmitterProvider, loaderPingSender);
        this.nativeAdLoaderProvider = !(nativeAdLoaderFactory instanceof DoubleCheck) ? new DoubleCheck<>(nativeAdLoaderFactory) : nativeAdLoaderFactory;
        // The core wraps the wrapped loader through the settings module and is itself left
        // unwrapped. It is used by the click handler and the engine.
        this.nativeAdCoreProvider = new NativeAdCoreFactory(settings, this.nativeAdLoaderProvider);
        Provider<zzcjf> rendererSdkInfo = this.adsContext.sdkInfoProvider;
        // BridgeEventPairFactory is reused with SDK info, the shared renderer settings and
        // argument 1. This is a separate renderer from the one built from the parsed native JSON.
        BridgeEventPairFactory nativeRendererFactory = new BridgeEventPairFactory(rendererSdkInfo, rendererSettings, 1);
        this.nativeActiveViewRendererProvider = (Object) nativeRendererFactory instanceof DoubleCheck ? nativeRendererFactory : new DoubleCheck<>(nativeRendererFactory);
        Provider<Executor> sessionExecutor = this.adsContext.executorProvider;
        Provider<Context> sessionContext = this.appContext.applicationContextProvider;
        Provider<util.TimeSource> sessionTimeSource = this.adsContext.timeSourceProvider;
        // The session is built on the native renderer and is shared by the click handler and the
        // JavaScript bridge.
        Provider activeViewSessionFactory = new ActiveViewSessionFactory(this.nativeActiveViewRendererProvider, sessionExecutor, sessionContext, sessionTimeSource, 0);
        this.activeViewSessionProvider = !(activeViewSessionFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewSessionFactory) : activeViewSessionFactory;
        Provider<ClickUrlHandler> clickUrlHandler = this.appContext.clickUrlHandlerProvider;
        this.nativeClickHandlerProvider = new NativeClickHandlerFactory(clickUrlHandler, this.nativeAdResponseProvider, this.activeViewSessionProvider, this.nativeAdCoreProvider, 0);
        Provider<ClickUrlHandler> reporterClickUrlHandler = this.appContext.clickUrlHandlerProvider;
        // ActiveViewHandlerFactory is reused with argument 2, the click URL handler and the native
        // response, and its product is the click reporter.
        this.nativeClickReporterProvider = new ActiveViewHandlerFactory(reporterClickUrlHandler, this.nativeAdResponseProvider, 2);
        this.nativeViewBinderProvider = new NativeViewBinderFactory(this.nativeViewHolderProvider);
        Provider viewBindingsFactory = new NativeViewBindingsFactory(this.nativeViewBinderProvider, 1);
        // The bindings are wrapped, so the presenter and the engine share one bindings object.
        this.nativeViewBindingsProvider = !(viewBindingsFactory instanceof DoubleCheck) ? new DoubleCheck<>(viewBindingsFactory) : viewBindingsFactory;
        Provider<zzg> adsUtil = this.appContext.adsUtilProvider;
        Provider<RequestParameters> presenterParameters = this.appContext.requestParametersProvider;
        Provider<Executor> presenterExecutor = this.adsContext.executorProvider;
        // The presenter receives both the parent executor and mainExecutor, and it is left
        // unwrapped.
        this.nativeAdPresenterProvider = new NativeAdPresenterFactory(adsUtil, presenterParameters, this.nativeAdDefinitionProvider,
                this.nativeViewHolderProvider, this.nativeClickHandlerProvider, this.nativeClickReporterProvider, presenterExecutor, mainExecutor, this.nativeViewBindingsProvider);
        // The engine is bound later because the renderers below depend on it.
        this.nativeAdEngineProvider = new DelegateFactory<>();
        // Each renderer takes the unbound engine provider as an argument. The engine factory in
        // turn takes these renderers, and the delegate is what breaks that cycle.
        ViewabilityPairFactory assetRendererFactory = new ViewabilityPairFactory(this.adUnitIdProvider, this.nativeAdEngineProvider, this.nativeViewHolderProvider, 1);
        this.nativeAssetRendererProvider = (Object) assetRendererFactory instanceof DoubleCheck ? assetRendererFactory : new DoubleCheck<>(assetRendererFactory);
        NativeImageRendererFactory imageRendererFactory = new NativeImageRendererFactory(this.adUnitIdProvider, this.nativeAdEngineProvider, this.nativeViewHolderProvider, 1);
        this.nativeImageRendererProvider = (Object) imageRendererFactory instanceof DoubleCheck ? imageRendererFactory : new DoubleCheck<>(imageRendererFactory);
        NativeVideoRendererFactory videoRendererFactory = new NativeVideoRendererFactory(this.adUnitIdProvider, this.nativeAdEngineProvider, this.nativeViewHolderProvider, 1);
        this.nativeVideoRendererProvider = (Object) videoRendererFactory instanceof DoubleCheck ? videoRendererFactory : new DoubleCheck<>(videoRendererFactory);
        NativeClickBinderFactory clickBinderFactory = new NativeClickBinderFactory(this.nativeAdEngineProvider, this.nativeViewHolderProvider, 0);
        this.nativeClickBinderProvider = (Object) clickBinderFactory instanceof DoubleCheck ? clickBinderFactory : new DoubleCheck<>(clickBinderFactory);
        Provider<Context> mediaContext = this.appContext.contextProvider;
        // The media renderer takes both the presenter and the engine provider, and so it is also
        // part of the cycle through the delegate.
        Provider mediaRendererFactory = new NativeMediaRendererFactory(mediaContext, this.nativeViewHolderProvider, this.nativeAdPresenterProvider, this.nativeAdEngineProvider, 1);
        this.nativeMediaRendererProvider = !(mediaRendererFactory instanceof DoubleCheck) ? new DoubleCheck<>(mediaRendererFactory) : mediaRendererFactory;
        Provider<Context> mediaInfoContext = this.appContext.contextProvider;
        Provider<RequestParameters> mediaInfoParameters = this.appContext.requestParametersProvider;
        MediaContentInfoFactory mediaContentInfoFactory;
        // The same factory object is stored in the field and kept in a local variable, so the
        // engine factory receives exactly this provider, unwrapped.
        this.mediaContentInfoProvider = mediaContentInfoFactory = new MediaContentInfoFactory(clock, mediaInfoContext, mediaInfoParameters);
        Provider<Executor> engineExecutor = this.adsContext.executorProvider;
        Provider<NativeAdOptions> engineOptions = this.appContext.nativeAdOptionsProvider;
        Provider<ClickSignals> engineClickSignals = this.adsContext.clickSignalsProvider;
        Provider<zzcjf> engineSdkInfo = this.adsContext.sdkInfoProvider;
        Provider<Context> engineContext = this.appContext.contextProvider;
        Provider<ExceptionReporter> exceptionReporter = this.adsContext.exceptionReporterProvider;
        // The engine factory takes nineteen inputs, among them every renderer, the presenter, the
        // core, the dispatcher and the shared failure recorder.
        Provider nativeAdEngineFactory = new NativeAdEngineFactory(this.adEventDispatcherProvider, engineExecutor, this.nativeViewHolderProvider,
                this.nativeAdCoreProvider, this.nativeAdPresenterProvider, this.nativeAdDefinitionProvider,
                engineOptions, this.nativeAssetRendererProvider, this.nativeImageRendererProvider,
                this.nativeVideoRendererProvider, this.nativeClickBinderProvider, this.nativeMediaRendererProvider,
                mediaContentInfoFactory, engineClickSignals, engineSdkInfo,
                engineContext, this.nativeViewBindingsProvider, this.failureRecorderProvider,
                exceptionReporter);
        // The engine factory is wrapped first and then bound as the delegate, so the renderers and
        // getNativeAdEngine reach the one engine from the DoubleCheck. The binding can only come
        // after the renderers exist, because the engine factory takes them.
        DelegateFactory.setDelegate(this.nativeAdEngineProvider, !(nativeAdEngineFactory instanceof DoubleCheck) ? new DoubleCheck<>(nativeAdEngineFactory) : nativeAdEngineFactory);
        Provider<AdPlacementInfo> adPlacementInfo = this.appContext.adPlacementInfoProvider;
        Provider<RewardConfig> rewardConfig = this.appContext.rewardConfigProvider;
        // The template ad takes the impression, event and overlay emitters, the parent's placement
        // and reward config, the configuration and the response info.
        Provider customTemplateFactory = new CustomTemplateAdFactory(this.impressionEmitterProvider, this.adEventEmitterProvider, adPlacementInfo,
                this.overlayEventEmitterProvider, rewardConfig,
                this.adConfigurationProvider, this.adResponseInfoProvider);
        this.customTemplateAdProvider = !(customTemplateFactory instanceof DoubleCheck) ? new DoubleCheck<>(customTemplateFactory) : customTemplateFactory;
        Provider<Context> emitterContext = this.appContext.applicationContextProvider;
        // BridgeImpressionPairFactory is reused with the application context, the configuration
        // and argument 1 to make the viewability emitter that only the JavaScript bridge uses.
        Provider contextViewabilityFactory = new BridgeImpressionPairFactory(emitterContext, this.adConfigurationProvider, 1);
        this.contextViewabilityEmitterProvider = !(contextViewabilityFactory instanceof DoubleCheck) ? new DoubleCheck<>(contextViewabilityFactory) : contextViewabilityFactory;
        Provider<Executor> bridgeExecutor = this.adsContext.executorProvider;
        Provider javascriptBridgeFactory = new JavascriptBridgeFactory(bridgeExecutor, this.activeViewSessionProvider, this.contextViewabilityEmitterProvider, 0);
        this.javascriptBridgeProvider = !(javascriptBridgeFactory instanceof DoubleCheck) ? new DoubleCheck<>(javascriptBridgeFactory) : javascriptBridgeFactory;
        Provider<AdPlacementInfo> unifiedPlacementInfo = this.appContext.adPlacementInfoProvider;
        Provider<RewardConfig> unifiedRewardConfig = this.appContext.rewardConfigProvider;
        // The unified ad takes the same first five inputs as the template ad. It then takes the
        // app event emitter instead of the configuration and response info.
        Provider unifiedNativeAdFactory = new UnifiedNativeAdFactory(this.impressionEmitterProvider, this.adEventEmitterProvider, unifiedPlacementInfo,
                this.overlayEventEmitterProvider, unifiedRewardConfig,
                this.appEventEmitterProvider);
        this.unifiedNativeAdProvider = !(unifiedNativeAdFactory instanceof DoubleCheck) ? new DoubleCheck<>(unifiedNativeAdFactory) : unifiedNativeAdFactory;
    }

    @Override
    public final NativeAdEngine getNativeAdEngine () {
        // Goes through the delegate bound in the constructor, so repeated calls return the
        // DoubleCheck's single engine.
        return this.nativeAdEngineProvider.get();
    }

    @Override
    public final AdClickEmitter getAdClickEmitter () {
        throw null;
    }

    @Override
    public final AdRequestHandler getAdRequestHandler () {
        throw null;
    }

    @Override
    public final AdResponseHandler getAdResponseHandler () {
        throw null;
    }
}
