/*
 * Game service for the bridges puzzle that runs its work through AsyncService and keeps
 * BridgesDatabase's tables, islands, bridges and history in step. Generation runs TableGenerator
 * and then saveNewGame, which wipes the table's islands, bridges and history, stores the new ones
 * and zeroes the table's statistics. Importing a player-drawn field checks its size on the main
 * thread, then in the background checks that TableSolver can solve it and either saves it or
 * returns a continuation when the target game is already started. Table id 0 is the custom game,
 * whose size is rewritten before generation or import.
 */
package ch.zenreren.bridges.services;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.data.Bridge;
import ch.zenreren.bridges.data.BridgeDao;
import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.bridges.data.Island;
import ch.zenreren.bridges.data.IslandDao;
import ch.zenreren.bridges.data.Table;
import ch.zenreren.bridges.data.TableRelation;
import ch.zenreren.bridges.generator.TableGenerator;
import ch.zenreren.bridges.solver.AbstractSolver;
import ch.zenreren.bridges.solver.TableSolver;
import ch.zenreren.bridges.viewmodel.IBridge;
import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.bridges.viewmodel.InvalidConfigurationReason;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.data.StatisticType;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.util.ResultCallback;
import ch.zenreren.puzzle.viewmodel.GameState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import dagger.Lazy;

public class BridgesService extends GameService {
    protected static final String FIREBASE_EVENT_GAME_GENERATION_TIME = "game_generation_time";
    protected BridgesDatabase mBridgesDatabase;

    public BridgesService(@NonNull GameApplication context, @NonNull AsyncService asyncService,
                          @NonNull Lazy<PlayGamesService> playGamesService,
                          @NonNull Lazy<StatisticDatabase> statisticDatabase,
                          @NonNull BridgesDatabase bridgesDatabase) {
        super(context, asyncService, playGamesService, statisticDatabase);
        mBridgesDatabase = bridgesDatabase;
    }

