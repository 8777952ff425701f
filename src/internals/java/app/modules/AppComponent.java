/*
 * Builds the app's dependency graph once, inside the constructor, by creating a factory for each
 * service and storing it as a Provider field. Most factories are wrapped in CachedProvider unless
 * they already are one; the context provider and the two delegate providers are stored unwrapped.
 * Construction order matters: each factory receives providers that were assigned earlier in the
 * constructor. The listener and callback providers are dependency cycles. They start as empty
 * DelegateProvider instances, are passed to several factories, and get their real factory only
 * near the end. The finished module-manager provider is then handed, with the context provider, to
 * a ManagerBinding.
 */
package app.modules;

import android.content.Context;

import app.ads.BreadcrumbHandler;
import app.ads.ClockFactory;
import app.ads.DownloaderFactory;
import app.ads.ModuleServiceFactory;
import app.ads.RequestHandlerFactory;
import app.ads.StorageFactory;
import app.binding.ManagerBinding;
import app.client.ClientFactory;
import app.client.SessionFactory;
import app.clock.Clock;
import app.concurrent.ExecutorFactory;
import app.config.ConfigFactory;
import app.files.FileSystemFactory;
import app.internal.CachedProvider;
import app.internal.DelegateProvider;
import app.internal.Provider;
import app.serialization.SerializerFactory;
import app.storage.Storage;
import app.support.SupportBindings;

import java.util.concurrent.Executor;

/**
 * Needed because the factories are held as raw Provider locals and assigned to the typed Provider
 * fields without casts.
 */
@SuppressWarnings("unchecked")
public final class AppComponent {
  public final AppModule appModule;
  public Provider<Session> sessionProvider;
  public Provider<Client> clientProvider;
  public Provider<Config> configProvider;
  public Provider<ModuleService> networkProvider;
  public Provider<String> packageNameProvider;
  public Provider<ModuleListener> listenerProvider;
  public Provider<Executor> executorProvider;
  public Provider<TaskManager> taskProvider;
  public Provider<ModuleCallback> callbackProvider;
  public Provider<RequestHandler> requestProvider;
  public Provider<FileSystem> fileSystemProvider;
  public Provider<Serializer> serializerProvider;
  public Provider<Downloader> downloaderProvider;
  public Provider<Clock> clockProvider;
  public Provider<ModuleInflater> inflaterProvider;
  public Provider<StatusTracker> statusProvider;
  public Provider<Verifier> verifierProvider;
  public Provider<Context> contextProvider;
  public Provider<Installer> installerProvider;
  public Provider<Storage> storageProvider;
  public Provider<ModuleManager> moduleProvider;

