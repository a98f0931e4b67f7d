/*
 * Declares four bindings, each exposing one object as IInitializable: the statistic database, the
 * Bridges database, the Play Games service and the configuration service. The methods are
 * abstract, so they only map each argument to the interface and build nothing themselves.
 */
package ch.zenreren.bridges.dependency;

import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.services.ConfigurationService;
import ch.zenreren.puzzle.services.IInitializable;
import ch.zenreren.puzzle.services.PlayGamesService;

/**
 * All objects to be initialized
 */
public abstract class InitializerModule {

    public abstract IInitializable provideStatisticDatabase(StatisticDatabase database);

    public abstract IInitializable provideBlockDatabase(BridgesDatabase database);

    public abstract IInitializable providePlayGamesService(PlayGamesService playGamesService);

    public abstract IInitializable provideConfigurationService(ConfigurationService configurationService);
}