    /**
     * Generates and stores a new puzzle for the table in the background, then runs runnableAfter
     * through AsyncService.
     */
    public void calculateTable(int tableId, @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> executeCalculateTable(tableId), runnableAfter);
    }

    /**
     * Size update and generation share one transaction, so executeCalculateTable(0) reads the
     * custom table with the new width, height and advanced-methods flag.
     */
    public void createCustomGame(@NonNull GameConfiguration gameConfiguration,
                                 @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(() -> {

            // create custom table based on configuration
            mBridgesDatabase.tableDao().updateCustomTable(gameConfiguration.getWidth(),
                    gameConfiguration.getHeight(), gameConfiguration.isEnableAdvancedMethods());

            executeCalculateTable(0);

        }), runnableAfter);
    }

    /**
     * Protected factory; overriding it changes the generator that executeCalculateTable uses.
     */
    protected TableGenerator createGenerator(int width, int height, boolean allowAdvancedMethods) {
        return new TableGenerator(width, height, allowAdvancedMethods);
    }

    /**
     * Runs synchronously; the public callers wrap it in mAsyncService. Loads the table's size and
     * flag, runs calculate until a puzzle is accepted, adds all possible bridges, then saves the
     * generator's islands and bridges. The solver that calculate returns is not used here.
     */
    protected void executeCalculateTable(int tableId) {
        Table table = mBridgesDatabase.tableDao().loadById(tableId);
        long beginTime = System.currentTimeMillis();

        // generate, solve and save the table
        TableGenerator tableGenerator = createGenerator(table.width, table.height, table.allowAdvancedMethods);

        tableGenerator.calculate();
        // Must follow calculate: calculate resets the generator's lists, so bridges built before
        // it would be discarded.
        tableGenerator.buildAllPossibleBridges();

        saveNewGame(tableId, table.width, table.height,
                table.allowAdvancedMethods, tableGenerator.getIslands(),
                tableGenerator.getBridges());
    }

    /**
     * Lower times rank higher, matching the TIME high-score type.
     */
    @Override
    public boolean getHighScoreMoreIsBetter() {
        return false;
    }

    @NonNull
    @Override
    public StatisticType getHighScoreType() {
        return StatisticType.TIME;
    }

    /**
     * Saves the solved islands and bridges and reads the table back with its relations in one
     * transaction; the AtomicReference carries the loaded result out of the lambda. Imported games
     * are stored with advanced methods allowed.
     */
    protected TableRelation importGame(int tableId, int width, int height, List<TableSolver.Island> islands, List<TableSolver.Bridge> bridges) {
        AtomicReference<TableRelation> result = new AtomicReference<>();
        mBridgesDatabase.runInTransaction(() -> {
            saveNewGame(tableId, width, height, true, islands, bridges);
            result.set(mBridgesDatabase.tableDao().loadWithRelations(tableId));
        });
        return result.get();
    }

    /**
     * Size limits come from integer resources and are checked on the calling main thread, so an
     * out-of-range configuration reports ConfigurationInvalid without background work. The
     * background part returns one of three result kinds, dispatched by type in the callback: a
     * TableRelation when imported, a GameImportContinuation when a started game would be
     * overwritten, or an InvalidConfigurationReason.
     */
    @MainThread
    public void importGame(@NonNull GameConfiguration gameConfiguration,
                           @NonNull GameImportResultHandler resultHandler) {
        if (gameConfiguration.getWidth() < mContext.getResources().getInteger(R.integer.custom_game_width_min)
                || gameConfiguration.getWidth() > mContext.getResources().getInteger(R.integer.custom_game_width_max)
                || gameConfiguration.getHeight() < mContext.getResources().getInteger(R.integer.custom_game_height_min)
                || gameConfiguration.getHeight() > mContext.getResources().getInteger(R.integer.custom_game_height_max)) {
            resultHandler.onError(InvalidConfigurationReason.ConfigurationInvalid);
            return;
        }

        mAsyncService.execute(() -> {
            // build the islands based on the table, all bridges and islands are exchanged
            final int[][] field = gameConfiguration.getField();
            // From here on the grid size is taken from the field array, indexed [x][y]; field[0]
            // requires at least one column.
            final int width = field.length;
            final int height = field[0].length;
            final Table table = mBridgesDatabase.tableDao().loadByAttributes(gameConfiguration.getWidth(), gameConfiguration.getHeight());
            final Table destinationTable;

            // With no table of this size, or only the custom table (id 0), the import goes to
            // table 0 with the field's size and advanced methods on; a newly created Table starts
            // in state NONE. A non-custom table of the same size is overwritten under its own id.
            if (table == null || table.tableId == 0) {
                destinationTable = table != null ? table : new Table();
                if (table == null) {
                    destinationTable.state = GameState.NONE;
                }

                destinationTable.tableId = 0;
                destinationTable.width = width;
                destinationTable.height = height;
                destinationTable.allowAdvancedMethods = true;
            }
            else {
                destinationTable = table;
            }

            // Each positive cell becomes an island carrying that value; zero or negative cells
            // stay empty. Example: field[2][3] = 4 gives an island at (2, 3) with value 4.
            List<TableSolver.Island> islands = new ArrayList<>(width * height);
            for (int x = 0; x < width; ++x) {
                for (int y = 0; y < height; ++y) {
                    if (field[x][y] > 0) {
                        islands.add(new TableSolver.Island(x, y, field[x][y]));
                    }
                }
            }

            if (islands.isEmpty()) {
                return InvalidConfigurationReason.NoIslands;
            }

            // try to solve with the given weights
            final AbstractSolver<TableSolver.Island, TableSolver.Bridge> solver = new TableSolver(islands, width, height, true);
            // Only a solvable field is imported, and the solver's own island and bridge lists are
            // what get stored.
            if (solver.solve()) {
                // solved, can import game
                if (destinationTable.state == GameState.STARTED) {
                    // game already started, ask for confirmation to override
                    return new GameImportContinuation(destinationTable.tableId, width, height, solver.getIslands(), solver.getBridges());
                }
                else {
                    // import game
                    return importGame(destinationTable.tableId, destinationTable.width, destinationTable.height, solver.getIslands(), solver.getBridges());
                }
            }

            // if not solved, report an unsolvable puzzle
            return InvalidConfigurationReason.UnsolvablePuzzle;
        }, result -> {
            if (result instanceof TableRelation) {
                resultHandler.onSuccess((TableRelation) result);
            }
            else if (result instanceof GameImportContinuation) {
                // The import proceeds only if the handler runs this runnable; it then saves the
                // continuation in the background and passes the result to onSuccess.
                resultHandler.onOverrideGame(() -> {
                    GameImportContinuation continuation = (GameImportContinuation) result;

                    mAsyncService.execute(() -> importGame(continuation.mTableId, continuation.mWidth, continuation.mHeight, continuation.mIslands, continuation.mBridges), resultHandler::onSuccess);
                });
            }
            else {
                resultHandler.onError((InvalidConfigurationReason) result);
            }
        });
    }

    /**
     * Loads the table with its relations in one transaction and delivers it to callback through
     * AsyncService.
     */
    public void loadTable(int tableId, @Nullable ResultCallback<TableRelation> callback) {
        mAsyncService.execute(() -> {
            return mBridgesDatabase.runInTransaction(() -> mBridgesDatabase.tableDao().loadWithRelations(tableId));
        }, callback);
    }

    /**
     * Keeps the puzzle's islands and bridges but resets the game state, deletes the move history
     * and resets bridge weights, all in one transaction.
     */
    public void restartGame(int tableId, @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> {
            mBridgesDatabase.runInTransaction(() -> {
                mBridgesDatabase.tableDao().updateGameState(tableId, GameState.NONE.getValue());
                mBridgesDatabase.historyDao().deleteTableHistory(tableId);
                mBridgesDatabase.bridgeDao().resetWeights(tableId);
            });
        }, runnableAfter);
    }

    /**
     * Replaces all of the table's bridges with the given ones: conversion runs before the
     * transaction, deletion and insertion inside it, so both take effect together or not at all.
     */
    public void saveBridges(int tableId, Collection<? extends IBridge> bridges, @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> {
            Bridge[] model = BridgesDatabase.convertBridges(tableId, bridges, true);
            BridgeDao bridgeDao = mBridgesDatabase.bridgeDao();

            mBridgesDatabase.runInTransaction(() -> {
                bridgeDao.deleteTableBridges(tableId);
                bridgeDao.insert(model);
            });
        }, runnableAfter);
    }

    /**
     * Same delete-then-insert replacement as saveBridges, applied to islands.
     */
    protected void saveIslands(int tableId, Collection<? extends  IIsland> islands, @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> {
            Island[] model = BridgesDatabase.convertIslands(tableId, islands);
            IslandDao islandDao = mBridgesDatabase.islandDao();

            mBridgesDatabase.runInTransaction(() -> {
                islandDao.deleteTableIslands(tableId);
                islandDao.insert(model);
            });
        }, runnableAfter);
    }

    /**
     * Runs synchronously. Inside one transaction it rewrites the custom table's size when tableId
     * is 0, sets state NONE, removes old bridges, islands and history, then inserts islands before
     * bridges. The statistics reset runs afterwards in the separate statistics database, outside
     * that transaction.
     */
    protected void saveNewGame(int tableId, int tableWidth, int tableHeight, boolean allowAdvancedMethods, Collection<? extends IIsland> islands, Collection<? extends IBridge> bridges) {
        Island[] islandModels = BridgesDatabase.convertIslands(tableId, islands);
        Bridge[] bridgeModels = BridgesDatabase.convertBridges(tableId, bridges, false);

        mBridgesDatabase.runInTransaction(() -> {
            if (tableId == 0) {
                // save table, if this is a custom game
                mBridgesDatabase.tableDao().updateCustomTable(tableWidth, tableHeight, allowAdvancedMethods);
            }

            BridgeDao bridgeDao = mBridgesDatabase.bridgeDao();
            IslandDao islandDao = mBridgesDatabase.islandDao();

            mBridgesDatabase.tableDao().updateGameState(tableId, GameState.NONE.getValue());
            mBridgesDatabase.bridgeDao().deleteTableBridges(tableId);
            mBridgesDatabase.islandDao().deleteTableIslands(tableId);
            mBridgesDatabase.historyDao().deleteTableHistory(tableId);

            islandDao.insert(islandModels);
            bridgeDao.insert(bridgeModels);
        });

        // reset the statistics of the table
        mStatisticDatabase.get().runInTransaction(() -> mStatisticDatabase.get().statisticDao().update(tableId, 0, 0, 0));
    }

    /**
     * No completion callback is offered for this update.
     */
    public void setBridgeWeight(long bridgeId, int weight) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(() -> {
            mBridgesDatabase.bridgeDao().updateWeight(bridgeId, weight);
        }));
    }

    public void updateGameState(int tableId, @NonNull GameState state) {
        updateGameState(tableId, state, null);
    }

    public void updateGameState(int tableId, @NonNull GameState state, @Nullable Runnable runnableAfter) {
        mAsyncService.execute(() -> mBridgesDatabase.runInTransaction(() -> mBridgesDatabase.tableDao().updateGameState(tableId, state.getValue())), runnableAfter);
    }

    /**
     * importGame calls one of these per configuration; after onOverrideGame, running the given
     * runnable leads to onSuccess.
     */
    public interface GameImportResultHandler {
        @MainThread
        void onSuccess(TableRelation result);

        @MainThread
        void onOverrideGame(@NonNull Runnable onOverrideCallback);

        @MainThread
        void onError(InvalidConfigurationReason error);
    }

    /**
     * Holds a solved import while the user is asked whether to overwrite a started game; its
     * fields are passed unchanged to importGame when the override runnable runs.
     */
    protected class GameImportContinuation {
        public final List<TableSolver.Bridge> mBridges;
        public final List<TableSolver.Island> mIslands;
        public final int mTableId;
        public final int mWidth;
        public final int mHeight;

        public GameImportContinuation(int tableId, int width, int height, List<TableSolver.Island> islands, List<TableSolver.Bridge> bridges) {
            mBridges = bridges;
            mIslands = islands;
            mTableId = tableId;
            mWidth = width;
            mHeight = height;
        }
    }
}
