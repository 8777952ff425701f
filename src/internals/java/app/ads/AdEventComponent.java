/*
 * Builds the provider graph for one ad's event handling. The constructor turns the given
 * components and modules into factories, wraps most of them in DoubleCheck, and groups single
 * listener pairs and whole listener sets into SetFactory objects. Each group feeds one emitter per
 * event kind: impression, ad event, interaction, click, app state, app event, loaded, overlay,
 * video, reward, close, timeout, active view, metadata and shown. Later factories take earlier
 * providers as inputs, so the fields must be assigned in dependency order. The constructor never
 * calls zzb on a provider; only the accessors do, and adContext also builds new objects from
 * module fields on every call.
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

import z4.BufferUtils;

/**
 * Component that wires the listeners, emitters and reporters of a single ad.
 * Each provider is wrapped in a {@link DoubleCheck} unless it already is one.
 */
public final class AdEventComponent extends BaseComponent {
    /**
     * All fields are final and assigned once in the constructor. Each provider below is built from
     * providers assigned above it, so the assignment order is a dependency order: moving a line
     * above a field it reads passes null into that factory.
     */
    public final AdsComponentImpl2 appComponent;
    /**
     * Supplies the context, request-id, ad size and executor-side sources that come from outside
     * this component. It also provides the core, shared and module listener pairs and sets merged
     * into the SetFactory groups below, and the requestInfo that adContext reads directly.
     */
    public final ModuleComponent moduleComponent;
    /**
     * Created by this constructor, not passed in. The lazy impression factory, the lazy loaded
     * factory and the observer's overlay pair all receive this same LazyHolder object.
     */
    public final LazyHolder lazyHolder;
    /**
     * Read in two ways: through factories (ad configuration, server transaction, server response)
     * and directly by adContext, which checks serverTransaction and adConfiguration for null on
     * every call.
     */
    public final ProviderModule providerModule;
    /**
     * Passed to many factories: ad view, OMID config and view, web view host, the timer listener
     * sets, the web view loaded and overlay pairs, and the metadata pair. adContext also reads its
     * webViewHost and webViewController fields directly.
     */
    public final ContextModule contextModule;
    /**
     * The constructor only stores this module and passes it to no factory; its adType field is
     * read in adContext.
     */
    public final ConfigModule configModule;
    public final BufferUtils eventBus;
    public final AdSharedState sharedState;
    public final ProviderFactory<AdConfiguration> adConfigurationProvider;
    /**
     * Declared with a raw type, so the compiler does not check what the wrapped
     * ConfigContextFactory yields. Its only readers are the lazy impression and lazy loaded
     * listener factories.
     */
    public final ProviderFactory configContextProvider;
    public final ProviderFactory<ListenerPair<ImpressionListener>> lazyImpressionListenerProvider;
    public final ProviderFactory<ActiveViewPinger> activeViewPingerProvider;
    /**
     * Four factories read this provider: the active view info factory and the three active view
     * listener factories.
     */
    public final ProviderFactory<JSONObject> activeViewJsonProvider;
    public final ProviderFactory<ActiveViewInfo> activeViewInfoProvider;
    public final ProviderFactory<ActiveViewJsonBuilder> activeViewJsonBuilderProvider;
    public final ProviderFactory<ActiveViewEvaluator> activeViewEvaluatorProvider;
    /**
     * Read by the three active view listener factories and also passed directly to
     * RenderingComponentFactory, so the rendering component and the active view listeners get the
     * same provider object.
     */
    public final ProviderFactory<ActiveViewMonitor> activeViewMonitorProvider;
    public final ProviderFactory<Set<ListenerPair<ImpressionListener>>> activeViewImpressionListenersProvider;
    public final ProviderFactory<Set<ListenerPair<ImpressionListener>>> impressionListenerSetProvider;
    public final ProviderFactory<ImpressionEmitter> impressionEmitterProvider;
    public final ProviderFactory<AdEventForwarder> adEventForwarderProvider;
    public final ProviderFactory<ListenerPair<InteractionListener>> forwardedInteractionListenerProvider;
    public final ProviderFactory<ServerTransaction> serverTransactionProvider;
    public final ProviderFactory<ServerResponse> serverResponseProvider;
    public final ProviderFactory<RequestReporter> requestReporterProvider;
    /**
     * Not wrapped. Its only reader is PingbackReporterFactory.
     */
    public final ProviderFactory<View> adViewProvider;
    public final ProviderFactory<PingbackReporter> pingbackReporterProvider;
    public final ProviderFactory<ListenerPair<InteractionListener>> pingbackInteractionListenerProvider;
    public final ProviderFactory<CsiReporter> csiReporterProvider;
    public final ProviderFactory<AttributionReporter> attributionReporterProvider;
    public final ProviderFactory<ListenerPair<AdEventListener>> reporterAdEventListenerProvider;
    public final ProviderFactory<ListenerPair<AdEventListener>> forwardedAdEventListenerProvider;
    public final ProviderFactory<ListenerPair<LoadFailureListener>> forwardedLoadFailureListenerProvider;
    public final ProviderFactory<Set<ListenerPair<LoadFailureListener>>> loadFailureListenerSetProvider;
    public final ProviderFactory<LoadFailureEmitter> loadFailureEmitterProvider;
    public final ProviderFactory<ListenerPair<AdEventListener>> loadFailureAdEventListenerProvider;
    public final ProviderFactory<ListenerPair<AdEventListener>> pingbackAdEventListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AdEventListener>>> activeViewAdEventListenersProvider;
    public final ProviderFactory<Set<ListenerPair<AdEventListener>>> adEventListenerSetProvider;
    /**
     * Read by the impression timer factory and by the adEventEmitter accessor. The timer's
     * interaction, reward and close listener sets therefore depend on the whole ad event set.
     */
    public final ProviderFactory<AdEventEmitter> adEventEmitterProvider;
    public final ProviderFactory<ImpressionTimer> impressionTimerProvider;
    public final ProviderFactory<Set<ListenerPair<InteractionListener>>> timerInteractionListenersProvider;
    public final ProviderFactory<OmidConfig> omidConfigProvider;
    /**
     * Not wrapped. Read only by OmidSessionFactory.
     */
    public final ProviderFactory<View> omidViewProvider;
    public final ProviderFactory<OmidSession> omidSessionProvider;
    public final ProviderFactory<ListenerPair<InteractionListener>> omidInteractionListenerProvider;
    public final ProviderFactory<Set<ListenerPair<InteractionListener>>> interactionListenerSetProvider;
    public final ProviderFactory<InteractionEmitter> interactionEmitterProvider;
    public final ProviderFactory<ListenerPair<AdClickListener>> reporterClickListenerProvider;
    public final ProviderFactory<ListenerPair<AdClickListener>> forwardedClickListenerProvider;
    public final ProviderFactory<ListenerPair<AdClickListener>> pingbackClickListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AdClickListener>>> clickListenerSetProvider;
    public final ProviderFactory<AdClickEmitter> clickEmitterProvider;
    /**
     * The bare listener is wrapped, but the pair built around it at appStateListenerPairProvider
     * is not.
     */
    public final ProviderFactory<AppStateListener> appStateListenerProvider;
    public final ProviderFactory<ListenerPair<AppStateListener>> appStateListenerPairProvider;
    public final ProviderFactory<Set<ListenerPair<AppStateListener>>> appStateListenerSetProvider;
    public final ProviderFactory<AppStateEmitter> appStateEmitterProvider;
    public final ProviderFactory<ListenerPair<AppEventListener>> forwardedAppEventListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AppEventListener>>> appEventListenerSetProvider;
    public final ProviderFactory<AppEventEmitter> appEventEmitterProvider;
    public final ProviderFactory<ListenerPair<AdLoadedListener>> lazyLoadedListenerProvider;
    public final ProviderFactory<ListenerPair<AdLoadedListener>> pingbackLoadedListenerProvider;
    /**
     * Built from contextModule, not wrapped, and read only by WebViewLoadListenerFactory.
     * adContext takes contextModule.webViewHost directly rather than using this provider.
     */
    public final ProviderFactory<WebViewHost> webViewHostProvider;
    public final ProviderFactory<WebViewLoadListener> webViewLoadListenerProvider;
    public final ProviderFactory<ListenerPair<AdLoadedListener>> webViewLoadedListenerProvider;
    public final ProviderFactory<ListenerPair<AdLoadedListener>> contextLoadedListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AdLoadedListener>>> loadedListenerSetProvider;
    public final ProviderFactory<AdLoadedEmitter> loadedEmitterProvider;
    public final ProviderFactory<InteractionObserver> interactionObserverProvider;
    public final ProviderFactory<ListenerPair<zzo>> observerOverlayListenerProvider;
    public final ProviderFactory<ListenerPair<zzo>> forwardedOverlayListenerProvider;
    public final ProviderFactory<ListenerPair<zzo>> webViewOverlayListenerProvider;
    public final ProviderFactory<Set<ListenerPair<zzo>>> overlayListenerSetProvider;
    public final ProviderFactory<OverlayEmitter> overlayEmitterProvider;
    public final ProviderFactory<Set<ListenerPair<VideoController.VideoLifecycleCallbacks>>> videoLifecycleCallbacksSetProvider;
    public final ProviderFactory<VideoLifecycleEmitter> videoLifecycleEmitterProvider;
    public final ProviderFactory<ListenerPair<RewardListener>> reporterRewardListenerProvider;
    public final ProviderFactory<Set<ListenerPair<RewardListener>>> timerRewardListenersProvider;
    public final ProviderFactory<Set<ListenerPair<RewardListener>>> rewardListenerSetProvider;
    public final ProviderFactory<RewardEmitter> rewardEmitterProvider;
    public final ProviderFactory<ListenerPair<AdCloseListener>> forwardedCloseListenerProvider;
    public final ProviderFactory<ListenerPair<AdCloseListener>> pingbackCloseListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AdCloseListener>>> timerCloseListenersProvider;
    public final ProviderFactory<Set<ListenerPair<AdCloseListener>>> closeListenerSetProvider;
    public final ProviderFactory<AdCloseEmitter> closeEmitterProvider;
    public final ProviderFactory<ListenerPair<TimeoutListener>> reporterTimeoutListenerProvider;
    public final ProviderFactory<Set<ListenerPair<TimeoutListener>>> timeoutListenerSetProvider;
    /**
     * Read only by adContext, once per call.
     */
    public final ProviderFactory<AdLifecycleTracker> lifecycleTrackerProvider;
    public final ProviderFactory<Set<ListenerPair<ActiveViewListener>>> activeViewListenersProvider;
    public final ProviderFactory<Set<ListenerPair<ActiveViewListener>>> activeViewListenerSetProvider;
    public final ProviderFactory<ActiveViewEmitter> activeViewEmitterProvider;
    /**
     * Read by both the click handler factory and the rendering component factory.
     */
    public final ProviderFactory<AdInfoBundle> adInfoBundleProvider;
    /**
     * Read only by RenderingComponentFactory.
     */
    public final ProviderFactory<zzb> clickHandlerProvider;
    public final ProviderFactory<ListenerPair<AdMetadataListener>> contextMetadataListenerProvider;
    public final ProviderFactory<Set<ListenerPair<AdMetadataListener>>> metadataListenerSetProvider;
    public final ProviderFactory<AdMetadataEmitter> metadataEmitterProvider;
    public final ProviderFactory<RenderingComponent> renderingComponentProvider;
    public final ProviderFactory<ShownListener> shownListenerProvider;
    public final ProviderFactory<Set<ListenerPair<ShownListener>>> shownListenersProvider;
    public final ProviderFactory<Set<ListenerPair<ShownListener>>> shownListenerSetProvider;
    public final ProviderFactory<ShownEmitter> shownEmitterProvider;
    /**
     * The last field the constructor assigns. The overlayMonitor accessor returns from it.
     */
    public final ProviderFactory<OverlayMonitor> overlayMonitorProvider;

