package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.GameApplication;

import v8.c_2;

import w8.a_2;

/**
 * Each get() builds a new MarketService, taking each dependency from its source at the time of the
 * call.
 */
public final class MarketService_Factory implements c_2<MarketService> {
  private final a_2<GameApplication> contextProvider;

  private final a_2<AsyncService> asyncServiceProvider;

  private final a_2<ConfigurationService> configurationServiceProvider;

  public MarketService_Factory(a_2<GameApplication> contextProvider,
      a_2<AsyncService> asyncServiceProvider,
      a_2<ConfigurationService> configurationServiceProvider) {
    this.contextProvider = contextProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public MarketService get() {
    return newInstance(contextProvider.get(), asyncServiceProvider.get(), configurationServiceProvider.get());
  }

  /**
   * Only wraps the three sources; nothing is built until get() is called.
   */
  public static MarketService_Factory create(a_2<GameApplication> contextProvider,
      a_2<AsyncService> asyncServiceProvider,
      a_2<ConfigurationService> configurationServiceProvider) {
    return new MarketService_Factory(contextProvider, asyncServiceProvider, configurationServiceProvider);
  }

  public static MarketService newInstance(GameApplication context, AsyncService asyncService,
      ConfigurationService configurationService) {
    return new MarketService(context, asyncService, configurationService);
  }
}
