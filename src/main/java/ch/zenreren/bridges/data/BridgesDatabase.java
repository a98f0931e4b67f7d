package ch.zenreren.bridges.data;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ch.zenreren.bridges.viewmodel.IBridge;
import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.IInitializable;

import java.util.Collection;

/**
 * Room database holding the tables with their islands, bridges and history. getIsInitialized
 * reports false until initialize has stored the standard tables.
 */
public abstract class BridgesDatabase extends RoomDatabase implements IInitializable {
    private final MutableLiveData<Boolean> mIsInitialized = new MutableLiveData<>(false);
    private boolean mInitializing = false;
    private final Object mMonitor = new Object();

    public abstract BridgeDao bridgeDao();

    public abstract HistoryDao historyDao();

    public abstract IslandDao islandDao();

    public abstract TableDao tableDao();

    /**
     * Create a new instance of the Bridges database
     * @param context application context
     * @return new database instance for the application
     */
    public static synchronized BridgesDatabase createInstance(Context context) {
        return Room.databaseBuilder(context, BridgesDatabase.class, "Bridges.db").build();
    }

    /**
     * Converts bridges to rows of the given table. Their current weight becomes the expected
     * weight; with setCurrentWeight it is also the built weight, otherwise nothing is built yet.
     */
    public static Bridge[] convertBridges(int tableId, Collection<? extends IBridge> bridges,
                                          boolean setCurrentWeight) {
        Bridge[] result = new Bridge[bridges.size()];
        int i = 0;
        for (IBridge bridge : bridges) {
            Bridge model = new Bridge();
            model.tableId = tableId;
            model.x = bridge.getX();
            model.y = bridge.getY();
            model.x2 = bridge.getX2();
            model.y2 = bridge.getY2();
            model.expectedWeight = bridge.getCurrentWeight();
            model.currentWeight = setCurrentWeight ? bridge.getCurrentWeight() : 0;
            result[i++] = model;
        }
        return result;
    }

    /**
     * Converts islands to rows of the given table.
     */
    public static Island[] convertIslands(int tableId, Collection<? extends IIsland> islands) {
        Island[] result = new Island[islands.size()];
        int i = 0;
        for (IIsland island : islands) {
            Island model = new Island();
            model.tableId = tableId;
            model.x = island.getX();
            model.y = island.getY();
            model.weight = island.getExpectedWeight();
            result[i++] = model;
        }
        return result;
    }

    @Override
    public LiveData<Boolean> getIsInitialized() {
        return mIsInitialized;
    }

    /**
     * Setup all the required data that has to be present on first start.
     * @param service used to perform the setup
     * @param dataCreator object containing the tables to be inserted into the db.
     */
    public void initialize(AsyncService service, BridgesDataCreator dataCreator) {
        // Only the first call schedules the load, as in StatisticDatabase.
        synchronized (mMonitor) {
            if (mInitializing) {
                return;
            }
            mInitializing = true;
        }
        service.execute(() -> loadTables(dataCreator));
    }

    protected void loadTables(BridgesDataCreator dataCreator) {
        // A table is inserted only when no row has its id, so existing games are kept.
        runInTransaction(() -> {
            for (Table table : dataCreator.getTables()) {
                if (this.tableDao().loadById(table.tableId) == null) {
                    this.tableDao().insert(table);
                }
            }
        });
        mIsInitialized.postValue(true);
    }
}
