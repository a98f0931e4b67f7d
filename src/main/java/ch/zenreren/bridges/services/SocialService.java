/*
 * Adapts the shared social service to bridges. When the base class turns a ShareCode into a game
 * configuration, it uses the bridges GameConfiguration parser. The service also holds a lazily
 * resolved BridgesDataCreator.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.game.ShareCode;
import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.MarketService;

import java.text.ParseException;

import dagger.Lazy;

public class SocialService extends ch.zenreren.puzzle.services.SocialService {

    protected Lazy<BridgesDataCreator> mDataCreator;

    public SocialService(GameApplication context, Lazy<MarketService> marketService,
                         Lazy<GameService> gameService, Lazy<BridgesDataCreator> dataCreator) {
        super(context, marketService, gameService);
        mDataCreator = dataCreator;
    }

    @Override
    protected GameConfiguration parseGameConfiguration(ShareCode shareCode)
            throws ParseException {
        return GameConfiguration.parseGameConfiguration(shareCode);
    }

}
