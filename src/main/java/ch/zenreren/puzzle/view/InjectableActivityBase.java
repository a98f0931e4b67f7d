/*
 * Sets up Hilt injection for an activity: the constructors register a context-available listener
 * that calls inject, which asks the lazily created ActivityComponentManager for its component and
 * injects this instance through the DeepLinkLauncher injector interface. The same manager also
 * backs generatedComponent, and the default ViewModel factory is wrapped so Hilt can supply view
 * models.
 */
package ch.zenreren.puzzle.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivityBase extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager sees a manager fully built by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a second inject call does nothing even if the first injection
   * threw.
   */
  private boolean injected = false;

  InjectableActivityBase() {
    _initHiltInternal();
  }

  InjectableActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the component manager, creating it lazily.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the second check inside the lock makes racing first calls build a
    // single manager, and later calls skip the lock entirely.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager.
   *
   * Override this method to return a custom component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Hilt injection, performed only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeepLinkLauncher_GeneratedInjector)this.generatedComponent()).injectDeepLinkLauncher(UnsafeCasts.<DeepLinkLauncher>unsafeCast(this));
    }
  }
}
