/*
 * Builds BridgesService instances for Dagger. It holds one provider per dependency, and each get()
 * call pulls values from them, runs the constructor and then sets the mBridgesDatabase field
 * through BridgesService_MembersInjector. PlayGamesService and StatisticDatabase are passed as
 * Lazy wrappers, so they are resolved only when the service first asks for them. The static create
 * and newInstance methods build the factory or a bare service without going through get().
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BridgesService_Factory implements Factory<BridgesService> {
  private final Provider<GameApplication> contextProvider;

  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<PlayGamesService> playGamesServiceProvider;

  private final Provider<StatisticDatabase> statisticDatabaseProvider;

  private final Provider<BridgesDatabase> bridgesDatabaseProvider;

  // This provider is separate from bridgesDatabaseProvider. It feeds the field injection after
  // construction, while the other feeds the constructor argument.
  private final Provider<BridgesDatabase> mBridgesDatabaseProvider;

  public BridgesService_Factory(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<PlayGamesService> playGamesServiceProvider,
      Provider<StatisticDatabase> statisticDatabaseProvider,
      Provider<BridgesDatabase> bridgesDatabaseProvider,
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.playGamesServiceProvider = playGamesServiceProvider;
    this.statisticDatabaseProvider = statisticDatabaseProvider;
    this.bridgesDatabaseProvider = bridgesDatabaseProvider;
    this.mBridgesDatabaseProvider = mBridgesDatabaseProvider;
  }

  @Override
  public BridgesService get() {
    // DoubleCheck.lazy wraps a provider so that the first Lazy.get() resolves it and later calls
    // return the cached value. The context, the async service and the constructor database are
    // resolved right away.
    BridgesService instance = newInstance(contextProvider.get(), asyncServiceProvider.get(), DoubleCheck.lazy(playGamesServiceProvider), DoubleCheck.lazy(statisticDatabaseProvider), bridgesDatabaseProvider.get());
    // Field injection runs only after the constructor returns, so the constructor cannot rely on
    // mBridgesDatabase being set.
    BridgesService_MembersInjector.injectMBridgesDatabase(instance, mBridgesDatabaseProvider.get());
    return instance;
  }

  public static BridgesService_Factory create(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<PlayGamesService> playGamesServiceProvider,
      Provider<StatisticDatabase> statisticDatabaseProvider,
      Provider<BridgesDatabase> bridgesDatabaseProvider,
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    return new BridgesService_Factory(contextProvider, asyncServiceProvider, playGamesServiceProvider, statisticDatabaseProvider, bridgesDatabaseProvider, mBridgesDatabaseProvider);
  }

  // This skips field injection, so a service made here has no mBridgesDatabase until
  // injectMBridgesDatabase is called.
  public static BridgesService newInstance(GameApplication context, AsyncService asyncService,
      Lazy<PlayGamesService> playGamesService, Lazy<StatisticDatabase> statisticDatabase,
      BridgesDatabase bridgesDatabase) {
    return new BridgesService(context, asyncService, playGamesService, statisticDatabase, bridgesDatabase);
  }
}
