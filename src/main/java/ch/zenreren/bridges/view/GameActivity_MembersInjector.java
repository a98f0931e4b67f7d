/*
 * Fills a GameActivity's service fields from six providers handed in through the constructor or
 * create. The base activity's fields are set through BaseActivity_MembersInjector and the game
 * service through injectMGameService, all within one injectMembers call. Market, Play Games,
 * social and game services are wrapped in DoubleCheck.lazy, so each is obtained on its first get()
 * and reused afterwards, while the initializer and configuration services are fetched at once.
 * Fields are empty until injectMembers runs, so the activity must not read them earlier.
 */
package ch.zenreren.bridges.view;

import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.puzzle.services.ConfigurationService;
import ch.zenreren.puzzle.services.InitializerService;
import ch.zenreren.puzzle.services.MarketService;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.services.SocialService;
import ch.zenreren.puzzle.view.BaseActivity_MembersInjector;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<MarketService> mMarketServiceProvider;

  private final Provider<PlayGamesService> mPlayGamesServiceProvider;

  private final Provider<SocialService> mSocialServiceProvider;

  private final Provider<InitializerService> mInitializerServiceProvider;

  private final Provider<ConfigurationService> mConfigurationServiceProvider;

  private final Provider<BridgesService> mGameServiceProvider;

  public GameActivity_MembersInjector(Provider<MarketService> mMarketServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<SocialService> mSocialServiceProvider,
      Provider<InitializerService> mInitializerServiceProvider,
      Provider<ConfigurationService> mConfigurationServiceProvider,
      Provider<BridgesService> mGameServiceProvider) {
    this.mMarketServiceProvider = mMarketServiceProvider;
    this.mPlayGamesServiceProvider = mPlayGamesServiceProvider;
    this.mSocialServiceProvider = mSocialServiceProvider;
    this.mInitializerServiceProvider = mInitializerServiceProvider;
    this.mConfigurationServiceProvider = mConfigurationServiceProvider;
    this.mGameServiceProvider = mGameServiceProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it only forwards the
   * providers.
   */
  public static MembersInjector<GameActivity> create(
      Provider<MarketService> mMarketServiceProvider,
      Provider<PlayGamesService> mPlayGamesServiceProvider,
      Provider<SocialService> mSocialServiceProvider,
      Provider<InitializerService> mInitializerServiceProvider,
      Provider<ConfigurationService> mConfigurationServiceProvider,
      Provider<BridgesService> mGameServiceProvider) {
    return new GameActivity_MembersInjector(mMarketServiceProvider, mPlayGamesServiceProvider, mSocialServiceProvider, mInitializerServiceProvider, mConfigurationServiceProvider, mGameServiceProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // Each DoubleCheck.lazy wrapper calls its provider at most once and caches the result, so
    // every get() on the field returns the same instance.
    BaseActivity_MembersInjector.injectMMarketService(instance, DoubleCheck.lazy(mMarketServiceProvider));
    BaseActivity_MembersInjector.injectMPlayGamesService(instance, DoubleCheck.lazy(mPlayGamesServiceProvider));
    BaseActivity_MembersInjector.injectMSocialService(instance, DoubleCheck.lazy(mSocialServiceProvider));
    // These two services are resolved immediately, so building them happens during injection
    // rather than on first use.
    BaseActivity_MembersInjector.injectMInitializerService(instance, mInitializerServiceProvider.get());
    BaseActivity_MembersInjector.injectMConfigurationService(instance, mConfigurationServiceProvider.get());
    injectMGameService(instance, DoubleCheck.lazy(mGameServiceProvider));
  }

  /**
   * Writes the protected field directly, which is why this class lives in the activity's package.
   */
  public static void injectMGameService(GameActivity instance, Lazy<BridgesService> mGameService) {
    instance.mGameService = mGameService;
  }
}
