package ch.zenreren.puzzle.dependency;

import android.content.Context;

import ch.zenreren.puzzle.data.StaticDataCreator;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.services.AsyncService;

/**
 * Provides the statistic database
 */
public class StatisticDatabaseProvider {

    /**
     * Creates the statistic database and initializes it with the given service and data creator.
     */
    public StatisticDatabase provideStatisticDatabase(Context context, AsyncService asyncService,
                                                      StaticDataCreator dataCreator) {
        StatisticDatabase database = StatisticDatabase.createInstance(context);
        database.initialize(asyncService, dataCreator);

        return database;
    }
}
