package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.services.AsyncService;

/**
 * Provides database specific to Bridges
 */
public class BridgesDatabaseProvider {

    /**
     * Protected so a subclass can return a different database instance; provideFifteenDatabase
     * still initializes whatever comes back.
     */
    protected BridgesDatabase createDatabase(Context context) {
        return BridgesDatabase.createInstance(context);
    }

    /**
     * Creates the Bridges database and initializes it with the given service and data creator.
     */
    public BridgesDatabase provideFifteenDatabase(Context context, AsyncService asyncService,
                                                  BridgesDataCreator dataCreator) {
        BridgesDatabase database = createDatabase(context);
        // Initialization runs before the database is returned, so callers never receive one that
        // has not been initialized.
        database.initialize(asyncService, dataCreator);

        return database;
    }
}
