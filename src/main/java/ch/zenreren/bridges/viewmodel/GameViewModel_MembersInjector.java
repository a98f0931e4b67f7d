/*
 * Assigns the six service dependencies of an existing GameViewModel by writing straight to its
 * fields. injectMembers pulls one value from each stored Provider and passes it to the matching
 * static setter. GameViewModel_Factory calls the same setters right after construction, so both
 * paths assign fields in the same order. The fields are written directly, so they must be
 * accessible from this package, and each setter overwrites any value already there.
 */
package ch.zenreren.bridges.viewmodel;

import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.services.SocialService;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameViewModel_MembersInjector implements MembersInjector<GameViewModel> {
  private final Provider<SocialService> mSocialServiceProvider;

  private final Provider<PlayGamesService> mPlayGamesServiceProvider;

  private final Provider<BridgesService> mGameServiceProvider;

  private final Provider<TableStatistic> mStatisticProvider;

  private final Provider<History> mHistoryProvider;

  private final Provider<AsyncService> mAsyncServiceProvider;

  public GameViewModel_MembersInjector(Provider<SocialService> mSocialServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<BridgesService> mGameServiceProvider, Provider<TableStatistic> mStatisticProvider,
      Provider<History> mHistoryProvider, Provider<AsyncService> mAsyncServiceProvider) {
    this.mSocialServiceProvider = mSocialServiceProvider;
    this.mPlayGamesServiceProvider = mPlayGamesServiceProvider;
    this.mGameServiceProvider = mGameServiceProvider;
    this.mStatisticProvider = mStatisticProvider;
    this.mHistoryProvider = mHistoryProvider;
    this.mAsyncServiceProvider = mAsyncServiceProvider;
  }

  // Returns the injector through the MembersInjector interface, so callers depend only on
  // injectMembers.
  public static MembersInjector<GameViewModel> create(
      Provider<SocialService> mSocialServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<BridgesService> mGameServiceProvider, Provider<TableStatistic> mStatisticProvider,
      Provider<History> mHistoryProvider, Provider<AsyncService> mAsyncServiceProvider) {
    return new GameViewModel_MembersInjector(mSocialServiceProvider, mPlayGamesServiceProvider, mGameServiceProvider, mStatisticProvider, mHistoryProvider, mAsyncServiceProvider);
  }

  @Override
  public void injectMembers(GameViewModel instance) {
    // Each provider is asked once per injectMembers call; a provider that creates new objects
    // gives every injected view model its own instance.
    injectMSocialService(instance, mSocialServiceProvider.get());
    injectMPlayGamesService(instance, mPlayGamesServiceProvider.get());
    injectMGameService(instance, mGameServiceProvider.get());
    injectMStatistic(instance, mStatisticProvider.get());
    injectMHistory(instance, mHistoryProvider.get());
    injectMAsyncService(instance, mAsyncServiceProvider.get());
  }

  // Static so the factory can set a single field without an injector instance; no null check is
  // made, so a null service is stored as is.
  public static void injectMSocialService(GameViewModel instance, SocialService mSocialService) {
    instance.mSocialService = mSocialService;
  }

  public static void injectMPlayGamesService(GameViewModel instance,
      PlayGamesService mPlayGamesService) {
    instance.mPlayGamesService = mPlayGamesService;
  }

  public static void injectMGameService(GameViewModel instance, BridgesService mGameService) {
    instance.mGameService = mGameService;
  }

  public static void injectMStatistic(GameViewModel instance, TableStatistic mStatistic) {
    instance.mStatistic = mStatistic;
  }

  public static void injectMHistory(GameViewModel instance, History mHistory) {
    instance.mHistory = mHistory;
  }

  public static void injectMAsyncService(GameViewModel instance, AsyncService mAsyncService) {
    instance.mAsyncService = mAsyncService;
  }
}
