/*
 * Supplies a DeepLinkLauncher with its InitializerService through Dagger's MembersInjector
 * contract. injectMembers takes a value from the held provider and passes it to the static
 * injectMInitializerService, which writes the launcher's field directly, so that field must stay
 * visible to this package.
 */
package ch.zenreren.puzzle.view;

import ch.zenreren.puzzle.services.InitializerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkLauncher_MembersInjector implements MembersInjector<DeepLinkLauncher> {
  private final Provider<InitializerService> mInitializerServiceProvider;

  public DeepLinkLauncher_MembersInjector(
      Provider<InitializerService> mInitializerServiceProvider) {
    this.mInitializerServiceProvider = mInitializerServiceProvider;
  }

  public static MembersInjector<DeepLinkLauncher> create(
      Provider<InitializerService> mInitializerServiceProvider) {
    return new DeepLinkLauncher_MembersInjector(mInitializerServiceProvider);
  }

  @Override
  public void injectMembers(DeepLinkLauncher instance) {
    // The provider is asked once per call, so each launcher gets whatever the provider returns at
    // that moment.
    injectMInitializerService(instance, mInitializerServiceProvider.get());
  }

  public static void injectMInitializerService(
      DeepLinkLauncher instance, InitializerService mInitializerService) {
    instance.mInitializerService = mInitializerService;
  }
}
