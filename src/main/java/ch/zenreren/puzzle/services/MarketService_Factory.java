/*
 * Builds MarketService instances from providers of the application object, AsyncService and
 * ConfigurationService. get fetches one value from each provider in that order and passes them to
 * newInstance, which calls the protected constructor from the same package. create only stores the
 * three providers in a new factory, so nothing is built until get is called.
 */
package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.GameApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketService_Factory implements Factory<MarketService> {
  private final Provider<GameApplication> contextProvider;

  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public MarketService_Factory(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.contextProvider = contextProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public MarketService get() {
    // Each call asks all three providers again, so whether a MarketService or its dependencies are
    // shared depends on those providers.
    return newInstance(contextProvider.get(), asyncServiceProvider.get(), configurationServiceProvider.get());
  }

  public static MarketService_Factory create(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new MarketService_Factory(contextProvider, asyncServiceProvider, configurationServiceProvider);
  }

  public static MarketService newInstance(GameApplication context, AsyncService asyncService,
      ConfigurationService configurationService) {
    return new MarketService(context, asyncService, configurationService);
  }
}