    /**
     * The constructor only builds factories and provider wrappers. The accessor methods below get
     * their objects by calling zzb on these providers.
     */
    public AdEventComponent(AdsComponentImpl2 appComponent, ModuleComponent moduleComponent, ProviderModule providerModule, ContextModule contextModule, ConfigModule configModule) {
        // The five arguments are stored without checks. A null appComponent or moduleComponent
        // throws NullPointerException inside this constructor, because their fields are read
        // below. A null providerModule, contextModule or configModule is stored anyway and fails
        // only when something dereferences it, such as adContext.
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
        lazyHolder = new LazyHolder();
        this.providerModule = providerModule;
        this.contextModule = contextModule;
        this.configModule = configModule;
        // Each component gets its own BufferUtils. It is passed only to ClickHandlerFactory.
        this.eventBus = new BufferUtils();
        // This per-component state is passed to AdInfoBundleFactory next to
        // appComponent.sharedStateProvider; the two are separate sources.
        sharedState = new AdSharedState();
        // Not wrapped in DoubleCheck. Nearly every reporter, emitter and listener factory below
        // reads this provider, so it must be assigned first.
        adConfigurationProvider = new AdConfigurationFactory(providerModule);
        // moduleComponent offers two context sources. applicationContextProvider feeds this
        // factory, the loaded context listener, the active view emitter, the info bundle and the
        // click handler. contextProvider feeds the JSON builder, pingback, CSI, attribution, OMID
        // and web view load factories.
        ProviderFactory<Context> applicationContext = moduleComponent.applicationContextProvider;
        // The appComponent field names differ from the locals they are stored in (portProvider
        // holds an AdRequestEnvironment source, channelProvider a PingSource). The declared
        // generic types, not the field names, show what each one carries.
        ProviderFactory<AdRequestEnvironment> environment = appComponent.portProvider;
        ProviderFactory configContextFactory = new ConfigContextFactory(applicationContext, adConfigurationProvider, environment, 1);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // The instanceof test keeps an existing DoubleCheck from being wrapped a second time.
        // Every wrapped provider below uses the same test.
        this.configContextProvider = !(configContextFactory instanceof DoubleCheck) ? new DoubleCheck<>(configContextFactory) : configContextFactory;
        // This lazyHolder and configContextProvider pair is used again for the lazy loaded
        // listener, so both listeners share one wrapped config context.
        ProviderFactory lazyImpressionFactory = new LazyListenerFactory(lazyHolder, this.configContextProvider, 2);
        // Worked case of the wrapping test. LazyListenerFactory is a new factory, so unless that
        // class itself extends DoubleCheck, the negated instanceof is true and a new DoubleCheck
        // around it is stored. Only an object that is already a DoubleCheck is stored as it is.
        this.lazyImpressionListenerProvider = !(lazyImpressionFactory instanceof DoubleCheck) ? new DoubleCheck<>(lazyImpressionFactory) : lazyImpressionFactory;
        ProviderFactory<PingSource> pingSource = appComponent.channelProvider;
        SingleSourceFactory pingerFactory = new SingleSourceFactory(pingSource, 0);
        // The pinger is shared by the evaluator and the monitor below, so it has to exist before
        // either of them.
        activeViewPingerProvider = (Object) pingerFactory instanceof DoubleCheck ? pingerFactory : new DoubleCheck<>(pingerFactory);
        // Here SourceMappingFactory reads only the ad configuration. The same class, with a
        // different last argument, later builds the app event emitter from the app event set.
        ProviderFactory jsonFactory = new SourceMappingFactory(adConfigurationProvider, 1);
        // This JSON provider is also passed to the three active view listener factories below, so
        // they all read the same wrapped source.
        activeViewJsonProvider = !(jsonFactory instanceof DoubleCheck) ? new DoubleCheck<>(jsonFactory) : jsonFactory;
        // executorServiceProvider is declared as a zzcjf source, not as an executor. It goes to
        // the active view info, web view load listener, context loaded listener and info bundle
        // factories.
        ProviderFactory<zzcjf> versionInfo = appComponent.executorServiceProvider;
        // ActiveViewDefaults.OPTIONS, like the JsDefaults, ForwarderDefaults and LoaderDefaults
        // values used below, is a static field read, not a provider built here. Every component
        // constructed in the process receives the same object.
        ActiveViewOptionsSource activeViewOptions = ActiveViewDefaults.OPTIONS;
        // Takes the configuration, the zzcjf source, the wrapped JSON provider and the options, so
        // activeViewJsonProvider has to be assigned before this line.
        ProviderFactory infoFactory = new ActiveViewInfoFactory(adConfigurationProvider, versionInfo, activeViewJsonProvider, activeViewOptions);
        this.activeViewInfoProvider = !(infoFactory instanceof DoubleCheck) ? new DoubleCheck<>(infoFactory) : infoFactory;
        ProviderFactory<Context> context = moduleComponent.contextProvider;
        // PairedSourceFactory is used again later, with a different last argument, for the
        // forwarded load-failure pair. Here it joins the view context with the wrapped info
        // provider.
        PairedSourceFactory jsonBuilderFactory = new PairedSourceFactory(context, this.activeViewInfoProvider, 0);
        // This form casts to Object and puts the DoubleCheck case first. It picks the same result
        // as the negated test: an existing DoubleCheck is kept and anything else is wrapped. The
        // cast lets instanceof compile whatever the static type of the factory is.
        this.activeViewJsonBuilderProvider = (Object) jsonBuilderFactory instanceof DoubleCheck ? jsonBuilderFactory : new DoubleCheck<>(jsonBuilderFactory);
        JsEngineSource jsEngine = JsDefaults.ENGINE;
        // With last argument 0, TripleSourceFactory builds the evaluator. With 1 it later builds
        // the reporter ad event pair from the CSI and attribution reporters.
        TripleSourceFactory evaluatorFactory = new TripleSourceFactory(this.activeViewInfoProvider, activeViewPingerProvider, jsEngine, 0);
        this.activeViewEvaluatorProvider = (Object) evaluatorFactory instanceof DoubleCheck ? evaluatorFactory : new DoubleCheck<>(evaluatorFactory);
        // The monitor gets appComponent.executorProvider, not the static listener executor that
        // its three listener sets receive below.
        ProviderFactory<Executor> executor = appComponent.executorProvider;
        ProviderFactory<y2.Clock> clock = appComponent.timerProvider;
        ActiveViewMonitorFactory monitorFactory;
        // The monitor needs the pinger, the JSON builder and the evaluator, which is why those
        // three are built just above it.
        monitorFactory = new ActiveViewMonitorFactory(activeViewPingerProvider, this.activeViewJsonBuilderProvider, executor, this.activeViewEvaluatorProvider, clock);
        this.activeViewMonitorProvider = (Object) monitorFactory instanceof DoubleCheck ? monitorFactory : new DoubleCheck<>(monitorFactory);
        // This one executor source serves the reporter, pingback, active view and timer listener
        // pairs. Pairs built on adEventForwarderProvider use appComponent.executorProvider
        // instead.
        ListenerExecutorSource listenerExecutor = androidx.emoji2.text.l_2.k;
        // This set, activeViewAdEventListenersProvider and activeViewListenersProvider come from
        // three different factory classes over the same monitor, listener executor and JSON
        // sources. Each one contributes a whole set, not a single pair, to its SetFactory.
        ProviderFactory activeViewImpressionFactory = new ActiveViewListenerSetFactory(this.activeViewMonitorProvider, listenerExecutor, activeViewJsonProvider, 0);
        activeViewImpressionListenersProvider = !(activeViewImpressionFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewImpressionFactory) : activeViewImpressionFactory;
        int setSentinel = SetFactory.SENTINEL;
        // SetFactory takes two lists: providers of single listener pairs and providers of whole
        // sets. The capacities equal the number of adds, here 1 pair and 3 sets. The same pattern
        // is repeated for every listener set below.
        ArrayList impressionListeners = new ArrayList<>(1);
        ArrayList impressionListenerSets = new ArrayList<>(3);
        impressionListenerSets.add(moduleComponent.coreImpressionListeners);
        impressionListenerSets.add(moduleComponent.sharedImpressionListeners);
        // The lazy pair goes into the single-pair list, not the set list. Moving it into
        // impressionListenerSets would give SetFactory a pair provider where it expects a provider
        // of a set, and the raw ArrayList types would not catch that at compile time.
        impressionListeners.add(this.lazyImpressionListenerProvider);
        impressionListenerSets.add(activeViewImpressionListenersProvider);
        // The set provider is not wrapped; only the emitter built on it is.
        this.impressionListenerSetProvider = new SetFactory<>(impressionListeners, impressionListenerSets);
        // EmitterFactory reads the unwrapped SetFactory. The shown chain at the end of the
        // constructor reads this impression emitter, so impressions are also the start of the
        // shown listener path.
        ProviderFactory impressionEmitterFactory = new EmitterFactory(this.impressionListenerSetProvider, 0);
        impressionEmitterProvider = !(impressionEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(impressionEmitterFactory) : impressionEmitterFactory;
        // FORWARDER is a static factory. Each AdEventComponent wraps it in its own new DoubleCheck
        // unless it is already one.
        ProviderFactory forwarder = ForwarderDefaults.FORWARDER;
        // One forwarder instance feeds the forwarded interaction, ad event, load failure, click,
        // app event, overlay and close listeners.
        adEventForwarderProvider = !(forwarder instanceof DoubleCheck) ? new DoubleCheck<>(forwarder) : forwarder;
        ProviderFactory<Executor> interactionExecutor = this.appComponent.executorProvider;
        // Here InteractionListenerFactory takes the forwarder, an executor and a number. Its
        // two-argument form, with contextModule and the timer, builds the timer interaction set
        // further down.
        ProviderFactory forwardedInteractionFactory = new InteractionListenerFactory(adEventForwarderProvider, interactionExecutor, 0);
        forwardedInteractionListenerProvider = !(forwardedInteractionFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedInteractionFactory) : forwardedInteractionFactory;
        // The server transaction and server response providers read providerModule and are not
        // wrapped.
        this.serverTransactionProvider = new ServerTransactionFactory(providerModule);
        serverResponseProvider = new ServerResponseFactory(providerModule);
        // factoryProvider holds a PingCollector source and resolverProvider a ClickSignals source.
        // The request reporter also reads the unwrapped server response provider, which in turn
        // reads providerModule.
        ProviderFactory<PingCollector> pingCollector = this.appComponent.factoryProvider;
        ProviderFactory<ClickSignals> clickSignals = this.appComponent.resolverProvider;
        ProviderFactory requestReporterFactory = new RequestReporterFactory(pingCollector, clickSignals, adConfigurationProvider, serverResponseProvider, 2);
        requestReporterProvider = !(requestReporterFactory instanceof DoubleCheck) ? new DoubleCheck<>(requestReporterFactory) : requestReporterFactory;
        // With contextModule, ViewSourceFactory builds the ad view. The same class with the
        // interaction emitter builds the interaction observer later. This view provider is not
        // wrapped.
        adViewProvider = new ViewSourceFactory(contextModule, 2);
        // Seven of the pingback reporter's twelve sources are pulled into locals here. The other
        // five are the shared listenerExecutor and four fields of this component: server
        // transaction, ad configuration, request reporter and ad view. That gives 7 + 1 + 4 = 12.
        ProviderFactory<Context> pingbackContext = this.moduleComponent.contextProvider;
        ProviderFactory<Executor> pingbackExecutor = this.appComponent.executorProvider;
        ProviderFactory<ScheduledExecutorService> pingbackScheduler = this.appComponent.scheduledExecutorProvider;
        ProviderFactory<RequestQueue> requestQueue = this.moduleComponent.requestQueueProvider;
        ProviderFactory<AdSettings> settings = this.appComponent.settingsProvider;
        ProviderFactory<FlagOverrides> flagOverrides = this.moduleComponent.flagOverridesProvider;
        // hostProvider supplies FeatureFlags, while flagOverrides comes from moduleComponent. The
        // reporter receives both.
        ProviderFactory<FeatureFlags> featureFlags = this.appComponent.hostProvider;
        // The pingback reporter takes twelve sources. The server transaction, request reporter and
        // ad view providers must be assigned before this line.
        ProviderFactory pingbackFactory = new PingbackReporterFactory(pingbackContext, listenerExecutor, pingbackExecutor, pingbackScheduler, this.serverTransactionProvider, adConfigurationProvider, requestQueue, requestReporterProvider, adViewProvider, settings, flagOverrides, featureFlags);
        pingbackReporterProvider = !(pingbackFactory instanceof DoubleCheck) ? new DoubleCheck<>(pingbackFactory) : pingbackFactory;
        // The pair provider is not wrapped, but the reporter it reads is. The click, loaded and
        // close pingback pairs below follow the same shape.
        pingbackInteractionListenerProvider = new PingbackInteractionFactory(pingbackReporterProvider, listenerExecutor, 0);
        // The CSI and attribution reporters share five kinds of source: context, SignalCollector,
        // server transaction, ad configuration and PingCollector. Only the CSI reporter takes the
        // AdapterRegistry; only the attribution reporter takes the EventRecorder and the request
        // id.
        ProviderFactory<Context> csiContext = this.moduleComponent.contextProvider;
        ProviderFactory<SignalCollector> signalCollector = this.appComponent.labelProvider;
        ProviderFactory<AdapterRegistry> adapterRegistry = this.appComponent.modelProvider;
        // This reads the same factoryProvider field as pingCollector above, so the request, CSI
        // and attribution reporters all get one PingCollector source.
        ProviderFactory<PingCollector> csiPingCollector = this.appComponent.factoryProvider;
        ProviderFactory csiFactory = new CsiReporterFactory(csiContext, signalCollector, adapterRegistry, this.serverTransactionProvider, adConfigurationProvider, csiPingCollector, 0);
        csiReporterProvider = !(csiFactory instanceof DoubleCheck) ? new DoubleCheck<>(csiFactory) : csiFactory;
        ProviderFactory<Context> attributionContext = this.moduleComponent.contextProvider;
        ProviderFactory<SignalCollector> attributionSignals = this.appComponent.labelProvider;
        ProviderFactory<PingCollector> attributionPingCollector = this.appComponent.factoryProvider;
        ProviderFactory<EventRecorder> eventRecorder = this.appComponent.clientProvider;
        // The module's String request id reaches only the attribution reporter.
        ProviderFactory<String> requestId = this.moduleComponent.requestIdProvider;
        ProviderFactory attributionFactory = new AttributionReporterFactory(attributionContext, attributionSignals, this.serverTransactionProvider, adConfigurationProvider, attributionPingCollector, eventRecorder, requestId);
        attributionReporterProvider = !(attributionFactory instanceof DoubleCheck) ? new DoubleCheck<>(attributionFactory) : attributionFactory;
        // The CSI reporter and the attribution reporter are paired the same way for clicks,
        // rewards and timeouts below.
        ProviderFactory reporterAdEventFactory = new TripleSourceFactory(csiReporterProvider, listenerExecutor, attributionReporterProvider, 1);
        reporterAdEventListenerProvider = !(reporterAdEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterAdEventFactory) : reporterAdEventFactory;
        ProviderFactory<Executor> adEventExecutor = this.appComponent.executorProvider;
        // With two arguments and the forwarder, AdEventListenerFactory builds this pair. The same
        // class with contextModule builds the metadata pair near the end.
        ProviderFactory forwardedAdEventFactory = new AdEventListenerFactory(adEventForwarderProvider, adEventExecutor);
        forwardedAdEventListenerProvider = !(forwardedAdEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedAdEventFactory) : forwardedAdEventFactory;
        ProviderFactory<Executor> failureExecutor = this.appComponent.executorProvider;
        ProviderFactory forwardedFailureFactory = new PairedSourceFactory(adEventForwarderProvider, failureExecutor, 1);
        forwardedLoadFailureListenerProvider = !(forwardedFailureFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedFailureFactory) : forwardedFailureFactory;
        // Load-failure listeners are the module's set plus the forwarder pair.
        ArrayList failureListeners = new ArrayList<>(1);
        ArrayList failureListenerSets = new ArrayList<>(1);
        // The module's set goes into the set list and the forwarder pair into the pair list.
        // Capacities of 1 and 1 match the one add each list receives.
        failureListenerSets.add(this.moduleComponent.loadFailureListeners);
        failureListeners.add(forwardedLoadFailureListenerProvider);
        loadFailureListenerSetProvider = new SetFactory<>(failureListeners, failureListenerSets);
        // Unlike the plain set emitters, the load-failure emitter also reads the ad configuration.
        ProviderFactory failureEmitterFactory = new LoadFailureEmitterFactory(loadFailureListenerSetProvider, adConfigurationProvider, 1);
        loadFailureEmitterProvider = !(failureEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(failureEmitterFactory) : failureEmitterFactory;
        // This pair feeds the load failure emitter into the ad event set. It therefore has to be
        // built after loadFailureEmitterProvider and before the ad event set.
        loadFailureAdEventListenerProvider = new EventBridgeFactory(loadFailureEmitterProvider, listenerExecutor, 0);
        // The pingback pair for ad events is not wrapped. CloseableListenerFactory with
        // contextModule and the timer later builds the timer close set instead.
        pingbackAdEventListenerProvider = new CloseableListenerFactory(pingbackReporterProvider, listenerExecutor, 0);
        ProviderFactory activeViewEventsFactory = new ActiveViewEventSetFactory(this.activeViewMonitorProvider, listenerExecutor, activeViewJsonProvider);
        activeViewAdEventListenersProvider = !(activeViewEventsFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewEventsFactory) : activeViewEventsFactory;
        // The ad event set has 6 single pairs (core, shared, reporter, forwarded, load failure,
        // pingback) and 3 sets (core, shared, active view).
        ArrayList adEventListeners = new ArrayList<>(6);
        // Worked count: with 6 pairs and 3 sets, the ad event SetFactory receives nine providers.
        // moduleComponent supplies 2 pairs and 2 sets; this component supplies 4 pairs (reporter,
        // forwarded, load failure, pingback) and 1 set (active view).
        ArrayList adEventListenerSets = new ArrayList<>(3);
        adEventListeners.add(this.moduleComponent.coreAdEventListener);
        adEventListeners.add(this.moduleComponent.sharedAdEventListener);
        adEventListenerSets.add(this.moduleComponent.coreAdEventListeners);
        adEventListenerSets.add(this.moduleComponent.sharedAdEventListeners);
        adEventListeners.add(reporterAdEventListenerProvider);
        adEventListeners.add(forwardedAdEventListenerProvider);
        // Through this pair the load failure emitter becomes one member of the ad event set. The
        // ad event set therefore also depends on loadFailureListenerSetProvider and the module's
        // failure listeners.
        adEventListeners.add(loadFailureAdEventListenerProvider);
        adEventListeners.add(pingbackAdEventListenerProvider);
        adEventListenerSets.add(activeViewAdEventListenersProvider);
        adEventListenerSetProvider = new SetFactory<>(adEventListeners, adEventListenerSets);
        // With last argument 0, EmitterBuilder builds this emitter. With 1 it builds the metadata
        // emitter from the metadata set.
        EmitterBuilder adEventEmitterFactory = new EmitterBuilder(adEventListenerSetProvider, 0);
        adEventEmitterProvider = (Object) adEventEmitterFactory instanceof DoubleCheck ? adEventEmitterFactory : new DoubleCheck<>(adEventEmitterFactory);
        ProviderFactory<ScheduledExecutorService> timerScheduler = this.appComponent.scheduledExecutorProvider;
        // The timer reads the ad event emitter. The timer-based interaction, reward and close
        // listeners come after it.
        ProviderFactory impressionTimerFactory = new ImpressionTimerFactory(adEventEmitterProvider, adConfigurationProvider, timerScheduler, listenerExecutor, 1);
        impressionTimerProvider = !(impressionTimerFactory instanceof DoubleCheck) ? new DoubleCheck<>(impressionTimerFactory) : impressionTimerFactory;
        // The timer provider is wrapped here, so interaction, reward and close listeners read the
        // same wrapped timer.
        timerInteractionListenersProvider = new InteractionListenerFactory(contextModule, impressionTimerProvider);
        ProviderFactory<Context> omidContext = this.moduleComponent.contextProvider;
        // The module's ad size source goes to the OMID config here and to the context loaded
        // listener later.
        ProviderFactory<AdSize> adSize = this.moduleComponent.adSizeProvider;
        // Neither the OMID config nor the OMID view provider is wrapped; only the session built
        // from them is.
        omidConfigProvider = new OmidConfigFactory(contextModule, omidContext, adSize);
        omidViewProvider = new OmidViewFactory(contextModule);
        ProviderFactory<Context> sessionContext = this.moduleComponent.contextProvider;
        // webViewFactoryProvider is read only by the OMID session factory.
        ProviderFactory<AdWebViewFactory> webViewFactory = this.appComponent.webViewFactoryProvider;
        LoaderConfigSource loaderConfig;
        // Both names hold the same CONFIG object. sharedLoaderConfig is passed again to the web
        // view load listener below.
        LoaderConfigSource sharedLoaderConfig = loaderConfig = LoaderDefaults.CONFIG;
        ProviderFactory omidSessionFactory = new OmidSessionFactory(omidConfigProvider, sessionContext, webViewFactory, omidViewProvider, loaderConfig, 1);
        omidSessionProvider = !(omidSessionFactory instanceof DoubleCheck) ? new DoubleCheck<>(omidSessionFactory) : omidSessionFactory;
        // With three arguments, MixedListenerFactory builds the OMID pair. Its four-argument form
        // later builds the reporter timeout pair from the CSI and attribution reporters.
        omidInteractionListenerProvider = new MixedListenerFactory(contextModule, omidSessionProvider, listenerExecutor);
        // There are 4 single pairs (core, forwarded, pingback, OMID) and 3 sets (core, shared,
        // timer).
        ArrayList interactionListeners = new ArrayList<>(4);
        ArrayList interactionListenerSets = new ArrayList<>(3);
        interactionListeners.add(this.moduleComponent.coreInteractionListener);
        interactionListenerSets.add(this.moduleComponent.coreInteractionListeners);
        interactionListenerSets.add(this.moduleComponent.sharedInteractionListeners);
        interactionListeners.add(forwardedInteractionListenerProvider);
        interactionListeners.add(pingbackInteractionListenerProvider);
        interactionListenerSets.add(timerInteractionListenersProvider);
        interactionListeners.add(omidInteractionListenerProvider);
        interactionListenerSetProvider = new SetFactory<>(interactionListeners, interactionListenerSets);
        // The interaction emitter is built on the whole interaction set. The interaction observer
        // and the rendering component read this emitter.
        ProviderFactory interactionEmitterFactory = new SingleSourceFactory(interactionListenerSetProvider, 1);
        interactionEmitterProvider = !(interactionEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(interactionEmitterFactory) : interactionEmitterFactory;
        // The click reporter pair takes the same CSI reporter, listener executor and attribution
        // reporter as the ad event reporter pair, but goes through ClickReporterFactory.
        ProviderFactory reporterClickFactory = new ClickReporterFactory(csiReporterProvider, listenerExecutor, attributionReporterProvider, 0);
        reporterClickListenerProvider = !(reporterClickFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterClickFactory) : reporterClickFactory;
        ProviderFactory<Executor> clickExecutor = this.appComponent.executorProvider;
        ProviderFactory forwardedClickFactory = new ClickForwarderFactory(adEventForwarderProvider, clickExecutor, 0);
        forwardedClickListenerProvider = !(forwardedClickFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedClickFactory) : forwardedClickFactory;
        pingbackClickListenerProvider = new PingbackClickFactory(pingbackReporterProvider, listenerExecutor, 0);
        // There are 5 single pairs (core, shared, reporter, forwarded, pingback) and 2 sets (core,
        // shared).
        ArrayList clickListeners = new ArrayList<>(5);
        ArrayList clickListenerSets = new ArrayList<>(2);
        clickListeners.add(this.moduleComponent.coreClickListener);
        clickListeners.add(this.moduleComponent.sharedClickListener);
        clickListenerSets.add(this.moduleComponent.coreClickListeners);
        clickListenerSets.add(this.moduleComponent.sharedClickListeners);
        clickListeners.add(reporterClickListenerProvider);
        clickListeners.add(forwardedClickListenerProvider);
        clickListeners.add(pingbackClickListenerProvider);
        // Worked count: 5 pairs and 2 sets give the click SetFactory seven providers, four of them
        // from moduleComponent.
        clickListenerSetProvider = new SetFactory<>(clickListeners, clickListenerSets);
        // The click emitter is read only by the rendering component factory.
        ProviderFactory clickEmitterFactory = new ClickEmitterFactory(clickListenerSetProvider, 1);
        clickEmitterProvider = !(clickEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(clickEmitterFactory) : clickEmitterFactory;
        // The same resolverProvider field gives ClickSignals to both the request reporter and this
        // app state listener.
        ProviderFactory<ClickSignals> appStateSignals = this.appComponent.resolverProvider;
        ProviderFactory appStateFactory = new AppStateListenerFactory(adConfigurationProvider, appStateSignals, 0);
        appStateListenerProvider = !(appStateFactory instanceof DoubleCheck) ? new DoubleCheck<>(appStateFactory) : appStateFactory;
        // AppStatePairFactory pairs the wrapped listener with the static listener executor. The
        // pair itself is not wrapped.
        appStateListenerPairProvider = new AppStatePairFactory(appStateListenerProvider, listenerExecutor, 0);
        // App state listeners are the module's set plus one pair built from the wrapped app state
        // listener.
        ArrayList appStateListeners = new ArrayList<>(1);
        ArrayList appStateListenerSets = new ArrayList<>(1);
        appStateListenerSets.add(this.moduleComponent.appStateListeners);
        appStateListeners.add(appStateListenerPairProvider);
        appStateListenerSetProvider = new SetFactory<>(appStateListeners, appStateListenerSets);
        // SetEmitterFactory uses last argument 2 for this emitter and 1 for the overlay emitter.
        ProviderFactory appStateEmitterFactory = new SetEmitterFactory(appStateListenerSetProvider, 2);
        appStateEmitterProvider = !(appStateEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(appStateEmitterFactory) : appStateEmitterFactory;
        ProviderFactory<Executor> appEventExecutor = this.appComponent.executorProvider;
        ProviderFactory forwardedAppEventFactory = new AppEventForwarderFactory(adEventForwarderProvider, appEventExecutor, 1);
        forwardedAppEventListenerProvider = !(forwardedAppEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedAppEventFactory) : forwardedAppEventFactory;
        // App event listeners are the module's set plus the forwarder pair.
        ArrayList appEventListeners = new ArrayList<>(1);
        ArrayList appEventListenerSets = new ArrayList<>(1);
        appEventListenerSets.add(this.moduleComponent.appEventListeners);
        appEventListeners.add(forwardedAppEventListenerProvider);
        appEventListenerSetProvider = new SetFactory<>(appEventListeners, appEventListenerSets);
        // SourceMappingFactory, used earlier for the active view JSON, builds the app event
        // emitter here. Only the rendering component factory reads it.
        ProviderFactory appEventEmitterFactory = new SourceMappingFactory(appEventListenerSetProvider, 2);
        appEventEmitterProvider = !(appEventEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(appEventEmitterFactory) : appEventEmitterFactory;
        // Built from the same lazyHolder and wrapped config context as the lazy impression pair.
        // Its wrapping test uses the cast form because the local is typed as the concrete factory
        // class.
        LazyLoadedListenerFactory lazyLoadedFactory = new LazyLoadedListenerFactory(lazyHolder, this.configContextProvider, 1);
        lazyLoadedListenerProvider = (Object) lazyLoadedFactory instanceof DoubleCheck ? lazyLoadedFactory : new DoubleCheck<>(lazyLoadedFactory);
        // With the pingback reporter, LoadedListenerFactory builds this pair. With contextModule
        // and the timer it later builds the timer reward set.
        pingbackLoadedListenerProvider = new LoadedListenerFactory(pingbackReporterProvider, listenerExecutor, 0);
        webViewHostProvider = new WebViewHostFactory(contextModule);
        ProviderFactory<Context> webViewContext = this.moduleComponent.contextProvider;
        ProviderFactory<zzcjf> webViewVersionInfo = this.appComponent.executorServiceProvider;
        // sharedLoaderConfig is the same LoaderDefaults.CONFIG object that went to the OMID
        // session, so both factories get one config object.
        WebViewLoadListenerFactory loadListenerFactory = new WebViewLoadListenerFactory(webViewContext, webViewHostProvider, adConfigurationProvider, webViewVersionInfo, sharedLoaderConfig, 0);
        // This wrapped listener is shared by the loaded pair and the overlay pair, so both pairs
        // see one instance of the wrapped provider.
        this.webViewLoadListenerProvider = (Object) loadListenerFactory instanceof DoubleCheck ? loadListenerFactory : new DoubleCheck<>(loadListenerFactory);
        // Not wrapped. The overlay pair built later from the same listener provider is not wrapped
        // either.
        this.webViewLoadedListenerProvider = new WebViewLoadedPairFactory(contextModule, this.webViewLoadListenerProvider, 0);
        ProviderFactory<Context> loadedContext = this.moduleComponent.applicationContextProvider;
        ProviderFactory<zzcjf> loadedVersionInfo = this.appComponent.executorServiceProvider;
        ProviderFactory<AdSize> loadedAdSize = this.moduleComponent.adSizeProvider;
        // Uses the application context, not contextProvider, together with the zzcjf source, the
        // ad configuration and the ad size.
        contextLoadedListenerProvider = new ContextLoadedListenerFactory(contextModule, loadedContext, loadedVersionInfo, adConfigurationProvider, loadedAdSize);
        // There are 8 single pairs, four of them single listeners from moduleComponent, and 3 sets
        // (core, shared, module).
        ArrayList loadedListeners = new ArrayList<>(8);
        ArrayList loadedListenerSets = new ArrayList<>(3);
        loadedListeners.add(this.moduleComponent.coreLoadedListener);
        loadedListeners.add(this.moduleComponent.sharedLoadedListener);
        loadedListeners.add(this.moduleComponent.moduleLoadedListener);
        loadedListenerSets.add(this.moduleComponent.coreLoadedListeners);
        loadedListenerSets.add(this.moduleComponent.sharedLoadedListeners);
        loadedListenerSets.add(this.moduleComponent.moduleLoadedListeners);
        loadedListeners.add(this.moduleComponent.extraLoadedListener);
        // Worked count: the loaded SetFactory receives 11 providers. moduleComponent supplies 4
        // pairs (core, shared, module, extra) and all 3 sets. This component supplies 4 pairs:
        // lazy, pingback, web view and context.
        loadedListeners.add(lazyLoadedListenerProvider);
        loadedListeners.add(pingbackLoadedListenerProvider);
        loadedListeners.add(this.webViewLoadedListenerProvider);
        loadedListeners.add(contextLoadedListenerProvider);
        loadedListenerSetProvider = new SetFactory<>(loadedListeners, loadedListenerSets);
        // Only the loaded emitter reads this set. adContext reads the emitter and places it in the
        // interaction bundle.
        ProviderFactory loadedEmitterFactory = new LoadedEmitterFactory(loadedListenerSetProvider, 1);
        loadedEmitterProvider = !(loadedEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(loadedEmitterFactory) : loadedEmitterFactory;
        // The interaction observer is built from the interaction emitter, so the overlay listener
        // that reads it must come after both.
        ProviderFactory interactionObserverFactory = new ViewSourceFactory(interactionEmitterProvider, 0);
        interactionObserverProvider = !(interactionObserverFactory instanceof DoubleCheck) ? new DoubleCheck<>(interactionObserverFactory) : interactionObserverFactory;
        // In its two-argument form, OverlayListenerFactory joins lazyHolder and the wrapped
        // observer. The result is not wrapped.
        this.observerOverlayListenerProvider = new OverlayListenerFactory(lazyHolder, interactionObserverProvider);
        ProviderFactory<Executor> overlayExecutor = this.appComponent.executorProvider;
        // With the forwarder and last argument 1, EventBridgeFactory builds this overlay pair.
        // With the load failure emitter and 0 it built the load failure bridge.
        ProviderFactory forwardedOverlayFactory = new EventBridgeFactory(adEventForwarderProvider, overlayExecutor, 1);
        this.forwardedOverlayListenerProvider = !(forwardedOverlayFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedOverlayFactory) : forwardedOverlayFactory;
        this.webViewOverlayListenerProvider = new WebViewOverlayPairFactory(contextModule, this.webViewLoadListenerProvider, 0);
        // There are 3 single pairs (observer, forwarded, web view) and 1 set (the module's).
        ArrayList overlayListeners = new ArrayList<>(3);
        ArrayList overlayListenerSets = new ArrayList<>(1);
        overlayListenerSets.add(this.moduleComponent.overlayListeners);
        overlayListeners.add(this.observerOverlayListenerProvider);
        overlayListeners.add(this.forwardedOverlayListenerProvider);
        overlayListeners.add(this.webViewOverlayListenerProvider);
        // Two factories read the overlay emitter: the rendering component factory and the overlay
        // monitor factory.
        overlayListenerSetProvider = new SetFactory<>(overlayListeners, overlayListenerSets);
        ProviderFactory overlayEmitterFactory = new SetEmitterFactory(overlayListenerSetProvider, 1);
        overlayEmitterProvider = !(overlayEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(overlayEmitterFactory) : overlayEmitterFactory;
        // There are no single pairs. Video callbacks come only from the module's set.
        List noVideoCallbacks = Collections.emptyList();
        ArrayList videoCallbackSets = new ArrayList<>(1);
        videoCallbackSets.add(this.moduleComponent.videoLifecycleCallbacks);
        videoLifecycleCallbacksSetProvider = new SetFactory<>(noVideoCallbacks, videoCallbackSets);
        ProviderFactory videoEmitterFactory = new VideoLifecycleEmitterFactory(videoLifecycleCallbacksSetProvider);
        videoLifecycleEmitterProvider = !(videoEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(videoEmitterFactory) : videoEmitterFactory;
        ProviderFactory reporterRewardFactory = new RewardReporterFactory(csiReporterProvider, listenerExecutor, attributionReporterProvider);
        reporterRewardListenerProvider = !(reporterRewardFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterRewardFactory) : reporterRewardFactory;
        // The reward set is the reporter pair plus a set derived from the wrapped impression
        // timer.
        timerRewardListenersProvider = new LoadedListenerFactory(contextModule, impressionTimerProvider);
        ArrayList rewardListeners = new ArrayList<>(1);
        ArrayList rewardListenerSets = new ArrayList<>(1);
        rewardListeners.add(reporterRewardListenerProvider);
        rewardListenerSets.add(timerRewardListenersProvider);
        rewardListenerSetProvider = new SetFactory<>(rewardListeners, rewardListenerSets);
        ProviderFactory rewardEmitterFactory = new RewardEmitterFactory(rewardListenerSetProvider, 0);
        rewardEmitterProvider = !(rewardEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(rewardEmitterFactory) : rewardEmitterFactory;
        ProviderFactory<Executor> closeExecutor = this.appComponent.executorProvider;
        ProviderFactory forwardedCloseFactory = new CloseForwarderFactory(adEventForwarderProvider, closeExecutor, 1);
        forwardedCloseListenerProvider = !(forwardedCloseFactory instanceof DoubleCheck) ? new DoubleCheck<>(forwardedCloseFactory) : forwardedCloseFactory;
        pingbackCloseListenerProvider = new PingbackCloseFactory(pingbackReporterProvider, listenerExecutor);
        timerCloseListenersProvider = new CloseableListenerFactory(contextModule, impressionTimerProvider);
        // Close listeners are 2 single pairs (forwarded, pingback) and 2 sets (the module's and
        // the timer's).
        ArrayList closeListeners = new ArrayList<>(2);
        ArrayList closeListenerSets = new ArrayList<>(2);
        closeListenerSets.add(this.moduleComponent.closeListeners);
        closeListeners.add(forwardedCloseListenerProvider);
        closeListeners.add(pingbackCloseListenerProvider);
        closeListenerSets.add(timerCloseListenersProvider);
        closeListenerSetProvider = new SetFactory<>(closeListeners, closeListenerSets);
        // Unlike the other emitters, this one is not wrapped. It is passed to the lifecycle
        // tracker as it is.
        closeEmitterProvider = new AdCloseEmitterFactory(closeListenerSetProvider);
        ProviderFactory reporterTimeoutFactory = new MixedListenerFactory(csiReporterProvider, listenerExecutor, attributionReporterProvider, 0);
        reporterTimeoutListenerProvider = !(reporterTimeoutFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterTimeoutFactory) : reporterTimeoutFactory;
        ArrayList timeoutListeners = new ArrayList<>(1);
        // Timeout listeners are only the reporter pair, with no set contributions.
        List noTimeoutListenerSets = Collections.emptyList();
        timeoutListeners.add(reporterTimeoutListenerProvider);
        timeoutListenerSetProvider = new SetFactory<>(timeoutListeners, noTimeoutListenerSets);
        ProviderFactory<ScheduledExecutorService> trackerScheduler = this.appComponent.scheduledExecutorProvider;
        // The tracker gets the unwrapped close emitter, the timeout set, the listener executor and
        // the scheduled executor. adContext then reaches the close and timeout chains only through
        // this tracker.
        ProviderFactory trackerFactory = new AdLifecycleTrackerFactory(closeEmitterProvider, timeoutListenerSetProvider, listenerExecutor, trackerScheduler);
        lifecycleTrackerProvider = !(trackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(trackerFactory) : trackerFactory;
        ProviderFactory activeViewListenersFactory = new ActiveViewListenerFactory(this.activeViewMonitorProvider, listenerExecutor, activeViewJsonProvider, 0);
        activeViewListenersProvider = !(activeViewListenersFactory instanceof DoubleCheck) ? new DoubleCheck<>(activeViewListenersFactory) : activeViewListenersFactory;
        // There are no single pairs. Active view listeners are the module's set plus the wrapped
        // set built just above.
        List noActiveViewListeners = Collections.emptyList();
        ArrayList activeViewListenerSets = new ArrayList<>(2);
        activeViewListenerSets.add(this.moduleComponent.activeViewListeners);
        activeViewListenerSets.add(activeViewListenersProvider);
        activeViewListenerSetProvider = new SetFactory<>(noActiveViewListeners, activeViewListenerSets);
        ProviderFactory<Context> activeViewContext = this.moduleComponent.applicationContextProvider;
        // The active view emitter reads the application context, the combined active view set and
        // the ad configuration. The rendering component factory reads the emitter.
        ActiveViewEmitterFactory activeViewEmitterFactory = new ActiveViewEmitterFactory(activeViewContext, activeViewListenerSetProvider, adConfigurationProvider);
        activeViewEmitterProvider = (Object) activeViewEmitterFactory instanceof DoubleCheck ? activeViewEmitterFactory : new DoubleCheck<>(activeViewEmitterFactory);
        ProviderFactory<Context> infoContext = this.moduleComponent.applicationContextProvider;
        ProviderFactory<zzcjf> infoVersionInfo = this.appComponent.executorServiceProvider;
        ProviderFactory<AdSharedState> sharedStateSource = this.appComponent.sharedStateProvider;
        // Both the per-component sharedState and appComponent.sharedStateProvider go into the info
        // bundle.
        AdInfoBundleFactory infoBundleFactory = new AdInfoBundleFactory(sharedState, infoContext, infoVersionInfo, adConfigurationProvider, sharedStateSource);
        adInfoBundleProvider = (Object) infoBundleFactory instanceof DoubleCheck ? infoBundleFactory : new DoubleCheck<>(infoBundleFactory);
        ProviderFactory<Context> clickContext = this.moduleComponent.applicationContextProvider;
        // The click handler reads the info bundle, so the bundle provider must be assigned first.
        ClickHandlerFactory clickHandlerFactory = new ClickHandlerFactory(this.eventBus, clickContext, adInfoBundleProvider);
        clickHandlerProvider = (Object) clickHandlerFactory instanceof DoubleCheck ? clickHandlerFactory : new DoubleCheck<>(clickHandlerFactory);
        ProviderFactory<Executor> metadataExecutor = this.appComponent.executorProvider;
        contextMetadataListenerProvider = new AdEventListenerFactory(contextModule, metadataExecutor);
        ArrayList metadataListeners = new ArrayList<>(1);
        ArrayList metadataListenerSets = new ArrayList<>(1);
        metadataListenerSets.add(this.moduleComponent.metadataListeners);
        metadataListeners.add(contextMetadataListenerProvider);
        // Metadata listeners are the module's set plus one pair built from contextModule.
        metadataListenerSetProvider = new SetFactory<>(metadataListeners, metadataListenerSets);
        ProviderFactory metadataEmitterFactory = new EmitterBuilder(metadataListenerSetProvider, 1);
        metadataEmitterProvider = !(metadataEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(metadataEmitterFactory) : metadataEmitterFactory;
        // The unload emitter and reward params come from moduleComponent, and the next six locals
        // come from appComponent. The remaining nine arguments are fields of this component, which
        // gives 2 + 6 + 9 = 17.
        ProviderFactory<AdUnloadEmitter> unloadEmitter = this.moduleComponent.unloadEmitterProvider;
        ProviderFactory<RewardParams> rewardParams = this.moduleComponent.rewardParamsProvider;
        ProviderFactory<Executor> renderingExecutor = this.appComponent.executorProvider;
        ProviderFactory<AdSettings> renderingSettings = this.appComponent.settingsProvider;
        ProviderFactory<PingCollector> renderingPingCollector = this.appComponent.factoryProvider;
        ProviderFactory<ClickSignals> renderingSignals = this.appComponent.resolverProvider;
        ProviderFactory<AdapterRegistry> renderingAdapters = this.appComponent.modelProvider;
        ProviderFactory<EventRecorder> renderingRecorder = this.appComponent.clientProvider;
        // The rendering component takes seventeen sources, including the click, interaction,
        // overlay, active view, metadata and app event emitters. It must be assigned after all of
        // them.
        ProviderFactory renderingFactory = new RenderingComponentFactory(clickEmitterProvider, interactionEmitterProvider, unloadEmitter, overlayEmitterProvider, rewardParams, renderingExecutor, activeViewEmitterProvider, this.activeViewMonitorProvider, clickHandlerProvider, adInfoBundleProvider, renderingSettings, metadataEmitterProvider, renderingPingCollector, renderingSignals, renderingAdapters, renderingRecorder, appEventEmitterProvider);
        renderingComponentProvider = !(renderingFactory instanceof DoubleCheck) ? new DoubleCheck<>(renderingFactory) : renderingFactory;
        // The shown chain runs from the impression emitter to the shown listener, then the shown
        // set and the shown emitter, and finally the overlay monitor.
        ProviderFactory shownFactory = new SingleSourceFactory(impressionEmitterProvider, 2);
        shownListenerProvider = !(shownFactory instanceof DoubleCheck) ? new DoubleCheck<>(shownFactory) : shownFactory;
        // The shown set gets only this set provider and no single pairs.
        shownListenersProvider = new ShownListenerSetFactory(shownListenerProvider, 0);
        List noShownListeners = Collections.emptyList();
        ArrayList shownListenerSets = new ArrayList<>(1);
        shownListenerSets.add(shownListenersProvider);
        shownListenerSetProvider = new SetFactory<>(noShownListeners, shownListenerSets);
        ProviderFactory shownEmitterFactory = new ShownEmitterFactory(shownListenerSetProvider, 1);
        shownEmitterProvider = !(shownEmitterFactory instanceof DoubleCheck) ? new DoubleCheck<>(shownEmitterFactory) : shownEmitterFactory;
        // OverlayListenerFactory is used here with the overlay and shown emitters. Its
        // two-argument form earlier builds the observer's overlay pair instead.
        ProviderFactory overlayMonitorFactory = new OverlayListenerFactory(overlayEmitterProvider, shownEmitterProvider, 1);
        // The overlay monitor depends on the overlay emitter and, through the shown chain, on the
        // impression emitter. Both have to exist first, so it is assigned last.
        overlayMonitorProvider = !(overlayMonitorFactory instanceof DoubleCheck) ? new DoubleCheck<>(overlayMonitorFactory) : overlayMonitorFactory;
    }

    /**
     * Reads through adEventEmitterProvider, which the constructor wraps in DoubleCheck.
     */
    @Override
    public final AdEventEmitter adEventEmitter() {
        // The emitter behind this provider reads the nine-provider ad event set. The accessor adds
        // no null check and returns whatever zzb gives.
        return adEventEmitterProvider.zzb();
    }

    /**
     * Each call builds a new AdInteractionBundle, AdLoadInfo, ShowingEmitter, AdapterContext and
     * AdContext. Only the parts taken from providers can be shared between calls.
     */
    @Override
    public final AdContext adContext() {
        // Values are gathered in the order the AdInteractionBundle constructor takes them:
        // transaction, configuration, impression emitter, loaded emitter, request params, load
        // info, forwarder and showing emitter.
        ServerTransaction transaction = this.providerModule.serverTransaction;
        // A null providerModule field fails here with a NullPointerException carrying this
        // message, instead of being stored in the bundle.
        Objects.requireNonNull(transaction, "Cannot return null from a non-@Nullable @Provides method");
        AdConfiguration configuration = this.providerModule.adConfiguration;
        Objects.requireNonNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
        // adContext reaches the impression and loaded emitters only through their providers. It
        // never reads their listener sets directly.
        ImpressionEmitter impressionEmitter = this.impressionEmitterProvider.zzb();
        AdLoadedEmitter loadedEmitter = loadedEmitterProvider.zzb();
        // requestInfo is a plain field of moduleComponent with no null check, so a null
        // requestInfo throws NullPointerException here.
        AdRequestParams requestParams = moduleComponent.requestInfo.params;
        // This reads the same field as configuration and checks it again on its own. A non-null
        // value passes both checks.
        AdConfiguration loadConfiguration = this.providerModule.adConfiguration;
        Objects.requireNonNull(loadConfiguration, "Cannot return null from a non-@Nullable @Provides method");
        // The ad unit id is read without a check and can reach AdLoadInfo as null.
        String adUnitId = this.providerModule.adUnitId;
        // loadReporterProvider and showingObserverProvider are read from moduleComponent on each
        // call; this component keeps no field for either.
        AdLoadReporter loadReporter = moduleComponent.loadReporterProvider.zzb();
        // serverResponse is called as a method on providerModule, while the transaction and
        // configuration are read as fields.
        ServerResponse response = this.providerModule.serverResponse();
        // The load info combines the ad configuration, the ad unit id, the module's load reporter
        // and the server response.
        AdLoadInfo loadInfo = new AdLoadInfo(loadConfiguration, adUnitId, loadReporter, response);
        // This forwarder comes from the same wrapped provider that feeds every forwarded listener
        // pair built in the constructor.
        AdEventForwarder forwarder = adEventForwarderProvider.zzb();
        int immutableSetSentinel = CompactImmutableSet.SENTINEL;
        // The showing set is the request's own showing listeners plus the showing observer paired
        // with the BACKGROUND executor.
        CompactImmutableSetBuilder builder = new CompactImmutableSetBuilder<>(2);
        builder.addAll(moduleComponent.requestInfo.showingListeners);
        ShowingObserver observer = moduleComponent.showingObserverProvider.zzb();
        AdExecutor backgroundExecutor = AdExecutors.BACKGROUND;
        // A null BACKGROUND executor fails here, before the showing pair is added.
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
        builder.add(new ListenerPair<>(observer, backgroundExecutor));
        CompactImmutableSet showingListeners = builder.build();
        ShowingEmitter showingEmitter = new ShowingEmitter(showingListeners);
        AdInteractionBundle bundle = new AdInteractionBundle(transaction, configuration, impressionEmitter, loadedEmitter, requestParams, loadInfo, forwarder, showingEmitter);
        // From here on, the values for AdContext are gathered in its argument order after the
        // bundle: application context, web view host, ad type, adapter context, web view
        // controller and tracker.
        Context context = moduleComponent.applicationContextProvider.zzb();
        WebViewHost webViewHost = this.contextModule.webViewHost;
        // adType is a primitive int and needs no null check, but configModule itself must be
        // non-null or this line throws.
        int adType = this.configModule.adType;
        // The adapter context uses appComponent's modelProvider and clientProvider. These are the
        // same AdapterRegistry and EventRecorder sources the constructor gives to the CSI,
        // attribution and rendering factories.
        AdapterRegistry adapterRegistry = appComponent.modelProvider.zzb();
        ServerTransaction adapterTransaction = this.providerModule.serverTransaction;
        // The server transaction is read and checked again for the adapter context, separately
        // from the bundle's copy.
        Objects.requireNonNull(adapterTransaction, "Cannot return null from a non-@Nullable @Provides method");
        EventRecorder eventRecorder = appComponent.clientProvider.zzb();
        AdapterContext adapterContext = new AdapterContext(adapterRegistry, adapterTransaction, eventRecorder);
        AdWebViewController webViewController = this.contextModule.webViewController;
        // A null web view controller fails here. The web view host on the line above is passed
        // without a check.
        Objects.requireNonNull(webViewController, "Cannot return null from a non-@Nullable @Provides method");
        AdLifecycleTracker tracker = lifecycleTrackerProvider.zzb();
        // The lifecycle tracker comes from the wrapped provider. It depends on the close emitter
        // and the timeout set.
        return new AdContext(bundle, context, webViewHost, adType, adapterContext, webViewController, tracker);
    }

    /**
     * Returns whatever overlayMonitorProvider yields. That provider is built from the overlay
     * emitter and the shown emitter and has no null check.
     */
    @Override
    public final OverlayMonitor overlayMonitor() {
        return overlayMonitorProvider.zzb();
    }

    /**
     * Returns from renderingComponentProvider, whose factory was given seventeen sources,
     * including seven emitters. The accessor itself adds no check or extra work.
     */
    @Override
    public final RenderingComponent renderingComponent() {
        return renderingComponentProvider.zzb();
    }
}
