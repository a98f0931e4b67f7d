/*
 * Adds Hilt injection for TipDialogFragment on top of DialogFragmentBase. On attach it builds one
 * component-aware ContextWrapper and injects through the TipDialogFragment injector interface
 * once, taking the component from this instance cast to GeneratedComponentManagerHolder.
 * getContext and the layout inflater expose the wrapped context.
 */
package ch.zenreren.puzzle.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableTipDialogBase extends DialogFragmentBase {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Private to this class, so it guards only this override of inject, independent of any flag a
   * superclass keeps.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A null base context yields null unless the fix flag was already set by an earlier wrapper
    // build; otherwise the wrapper is built on demand and cached.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Hilt injection, performed only once.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TipDialogFragment_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTipDialogFragment(UnsafeCasts.<TipDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects reattachment to a different activity while a wrapper from the earlier one is still
    // held.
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
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
