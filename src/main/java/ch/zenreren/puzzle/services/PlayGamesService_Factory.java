/*
 * Builds PlayGamesService instances for Dagger from four providers. Each get() call resolves the
 * application context and async service right away, wraps the game-service and repository
 * providers in lazy handles, and passes everything to newInstance. The constructor then runs
 * initialize() itself.
 */
package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.PlayGamesRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayGamesService_Factory implements Factory<PlayGamesService> {
  private final Provider<GameApplication> contextProvider;

  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<GameService> gameServiceProvider;

  private final Provider<PlayGamesRepository> repositoryProvider;

  public PlayGamesService_Factory(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider, Provider<GameService> gameServiceProvider,
      Provider<PlayGamesRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.gameServiceProvider = gameServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static PlayGamesService_Factory create(Provider<GameApplication> contextProvider,
      Provider<AsyncService> asyncServiceProvider, Provider<GameService> gameServiceProvider,
      Provider<PlayGamesRepository> repositoryProvider) {
    return new PlayGamesService_Factory(contextProvider, asyncServiceProvider, gameServiceProvider, repositoryProvider);
  }

  /**
   * Takes ready-made dependencies, so callers holding Lazy handles can build the service without
   * going through the providers.
   */
  public static PlayGamesService newInstance(GameApplication context, AsyncService asyncService,
      Lazy<GameService> gameService, Lazy<PlayGamesRepository> repository) {
    return new PlayGamesService(context, asyncService, gameService, repository);
  }

  @Override
  public PlayGamesService get() {
    // DoubleCheck.lazy delays asking the provider until the first Lazy.get() and then reuses that
    // result. Every factory get() makes fresh handles, so separate service instances never share a
    // cached dependency.
    return newInstance(contextProvider.get(), asyncServiceProvider.get(), DoubleCheck.lazy(gameServiceProvider), DoubleCheck.lazy(repositoryProvider));
  }
}
