/*
 * Sets up Hilt injection for a DialogFragment. On attach it wraps the base context in a
 * component-aware ContextWrapper once, then injects this instance through the DialogFragmentBase
 * injector interface at most once. getContext and the layout inflater both hand out wrapped
 * contexts so code using them reaches the fragment's component, while generatedComponent comes
 * from a lazily created FragmentComponentManager guarded by double-checked locking.
 */
package ch.zenreren.puzzle.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and kept afterwards; onAttach(Activity) checks that it still belongs
   * to the activity being attached.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read from the base context when the wrapper is built, so it stays false until then.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  InjectableFragmentBase() {}

  InjectableFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it lazily.
   */
  public final FragmentComponentManager componentManager() {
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
   * Creates the FragmentComponentManager.
   *
   * Override this method to return a custom component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the wrapper exists the flag is false, so a detached fragment returns null; once the
    // wrapper was built with the fix disabled, that cached wrapper keeps being returned even after
    // the base context becomes null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Hilt injection, performed only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentBase_GeneratedInjector)this.generatedComponent()).injectDialogFragmentBase(UnsafeCasts.<DialogFragmentBase>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment reattached to a different activity would keep a wrapper pointing at the old one,
    // so that case is rejected before the wrapper is reused or injection runs.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a wrapped context, so they can also reach the
    // fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
