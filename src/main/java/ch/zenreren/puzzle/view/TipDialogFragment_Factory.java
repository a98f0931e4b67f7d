/*
 * Builds TipDialogFragment instances for Dagger: get creates one with the no-argument constructor
 * and sets its ConfigurationService from the stored provider, while the static newInstance returns
 * an instance without any injection.
 */
package ch.zenreren.puzzle.view;

import ch.zenreren.puzzle.services.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipDialogFragment_Factory implements Factory<TipDialogFragment> {
  private final Provider<ConfigurationService> mConfigurationServiceProvider;

  public TipDialogFragment_Factory(Provider<ConfigurationService> mConfigurationServiceProvider) {
    this.mConfigurationServiceProvider = mConfigurationServiceProvider;
  }

  @Override
  public TipDialogFragment get() {
    TipDialogFragment instance = newInstance();
    // Asks the provider for a service on every call, so each fragment gets whatever the provider
    // yields at that moment.
    TipDialogFragment_MembersInjector.injectMConfigurationService(instance, mConfigurationServiceProvider.get());
    return instance;
  }

  public static TipDialogFragment_Factory create(
      Provider<ConfigurationService> mConfigurationServiceProvider) {
    return new TipDialogFragment_Factory(mConfigurationServiceProvider);
  }

  public static TipDialogFragment newInstance() {
    return new TipDialogFragment();
  }
}
