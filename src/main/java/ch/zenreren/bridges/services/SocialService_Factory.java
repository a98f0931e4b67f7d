/*
 * Builds SocialService instances. Each get() wraps the market, game and data creator providers in
 * Lazy handles, passes them with the application context to the constructor, and then sets
 * mDataCreator through SocialService_MembersInjector. The data creator therefore arrives twice,
 * from two separate providers. The static create and newInstance methods expose the same steps
 * without an instance of the factory.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.MarketService;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialService_Factory implements Factory<SocialService> {
  private final Provider<GameApplication> contextProvider;

  private final Provider<MarketService> marketServiceProvider;

  private final Provider<GameService> gameServiceProvider;

  private final Provider<BridgesDataCreator> dataCreatorProvider;

  private final Provider<BridgesDataCreator> mDataCreatorProvider;

  public SocialService_Factory(Provider<GameApplication> contextProvider,
      Provider<MarketService> marketServiceProvider, Provider<GameService> gameServiceProvider,
      Provider<BridgesDataCreator> dataCreatorProvider,
      Provider<BridgesDataCreator> mDataCreatorProvider) {
    this.contextProvider = contextProvider;
    this.marketServiceProvider = marketServiceProvider;
    this.gameServiceProvider = gameServiceProvider;
    this.dataCreatorProvider = dataCreatorProvider;
    this.mDataCreatorProvider = mDataCreatorProvider;
  }

  @Override
  public SocialService get() {
    // Each DoubleCheck.lazy call makes a new handle, so a dependency is resolved only on first use
    // and is then cached inside that handle.
    SocialService instance = newInstance(contextProvider.get(), DoubleCheck.lazy(marketServiceProvider), DoubleCheck.lazy(gameServiceProvider), DoubleCheck.lazy(dataCreatorProvider));
    // Replaces the Lazy that the constructor already stored in mDataCreator with one built from
    // mDataCreatorProvider. After get() returns, the field therefore reflects the second provider.
    SocialService_MembersInjector.injectMDataCreator(instance, DoubleCheck.lazy(mDataCreatorProvider));
    return instance;
  }

  public static SocialService_Factory create(Provider<GameApplication> contextProvider,
      Provider<MarketService> marketServiceProvider, Provider<GameService> gameServiceProvider,
      Provider<BridgesDataCreator> dataCreatorProvider,
      Provider<BridgesDataCreator> mDataCreatorProvider) {
    return new SocialService_Factory(contextProvider, marketServiceProvider, gameServiceProvider, dataCreatorProvider, mDataCreatorProvider);
  }

  // Skips the field injection step, so mDataCreator keeps the value the constructor set.
  public static SocialService newInstance(GameApplication context,
      Lazy<MarketService> marketService, Lazy<GameService> gameService,
      Lazy<BridgesDataCreator> dataCreator) {
    return new SocialService(context, marketService, gameService, dataCreator);
  }
}
