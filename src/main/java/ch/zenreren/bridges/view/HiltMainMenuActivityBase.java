/*
 * Gives the main menu activity its dependencies from a Dagger Hilt activity component. A listener
 * added in the constructor calls inject when the activity's context becomes available. inject
 * fetches the component through the lazily created manager, casts it to the MainMenuActivity
 * injector and injects this activity a single time. The default ViewModel factory is wrapped with
 * one that draws on the same component.
 */
package ch.zenreren.bridges.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

abstract class HiltMainMenuActivityBase extends ch.zenreren.puzzle.view.MainMenuActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile for the double-checked locking in componentManager; without it a thread could read
     * a partly built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  
    private final Object componentManagerLock = new Object();
  
    private boolean injected = false;
  
    HiltMainMenuActivityBase() {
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
          // A second check under the lock keeps concurrent first calls from each building a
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
      // Guards against injecting twice when inject runs again after the context callback.
      if (!injected) {
        injected = true;
        ((MainMenuActivity_GeneratedInjector) generatedComponent()).injectMainMenuActivity((MainMenuActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
    }
}
