/*
 * Builds GameViewModel instances for dependency injection. The constructor stores one Provider per
 * dependency. Every get() call constructs a new view model from the Application, then assigns the
 * six services through the static setters of GameViewModel_MembersInjector. Providers are queried
 * on each get(), so whether a service is shared or fresh depends on the provider passed in, not on
 * this class.
 */
package ch.zenreren.bridges.viewmodel;

import android.app.Application;

import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.services.SocialService;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameViewModel_Factory implements Factory<GameViewModel> {
  // Provider for the Application, the only constructor argument of GameViewModel; the other
  // providers feed field assignments.
  private final Provider<Application> applicationProvider;

  private final Provider<SocialService> mSocialServiceProvider;

  private final Provider<PlayGamesService> mPlayGamesServiceProvider;

  private final Provider<BridgesService> mGameServiceProvider;

  private final Provider<TableStatistic> mStatisticProvider;

  private final Provider<History> mHistoryProvider;

  private final Provider<AsyncService> mAsyncServiceProvider;

  public GameViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SocialService> mSocialServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<BridgesService> mGameServiceProvider, Provider<TableStatistic> mStatisticProvider,
      Provider<History> mHistoryProvider, Provider<AsyncService> mAsyncServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.mSocialServiceProvider = mSocialServiceProvider;
    this.mPlayGamesServiceProvider = mPlayGamesServiceProvider;
    this.mGameServiceProvider = mGameServiceProvider;
    this.mStatisticProvider = mStatisticProvider;
    this.mHistoryProvider = mHistoryProvider;
    this.mAsyncServiceProvider = mAsyncServiceProvider;
  }

  // Static entry point that only forwards to the constructor, so callers need not use new.
  public static GameViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SocialService> mSocialServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<BridgesService> mGameServiceProvider, Provider<TableStatistic> mStatisticProvider,
      Provider<History> mHistoryProvider, Provider<AsyncService> mAsyncServiceProvider) {
    return new GameViewModel_Factory(applicationProvider, mSocialServiceProvider, mPlayGamesServiceProvider, mGameServiceProvider, mStatisticProvider, mHistoryProvider, mAsyncServiceProvider);
  }

  // Builds the view model from the Application alone; its service fields stay unset until the
  // inject calls run, so a caller using only this method must assign them itself.
  public static GameViewModel newInstance(Application application) {
    return new GameViewModel(application);
  }

  @Override
  public GameViewModel get() {
    // Construction comes first, so GameViewModel's constructor cannot rely on any of the services
    // assigned below.
    GameViewModel instance = newInstance(applicationProvider.get());
    // Same six assignments, in the same order, as GameViewModel_MembersInjector.injectMembers.
    GameViewModel_MembersInjector.injectMSocialService(instance, mSocialServiceProvider.get());
    GameViewModel_MembersInjector.injectMPlayGamesService(instance, mPlayGamesServiceProvider.get());
    GameViewModel_MembersInjector.injectMGameService(instance, mGameServiceProvider.get());
    GameViewModel_MembersInjector.injectMStatistic(instance, mStatisticProvider.get());
    GameViewModel_MembersInjector.injectMHistory(instance, mHistoryProvider.get());
    GameViewModel_MembersInjector.injectMAsyncService(instance, mAsyncServiceProvider.get());
    return instance;
  }
}
