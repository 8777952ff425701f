/*
 * Abstract AdFactory of AdResult; subclasses build an AdTask from provider, context and config
 * modules.
 */
package app.ads;

public abstract class SignalsTaskFactory implements AdFactory<AdResult> {
    public abstract AdTask createTask(ProviderModule provider, ContextModule context, ConfigModule config);
}
