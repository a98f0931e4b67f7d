/*
 * Keeps the application, async and configuration services and builds the Play Store web address
 * for this app's package name.
 */
package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.GameApplication;

public class MarketService
{

    private final static String PLAY_STORE_MARKET_BROWSER_URL = "https://play.google.com/store/apps/details?id=%1$s";

    protected final GameApplication mContext;
    protected final AsyncService mAsyncService;
    protected final ConfigurationService mConfigurationService;

    protected MarketService(GameApplication context, AsyncService asyncService, ConfigurationService configurationService)
    {
        mContext = context;
        mAsyncService = asyncService;
        mConfigurationService = configurationService;
    }

    public String getMarketBrowserUrl()
    {
        // The package name fills the %1$s slot, becoming the id query parameter.
        return String.format(PLAY_STORE_MARKET_BROWSER_URL, mContext.getApplicationContext().getPackageName());
    }

}