  /**
   * Each Provider field is assigned exactly once here, except that the listener and callback
   * delegates are filled in later in the same constructor. Reordering the steps can pass a factory
   * a field that is still null.
   */
  public AppComponent(AppModule builder) {
    this.appModule = builder;
    ContextFactory contextFactory = new ContextFactory(builder);
    // The context factory is stored as is, without a CachedProvider wrapper. The session factory
    // gets this same unwrapped instance.
    this.contextProvider = contextFactory;
    Provider sessionFactory = new SessionFactory(contextFactory);
    this.sessionProvider =
        sessionFactory instanceof CachedProvider ? sessionFactory : new CachedProvider<>(sessionFactory);
    Provider clientFactory = new ClientFactory(this.contextProvider, this.sessionProvider);
    this.clientProvider =
        clientFactory instanceof CachedProvider ? clientFactory : new CachedProvider<>(clientFactory);
    Provider configFactory = ConfigFactory.INSTANCE;
    this.configProvider =
        configFactory instanceof CachedProvider ? configFactory : new CachedProvider<>(configFactory);
    Provider moduleServiceFactory = new ModuleServiceFactory(this.contextProvider, this.configProvider);
    this.networkProvider =
        moduleServiceFactory instanceof CachedProvider
            ? moduleServiceFactory
            : new CachedProvider<>(moduleServiceFactory);
    Provider packageNameFactory = new PackageNameFactory(this.contextProvider);
    this.packageNameProvider =
        packageNameFactory instanceof CachedProvider
            ? packageNameFactory
            : new CachedProvider<>(packageNameFactory);
    // Empty placeholder for the listener cycle. The task, request, downloader, inflater,
    // breadcrumb, verifier, callback and module-manager factories all receive it before its
    // delegate is assigned at the listener step below.
    this.listenerProvider = new DelegateProvider();
    Provider executorFactory = ExecutorFactory.INSTANCE;
    this.executorProvider =
        executorFactory instanceof CachedProvider ? executorFactory : new CachedProvider<>(executorFactory);
    Provider taskManagerFactory =
        new TaskManagerFactory(this.clientProvider, this.listenerProvider, this.configProvider, this.executorProvider);
    this.taskProvider =
        taskManagerFactory instanceof CachedProvider
            ? taskManagerFactory
            : new CachedProvider<>(taskManagerFactory);
    // Empty placeholder for the callback cycle. It is kept as a DelegateProvider local so its
    // delegate field can be set once the callback factory exists.
    DelegateProvider callbackDelegate = new DelegateProvider();
    this.callbackProvider = callbackDelegate;
    Provider requestHandlerFactory =
        new RequestHandlerFactory(this.clientProvider, this.listenerProvider, callbackDelegate, this.configProvider);
    this.requestProvider =
        requestHandlerFactory instanceof CachedProvider
            ? requestHandlerFactory
            : new CachedProvider<>(requestHandlerFactory);
    Provider fileSystemFactory = new FileSystemFactory(this.clientProvider);
    this.fileSystemProvider =
        fileSystemFactory instanceof CachedProvider
            ? fileSystemFactory
            : new CachedProvider<>(fileSystemFactory);
    Provider serializerFactory = new SerializerFactory(this.clientProvider, 6);
    this.serializerProvider =
        serializerFactory instanceof CachedProvider
            ? serializerFactory
            : new CachedProvider<>(serializerFactory);
    Provider downloaderFactory =
        new DownloaderFactory(
            this.clientProvider,
            this.listenerProvider,
            this.taskProvider,
            this.executorProvider,
            this.configProvider);
    this.downloaderProvider =
        downloaderFactory instanceof CachedProvider
            ? downloaderFactory
            : new CachedProvider<>(downloaderFactory);
    Provider clockFactory = ClockFactory.INSTANCE;
    this.clockProvider =
        clockFactory instanceof CachedProvider ? clockFactory : new CachedProvider<>(clockFactory);
    Provider inflaterFactory =
        new ModuleInflaterFactory(
            this.clientProvider,
            this.listenerProvider,
            this.clockProvider);
    this.inflaterProvider =
        inflaterFactory instanceof CachedProvider ? inflaterFactory : new CachedProvider<>(inflaterFactory);
    // Unlike most providers, the breadcrumb and processor providers stay local. They feed only the
    // verifier factory and are not kept as fields.
    Provider breadcrumbHandler = new BreadcrumbHandler(this.listenerProvider, 7);
    Provider breadcrumbProvider =
        breadcrumbHandler instanceof CachedProvider
            ? breadcrumbHandler
            : new CachedProvider<>(breadcrumbHandler);
    // The processor factory depends on the task provider, so it must come after the task provider
    // is assigned.
    Provider processorFactory = new ProcessorFactory(this.taskProvider, this.clientProvider, breadcrumbProvider);
    Provider processorProvider =
        processorFactory instanceof CachedProvider ? processorFactory : new CachedProvider<>(processorFactory);
    Provider verifierFactory =
        new VerifierFactory(
            this.taskProvider,
            this.listenerProvider,
            this.requestProvider,
            this.fileSystemProvider,
            this.serializerProvider,
            this.downloaderProvider,
            this.inflaterProvider,
            processorProvider);
    this.verifierProvider =
        verifierFactory instanceof CachedProvider ? verifierFactory : new CachedProvider<>(verifierFactory);
    Provider statusFactory = androidx.emoji2.text.l_2.m;
    this.statusProvider =
        statusFactory instanceof CachedProvider ? statusFactory : new CachedProvider<>(statusFactory);
    Provider supportFactory = SupportBindings.PROVIDER;
    Provider supportProvider =
        supportFactory instanceof CachedProvider ? supportFactory : new CachedProvider<>(supportFactory);
    // This is the factory that closes the callback cycle. Its inputs include the verifier
    // provider, which transitively depends on the request handler that holds the callback
    // delegate.
    Provider callbackFactory =
        new CallbackFactory(
            this.contextProvider,
            this.taskProvider,
            this.verifierProvider,
            this.listenerProvider,
            this.configProvider,
            this.statusProvider,
            this.clockProvider,
            this.executorProvider,
            supportProvider);
    // The wrapping is done before the delegate is assigned, so the delegate points at the wrapped
    // provider.
    if (!(callbackFactory instanceof CachedProvider)) {
      callbackFactory = new CachedProvider<>(callbackFactory);
    }
    // The callback delegate closes a dependency cycle and may only be set once.
    if (callbackDelegate.delegate != null) {
      throw new IllegalStateException();
    }
    callbackDelegate.delegate = callbackFactory;
    // The installer factory receives the callback delegate itself, not the callback factory. The
    // delegate is already filled by this point.
    Provider installerFactory =
        new InstallerFactory(
            this.packageNameProvider,
            this.callbackProvider,
            this.configProvider,
            this.contextProvider,
            this.sessionProvider,
            this.executorProvider);
    if (!(installerFactory instanceof CachedProvider)) {
      installerFactory = new CachedProvider<>(installerFactory);
    }
    this.installerProvider = installerFactory;
    // The cast holds because listenerProvider was assigned a DelegateProvider earlier in this
    // constructor and has not been reassigned since.
    DelegateProvider listenerDelegate = (DelegateProvider) this.listenerProvider;
    // The listener factory takes the wrapped installer local, which is the same object stored in
    // installerProvider. This makes the listener depend on the installer, which in turn reaches
    // the callback chain.
    Provider listenerFactory = new ListenerFactory(this.contextProvider, this.networkProvider, installerFactory);
    if (!(listenerFactory instanceof CachedProvider)) {
      listenerFactory = new CachedProvider<>(listenerFactory);
    }
    // The listener delegate closes a dependency cycle and may only be set once.
    if (listenerDelegate.delegate != null) {
      throw new IllegalStateException();
    }
    listenerDelegate.delegate = listenerFactory;
    Provider storageFactory = new StorageFactory(this.contextProvider, 4);
    this.storageProvider =
        storageFactory instanceof CachedProvider ? storageFactory : new CachedProvider<>(storageFactory);
    // The module manager is built last among the providers, since it needs both delegates and the
    // storage provider.
    Provider moduleManagerFactory =
        new ModuleManagerFactory(
            this.clientProvider,
            this.listenerProvider,
            this.callbackProvider,
            this.storageProvider,
            this.taskProvider,
            this.configProvider,
            this.statusProvider,
            this.executorProvider);
    if (!(moduleManagerFactory instanceof CachedProvider)) {
      moduleManagerFactory = new CachedProvider<>(moduleManagerFactory);
    }
    this.moduleProvider = moduleManagerFactory;
    new ManagerBinding(this.moduleProvider, this.contextProvider, null);
  }
}
