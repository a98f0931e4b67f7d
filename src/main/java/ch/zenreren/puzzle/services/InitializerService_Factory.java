/*
 * Builds InitializerService instances from a provider of AsyncService and a provider of the
 * IInitializable set. get pulls fresh values from both providers and passes them to newInstance,
 * which calls the protected constructor from the same package. create only wraps the two providers
 * in a new factory.
 */
package ch.zenreren.puzzle.services;

import java.util.Set;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializerService_Factory implements Factory<InitializerService> {
  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<Set<IInitializable>> initializablesProvider;

  public InitializerService_Factory(Provider<AsyncService> asyncServiceProvider,
      Provider<Set<IInitializable>> initializablesProvider) {
    this.asyncServiceProvider = asyncServiceProvider;
    this.initializablesProvider = initializablesProvider;
  }

  @Override
  public InitializerService get() {
    // Each call asks both providers again, so whether instances are shared is decided by the
    // providers.
    return newInstance(asyncServiceProvider.get(), initializablesProvider.get());
  }

  public static InitializerService_Factory create(Provider<AsyncService> asyncServiceProvider,
      Provider<Set<IInitializable>> initializablesProvider) {
    return new InitializerService_Factory(asyncServiceProvider, initializablesProvider);
  }

  public static InitializerService newInstance(AsyncService asyncService,
      Set<IInitializable> initializables) {
    return new InitializerService(asyncService, initializables);
  }
}
