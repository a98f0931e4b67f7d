/*
 * Sets the ConfigurationService field of an existing TipDialogFragment, either through
 * injectMembers with a value fetched from the stored provider on each call, or through the static
 * method with a value the caller supplies; the factory uses the static form.
 */
package ch.zenreren.puzzle.view;

import ch.zenreren.puzzle.services.ConfigurationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TipDialogFragment_MembersInjector implements MembersInjector<TipDialogFragment> {
  private final Provider<ConfigurationService> mConfigurationServiceProvider;

  public TipDialogFragment_MembersInjector(
      Provider<ConfigurationService> mConfigurationServiceProvider) {
    this.mConfigurationServiceProvider = mConfigurationServiceProvider;
  }

  public static MembersInjector<TipDialogFragment> create(
      Provider<ConfigurationService> mConfigurationServiceProvider) {
    return new TipDialogFragment_MembersInjector(mConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(TipDialogFragment instance) {
    injectMConfigurationService(instance, mConfigurationServiceProvider.get());
  }

  public static void injectMConfigurationService(TipDialogFragment instance,
      ConfigurationService mConfigurationService) {
    // Writes the field directly, relying on its protected access within the same package.
    instance.mConfigurationService = mConfigurationService;
  }
}
