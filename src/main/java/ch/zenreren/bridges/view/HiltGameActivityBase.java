/*
 * Lets the game activity receive its dependencies from a Dagger Hilt activity component. The
 * constructor registers a context-available listener that calls inject. inject casts the lazily
 * built component to the GameActivity injector and injects this activity once. The same component
 * manager backs generatedComponent, and the default ViewModel factory is wrapped so ViewModels can
 * come from that component.
 */
package ch.zenreren.bridges.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ch.zenreren.puzzle.view.HistorizedGameActivity;

abstract class HiltGameActivityBase extends HistorizedGameActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a manager fully published by
     * another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  
    private final Object componentManagerLock = new Object();
  
    private boolean injected = false;
  
    HiltGameActivityBase() {
      _initHiltInternal();
    }
  
    private void _initHiltInternal() {
      addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
    }
  
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
      if (componentManager == null) {
        synchronized (componentManagerLock) {
          // Rechecked under the lock so two threads racing past the first check create only one
          // manager.
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
    }
  
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
  
    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }
  
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Return the DefaultViewModelFactory of this Activity.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
  
    protected void inject() {
      // The flag makes repeated context callbacks or subclass calls inject only once.
      if (!injected) {
        injected = true;
        ((GameActivity_GeneratedInjector) generatedComponent()).injectGameActivity((GameActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
    }
}
