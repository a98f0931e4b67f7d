/*
 * Sets the GameApplication context on a PlayGamesRepository for dependency injection with the
 * dagger library. The context comes from a Provider at the time of injection.
 */
package ch.zenreren.puzzle.data;

import ch.zenreren.puzzle.GameApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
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
    // Gets a new value from the provider each time and writes it into the protected field.
    injectMContext(instance, mContextProvider.get());
  }

  // Lets callers set the context directly, without a Provider.
  public static void injectMContext(PlayGamesRepository instance, GameApplication mContext) {
    instance.mContext = mContext;
  }
}
