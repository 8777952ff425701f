/*
 * Supplies ContextComponent objects built from a stored context and a DefaultProvider store, and
 * accepts ComponentEvent values without acting on them.
 */
package app.context;

import android.content.Context;

import app.ads.ComponentEvent;
import app.ads.Component;
import app.ads.ValueConsumer;
import app.ads.ContextComponent;
import app.ads.DefaultProvider;
import app.ads.ValueProvider;

import java.util.concurrent.ConcurrentHashMap;

public class ContextProvider implements ValueConsumer, ValueProvider {
  public Object context;
  public final Object store;

  public ContextProvider(Object context, Object store) {
    this.context = context;
    this.store = store;
  }

  /**
   * Casts both fields, so it needs context to hold a Context and store to hold a DefaultProvider,
   * which is what the Context constructor sets.
   */
  @Override
  public Component get() {
    return new ContextComponent((Context) this.context, ((DefaultProvider) this.store).get());
  }

  public ContextProvider(Context context) {
    DefaultProvider provider = new DefaultProvider();
    // Keeps the application context, so the provider does not hold on to a shorter-lived context
    // such as an activity.
    this.context = context.getApplicationContext();
    this.store = provider;
  }

  public ContextProvider() {
    this.context = null;
    this.store = new ConcurrentHashMap();
  }

  @Override
  public void accept(Object value) {
    // Only the type of the value is checked; it is not used further.
    ComponentEvent event = (ComponentEvent) value;
  }
}
