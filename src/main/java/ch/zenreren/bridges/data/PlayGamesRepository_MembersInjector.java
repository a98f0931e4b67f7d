/*
 * Fills the context field of a PlayGamesRepository that was built elsewhere; the field write
 * itself goes to the static injectMContext helper in the puzzle data package.
 */
package ch.zenreren.bridges.data;

import ch.zenreren.puzzle.GameApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayGamesRepository_MembersInjector implements MembersInjector<PlayGamesRepository> {
  private final Provider<GameApplication> mContextProvider;

  public PlayGamesRepository_MembersInjector(Provider<GameApplication> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<PlayGamesRepository> create(
      Provider<GameApplication> mContextProvider) {
    return new PlayGamesRepository_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(PlayGamesRepository instance) {
    // The provider is queried on every call, so each injection takes its current value.
    ch.zenreren.puzzle.data.PlayGamesRepository_MembersInjector.injectMContext(instance, mContextProvider.get());
  }
}
