package ch.zenreren.puzzle.view;

import ch.zenreren.puzzle.services.ConfigurationService;
import ch.zenreren.puzzle.services.InitializerService;
import ch.zenreren.puzzle.services.MarketService;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.services.SocialService;

import dagger.Lazy;

/**
 * Dagger setters for the fields of BaseActivity. The injectors of its subclasses call them.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectMMarketService(BaseActivity instance,
      Lazy<MarketService> mMarketService) {
    instance.mMarketService = mMarketService;
  }

  public static void injectMPlayGamesService(BaseActivity instance,
      Lazy<PlayGamesService> mPlayGamesService) {
    instance.mPlayGamesService = mPlayGamesService;
  }

  public static void injectMSocialService(BaseActivity instance,
      Lazy<SocialService> mSocialService) {
    instance.mSocialService = mSocialService;
  }

  public static void injectMInitializerService(BaseActivity instance,
      InitializerService mInitializerService) {
    instance.mInitializerService = mInitializerService;
  }

  public static void injectMConfigurationService(BaseActivity instance,
      ConfigurationService mConfigurationService) {
    instance.mConfigurationService = mConfigurationService;
  }
}
