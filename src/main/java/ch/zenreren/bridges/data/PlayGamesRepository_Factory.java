/*
 * Builds PlayGamesRepository objects for injection: get() constructs a bare instance, then sets
 * its context from the GameApplication provider through a static injector helper, so the context
 * is still unset while the constructor runs.
 */
package ch.zenreren.bridges.data;

import ch.zenreren.puzzle.GameApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayGamesRepository_Factory implements Factory<PlayGamesRepository> {
  private final Provider<GameApplication> mContextProvider;

  public PlayGamesRepository_Factory(Provider<GameApplication> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public PlayGamesRepository get() {
    // Each call yields a new repository and reads the provider again; nothing is cached here.
    PlayGamesRepository instance = newInstance();
    ch.zenreren.puzzle.data.PlayGamesRepository_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  public static PlayGamesRepository_Factory create(Provider<GameApplication> mContextProvider) {
    return new PlayGamesRepository_Factory(mContextProvider);
  }

  public static PlayGamesRepository newInstance() {
    return new PlayGamesRepository();
  }
}
