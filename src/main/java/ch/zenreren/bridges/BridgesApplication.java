package ch.zenreren.bridges;

import ch.zenreren.puzzle.GameApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The application of Bridges. It holds the singleton component, which the component manager
 * builds on first use, and injects itself once in onCreate.
 */
public class BridgesApplication extends GameApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBridgesApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(BridgesApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so everything started there already finds the
    // component built.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BridgesApplication_GeneratedInjector) generatedComponent()).injectBridgesApplication(UnsafeCasts.<BridgesApplication>unsafeCast(this));
    }
  }
}
