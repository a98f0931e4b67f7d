/*
 * Dagger factory for ConfigurationService that holds providers for the application and the
 * AsyncService, and resolves both only when get() is called.
 */
package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.GameApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationService_Factory implements Factory<ConfigurationService> {
  private final Provider<GameApplication> contextProvider;

  private final Provider<AsyncService> asyncServiceProvider;

  public ConfigurationService_Factory(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider) {
    this.contextProvider = contextProvider;
    this.asyncServiceProvider = asyncServiceProvider;
  }

  public static ConfigurationService_Factory create(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider) {
    return new ConfigurationService_Factory(contextProvider, asyncServiceProvider);
  }

  public static ConfigurationService newInstance(GameApplication context,
      AsyncService asyncService) {
    return new ConfigurationService(context, asyncService);
  }

  @Override
  public ConfigurationService get() {
    // Every call builds a new service, and each one immediately starts its own asynchronous
    // initialization from its constructor.
    return newInstance(contextProvider.get(), asyncServiceProvider.get());
  }
}
