/*
 * Drives one bridges puzzle board. It loads a table through BridgesService, wraps its islands and
 * bridges in objects exposed as LiveData, and indexes the islands in an x/y grid. It then applies
 * the user's bridge-weight changes with crossing checks, history, statistics and persistence, and
 * rechecks for completion after each change. Loading runs setTableId, then the service's
 * loadTable, then loadTable, then loadComponents (or newGame for an empty table), then
 * loadStatistic, which sets the game state and finally the table id. The coordinate grid is built
 * in loadComponents and must exist before the lookup, crossing and move methods run. setTableId
 * does nothing while mGameService is null.
 */
package ch.zenreren.bridges.viewmodel;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.data.HistoryAction;
import ch.zenreren.bridges.data.TableRelation;
import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.services.GameConfiguration;
import ch.zenreren.bridges.services.SocialService;
import ch.zenreren.bridges.solver.AbstractSolver;
import ch.zenreren.bridges.solver.TableSolver;
import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.puzzle.game.Direction;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.view.AlertDialogHelper;
import ch.zenreren.puzzle.view.BaseActivity;
import ch.zenreren.puzzle.viewmodel.GameState;
import ch.zenreren.puzzle.viewmodel.IHistorizedTableViewModel;
import ch.zenreren.puzzle.viewmodel.ITableViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameViewModel extends AndroidViewModel implements IHistorizedTableViewModel {
    protected static final String LOG_NAME = "GameViewModel";

    protected final MutableLiveData<List<Bridge>> mBridges = new MutableLiveData<>();
    protected final MutableLiveData<List<Island>> mIslands = new MutableLiveData<>();
    /**
     * Indexed as [x][y] with null where there is no island. It is rebuilt on every loadComponents
     * and shared by all coordinate lookups.
     */
    protected Island[][] mIslandCoordinates = null;
    /**
     * Starts at a negative value, which the id checks treat as invalid. Any first setTableId
     * therefore differs from it and triggers a load.
     */
    protected final MutableLiveData<Integer> mTableId = new MutableLiveData<>(-100);
    protected final MutableLiveData<GameState> mGameState = new MutableLiveData<>(GameState.NONE);
    protected final MutableLiveData<Integer> mWidth = new MutableLiveData<>(0);
    protected final MutableLiveData<Integer> mHeight = new MutableLiveData<>(0);
    /**
     * Starts true. It goes false in loadStatistic's callback, or when an import fails or is
     * abandoned.
     */
    protected final MutableLiveData<Boolean> mIsProcessing = new MutableLiveData<>(true);
    protected BridgesService mGameService;
    protected AsyncService mAsyncService;
    protected TableStatistic mStatistic;
    protected History mHistory;
    protected SocialService mSocialService;
    protected PlayGamesService mPlayGamesService;
    protected HintGenerator mHintGenerator;
    /**
     * NONE means no hint is pending. Any other value is a hint that has been produced but not yet
     * cleared by a board change or resetHint.
     */
    private final MutableLiveData<HintType> mCurrentHint = new MutableLiveData<>(HintType.NONE);

    public GameViewModel(Application application) {
        super(application);
    }

    /**
     * Returns true only when every island's placed bridge weight equals its expected weight, which
     * includes the empty list.
     */
    protected boolean areIslandWeightsCorrect() {
        for (Island island : mIslands.getValue()) {
            if (island.getExpectedWeight() != island.getBridgeWeight()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reports whether the bridge would cross a weighted bridge running the other way. For a
     * horizontal bridge, each column strictly between its ends is scanned upward from the row
     * above, and only the nearest island found counts. If that island's bottom bridge has weight,
     * it is a crossing. For example, a bridge from (1,2) to (4,2) checks columns 2 and 3 at rows 1
     * and then 0.
     */
    protected boolean checkBridgeConflict(Bridge bridgeToCheck) {
        if (bridgeToCheck.getY() == bridgeToCheck.getY2()) {
            // check top conflict
            if (bridgeToCheck.getY() <= 0 || bridgeToCheck.getY() >= mHeight.getValue() - 1) {
                return false;
            }

            int x1 = Math.min(bridgeToCheck.getX(), bridgeToCheck.getX2());
            int x2 = Math.max(bridgeToCheck.getX(), bridgeToCheck.getX2());

            for (int x = x1 + 1; x < x2; ++x) {
                for (int y = bridgeToCheck.getY() - 1; y >= 0; y--) {
                    Island island = mIslandCoordinates[x][y];

                    if (island == null) {
                        continue;
                    }

                    Bridge bridge = island.getBridge(Direction.BOTTOM);
                    if (bridge != null && bridge.getCurrentWeight() > 0) {
                        return true;
                    } else {
                        // Nearer islands shadow farther ones, so the scan of this column stops at
                        // the first island found.
                        break;
                    }
                }
            }
        } else {
            // The vertical case mirrors the horizontal one. It scans leftward in each row between
            // the ends and tests the nearest island's right bridge.
            if (bridgeToCheck.getX() <= 0 || bridgeToCheck.getX() >= mWidth.getValue() - 1) {
                return false;
            }

            int y1 = Math.min(bridgeToCheck.getY(), bridgeToCheck.getY2());
            int y2 = Math.max(bridgeToCheck.getY(), bridgeToCheck.getY2());

            for (int y = y1 + 1; y < y2; ++y) {
                for (int x = bridgeToCheck.getX() - 1; x >= 0; x--) {
                    Island island = mIslandCoordinates[x][y];

                    if (island == null) {
                        continue;
                    }

                    Bridge bridge = island.getBridge(Direction.RIGHT);
                    if (bridge != null && bridge.getCurrentWeight() > 0) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null while the board is empty or any island's weight is wrong. It returns WON when
     * every island is reachable from the first one over weighted bridges. Correct weights on a
     * split board give FINISHED.
     */
    public synchronized GameState checkFinished() {
        if (mIslands.getValue().size() <= 0) {
            return null;
        }

        HashSet<Island> connectedIslands = new HashSet<>(mIslands.getValue().size());
        Island startIsland = mIslands.getValue().get(0);

        if (!areIslandWeightsCorrect()) {
            return null;
        }

        findConnectedIslands(startIsland, connectedIslands);

        if (connectedIslands.size() == mIslands.getValue().size()) {
            return GameState.WON;
        } else {
            return GameState.FINISHED;
        }
    }

    /**
     * Weight 0 skips the crossing check in setBridgeWeight, so clearing always proceeds and is
     * recorded in history.
     */
    public synchronized void clearBridgeWeight(Bridge bridge) {
        bridge.mIsSelected.setValue(false);
        setBridgeWeight(bridge, 0, true);
    }

    /**
     * Quietly ignores a direction in which the island has no bridge.
     */
    public synchronized void clearBridgeWeight(Island island, Direction direction) {
        Bridge bridge = island.getBridge(direction);

        if (bridge == null) {
            return;
        }

        clearBridgeWeight(bridge);
    }

    @Override
    public void confirmResult() {
        mGameState.setValue(GameState.SEE_RESULT);

        // The state is changed in memory first and then persisted for the current table.
        mGameService.updateGameState(mTableId.getValue(), GameState.SEE_RESULT);
    }

    public void createCustomGame(GameConfiguration gameConfiguration) {
        // After creation, the table is reloaded straight into loadComponents, so loadTable's
        // empty-table regeneration is not applied here.
        mGameService.createCustomGame(gameConfiguration, () -> mGameService.loadTable(gameConfiguration.getTableId(), this::loadComponents));
    }

    public synchronized void deselectBridges(Island island) {
        for (Bridge bridge : island.getBridges()) {
            bridge.mIsSelected.setValue(false);
        }
    }

    /**
     * Derives the direction from the first point toward the second and returns the first island's
     * bridge that way. For example, (2,5) to (2,1) has the same x and a falling y, so it gives
     * TOP. It returns null when no island is at (x1,y1).
     */
    protected Bridge findBridge(int x1, int y1, int x2, int y2) {
        Island island = mIslandCoordinates[x1][y1];

        if (island == null) {
            return null;
        }

        Direction direction;
        if (x1 == x2) {
            if (y1 < y2) {
                direction = Direction.BOTTOM;
            } else {
                direction = Direction.TOP;
            }
        } else {
            if (x1 < x2) {
                direction = Direction.RIGHT;
            } else {
                direction = Direction.LEFT;
            }
        }

        return island.getBridge(direction);
    }

    /**
     * Recursive depth-first walk that follows only bridges with positive weight. The visited set
     * stops the walk from looping on cycles, and the recursion can go as deep as the number of
     * islands.
     */
    protected void findConnectedIslands(Island startIsland, Set<Island> connectedIslands) {
        if (connectedIslands.contains(startIsland)) {
            return;
        }

        connectedIslands.add(startIsland);

        for (Direction direction : Direction.values()) {
            Bridge bridge = startIsland.getBridge(direction);

            if (bridge == null || bridge.getCurrentWeight() <= 0) {
                continue;
            }

            Island otherIsland;
            // When this island is the bridge's first endpoint, the neighbour is the second
            // endpoint. Otherwise it is the first.
            if (bridge.getX() == startIsland.getX() && bridge.getY() == startIsland.getY()) {
                otherIsland = mIslandCoordinates[bridge.getX2()][bridge.getY2()];
            } else {
                otherIsland = mIslandCoordinates[bridge.getX()][bridge.getY()];
            }

            if (otherIsland != null) {
                findConnectedIslands(otherIsland, connectedIslands);
            }
        }
    }

    public LiveData<Integer> getAvailableHints() {
        return mGameService.getHintsLiveData();
    }

    public LiveData<List<Bridge>> getBridges() {
        return mBridges;
    }

    public MutableLiveData<HintType> getCurrentHint() {
        return mCurrentHint;
    }

    public GameConfiguration getGameConfiguration() {
        // The id test rejects only negative ids. Id 0 passes, and a zero width or height also
        // yields null.
        if ((mTableId.getValue() <= 0 && mTableId.getValue() != 0) || mWidth.getValue() <= 0 || mHeight.getValue() <= 0) {
            return null;
        }

        return new GameConfiguration(mTableId.getValue(), mIslandCoordinates);
    }

    @Override
    public LiveData<GameState> getGameState() {
        return mGameState;
    }

    public LiveData<Integer> getHeight() {
        return mHeight;
    }

    @Override
    public History getHistory() {
        return mHistory;
    }

    @Override
    public LiveData<Boolean> getIsProcessing() {
        return mIsProcessing;
    }

    public LiveData<List<Island>> getIslands() {
        return mIslands;
    }

    @Override
    public TableStatistic getStatistic() {
        return mStatistic;
    }

    @Override
    public LiveData<Integer> getTableId() {
        return mTableId;
    }

    public LiveData<Integer> getWidth() {
        return mWidth;
    }

    public synchronized void hint(GameActivity activity) {
        // Hints are refused once the state's numeric value is past FINISHED. They are also refused
        // before loadComponents has created a generator.
        if (mGameState.getValue().getValue() > GameState.FINISHED.getValue()) {
            return;
        }

        if (mHintGenerator == null) {
            return;
        }

        // if the current hint has not been shown to the user yet, then let the view model handle the repeated touch
        if (mCurrentHint.getValue() != HintType.NONE) {
            // trigger event to notify observers
            mCurrentHint.setValue(mCurrentHint.getValue());
            return;
        }

        // An active purchase lets hints continue even when the stored hint count is zero.
        boolean hasPurchase = PhUtils.hasActivePurchase();
        if (mGameService.getHints() <= 0 && !hasPurchase) {
            activity.displayPurchaseDialog();
            return;
        }

        HintType hintType = mHintGenerator.nextHint();
        // A new hint is requested only while none is pending, so repeated taps never consume more
        // than one.
        mCurrentHint.setValue(hintType);

        // only reduce hint if it was a real hint
        if (hintType != HintType.NONE) {
            mGameService.decreaseHints();
        }
    }

    public synchronized void increaseBridgeWeight(Bridge bridge) {
        // Cycles the weight as 0 to 1, 1 to 2 and 2 to 0. For example, (2+4)%3 gives 0, so a
        // double bridge is removed without a crossing check.
        int newWeight = (bridge.getCurrentWeight() + 4) % 3;
        setBridgeWeight(bridge, newWeight, true);
    }

    public synchronized void increaseBridgeWeight(Island island, Direction direction) {
        Bridge bridge = island.getBridge(direction);

        if (bridge == null) {
            return;
        }

        increaseBridgeWeight(bridge);
    }

    @Override
    public boolean isNewHighScore() {
        // The decision is delegated to the service using the current statistic.
        return mGameService.isNewHighScore(mStatistic);
    }

    protected synchronized void loadComponents(TableRelation tableRelation) {
        // Size LiveData is set only when it changes, so observers are not triggered by an
        // identical width or height.
        if (mWidth.getValue() == null || mWidth.getValue() != tableRelation.table.width) {
            mWidth.setValue(tableRelation.table.width);
        }
        if (mHeight.getValue() == null || mHeight.getValue() != tableRelation.table.height) {
            mHeight.setValue(tableRelation.table.height);
        }

        // The grid must be filled before the bridge loop, because each bridge finds its endpoint
        // islands by coordinates.
        mIslandCoordinates = new Island[tableRelation.table.width][tableRelation.table.height];

        // create wrapper objects for island and bridges, create coordinates map for islands
        List<Island> islands = new ArrayList<>(tableRelation.islands.size());
        for (ch.zenreren.bridges.data.Island islandOriginal : tableRelation.islands) {
            Island island = new Island(islandOriginal);
            islands.add(island);

            mIslandCoordinates[islandOriginal.x][islandOriginal.y] = island;
        }

        // create bridge wrappers and use them for island objects
        List<Bridge> bridges = new ArrayList<>(tableRelation.bridges.size());
        for (ch.zenreren.bridges.data.Bridge bridgeOriginal : tableRelation.bridges) {
            Bridge bridge = new Bridge(bridgeOriginal);
            bridges.add(bridge);

            Island island1 = mIslandCoordinates[bridgeOriginal.x][bridgeOriginal.y];
            Island island2 = mIslandCoordinates[bridgeOriginal.x2][bridgeOriginal.y2];

            // Registering the bridge on both endpoint islands lets getBridge find it from either
            // side.
            island1.setBridge(bridge);
            island2.setBridge(bridge);
        }

        // The generator is rebuilt from the new wrappers, so hints always refer to the current
        // objects.
        mHintGenerator = new HintGenerator(tableRelation.table.width, tableRelation.table.height, islands, bridges);

        // Important order: first trigger on islands and bridges, and set id at the end.
        // This guarantees that not only id triggers a redraw and everything is already updated at this time.
        // Otherwise, the observed value is already set, but not yet used to redraw, leading to wrong visual results.
        mIslands.setValue(islands);
        mBridges.setValue(bridges);

        // History is reloaded for the table that was just loaded, replacing any earlier table's
        // entries.
        mHistory.load(tableRelation.table.tableId);

        loadStatistic(tableRelation);
    }

    protected synchronized void loadStatistic(TableRelation tableRelation) {
        // The finish check runs only after the statistic has loaded, because checkFinished and
        // resumeGame depend on board and state being set.
        getStatistic().load(tableRelation.table.tableId, () -> {
            GameState finishState = checkFinished();

            // Ordinals are compared so that a stored state is only ever advanced. For example, a
            // stored NONE with a solved board becomes WON, while a stored later state is kept.
            if (finishState != null && finishState.ordinal() > tableRelation.table.state.ordinal()) {
                // If current game state shows a result that is more final than previous game state (e.g. won instead of not played yet):
                mGameService.updateGameState(mTableId.getValue(), finishState);
                mGameState.setValue(finishState);
            } else {
                // otherwise not modify game state (e.g. if the user leaves and enters the game again on the results page).
                mGameState.setValue(tableRelation.table.state);
            }

            // Must follow the state update, because resumeGame starts the timer based on
            // mGameState.
            resumeGame();

            mIsProcessing.setValue(false);
            // Set last so that observers of the id see the islands, bridges, state and processing
            // flag already updated.
            mTableId.setValue(tableRelation.table.tableId);
        });
    }

    protected void loadTable(int tableId, TableRelation tableRelation) {
        // With no stored table, id 0 only publishes the id and loads nothing. Other ids fall back
        // to table 3, which reloads only if the current id is not already 3.
        if (tableRelation == null || tableRelation.table == null) {
            if (tableId == 0) {
                mTableId.setValue(tableId);
                return;
            }

            setTableId(3);
            Log.d(LOG_NAME, "Table id has not been found in the database, so setting it to default (3)");
        } else {
            mWidth.setValue(tableRelation.table.width);
            mHeight.setValue(tableRelation.table.height);
            Log.d(LOG_NAME, String.format("Loaded view model data with tableId: %d, width: %d, height %d, island count: %d, bridges count: %d", tableId, tableRelation.table.width, tableRelation.table.height, tableRelation.islands.size(), tableRelation.bridges.size()));


            // A table missing either islands or bridges is regenerated rather than shown.
            if (tableRelation.islands.size() <= 0 || tableRelation.bridges.size() <= 0) {
                Log.d(LOG_NAME, String.format("Generating new table, as database table is empty (tableId: %d)", tableId));

                newGame(tableId);
            } else {
                // Locks on the view model, the same monitor its synchronized methods use, so the
                // rebuild does not interleave with moves.
                synchronized (this) {
                    loadComponents(tableRelation);
                }
            }
        }
    }

    @Override
    public void newGame() {
        newGame(mTableId.getValue());
    }

    protected void newGame(int tableId) {
        // Negative ids are ignored, while id 0 is allowed.
        if (tableId <= 0 && tableId != 0) {
            return;
        }

        Log.d(LOG_NAME, "Creating new game");

        mIsProcessing.setValue(true);
        // Clears the board and history before generation, so observers see an empty board while
        // processing is true.
        reset();

        mGameService.calculateTable(tableId, () -> {
            // trigger table load from db
            mGameService.loadTable(tableId, this::loadComponents);
        });
    }

    @Override
    public void pauseGame() {
        // Pausing only stops the statistic. Board and state stay untouched.
        getStatistic().stop();
    }

    @Override
    public synchronized void redo(BaseActivity activity) {
        // Replays the recorded new weight with history updates off, so redo does not add a fresh
        // entry. It still counts as a move and still goes through the crossing check.
        HistoryAction action = mHistory.redo();

        if (action == null) {
            return;
        }

        // The bridge is found again by coordinates, because the history stores positions rather
        // than the bridge objects.
        Bridge bridge = findBridge(action.x, action.y, action.x2, action.y2);
        setBridgeWeight(bridge, action.weight, false);
    }

    public synchronized void removeSelection(Bridge bridge) {
        bridge.mIsSelected.setValue(false);
    }

    public synchronized void removeSelection(Island island) {
        // Clears the island and all of its bridges, unlike removeSelection(Bridge), which touches
        // only one bridge.
        island.mIsSelected.setValue(false);

        for (Bridge bridge : island.getBridges()) {
            bridge.mIsSelected.setValue(false);
        }
    }

    /**
     * Lowers every bridge whose weight exceeds its expected weight down to that value and clears
     * its mark. This bypasses setBridgeWeight, so there is no move count, history entry, state
     * change or finish check. Each change is persisted, both end islands are refreshed, and the
     * hint is reset once at the end.
     */
    public synchronized void removeWrongBridges() {
        for (Bridge bridge : mBridges.getValue()) {
            int expectedWeight = bridge.getExpectedWeight();

            if (bridge.getCurrentWeight() <= expectedWeight) {
                continue;
            }

            bridge.mWeight.setValue(expectedWeight);

            mGameService.setBridgeWeight(bridge.getBridgeId(), expectedWeight);

            mIslandCoordinates[bridge.getX()][bridge.getY()].refreshWeight();
            mIslandCoordinates[bridge.getX2()][bridge.getY2()].refreshWeight();
            bridge.mMark.setValue(Bridge.MarkType.NONE);
        }

        resetHint();
    }

    protected synchronized void reset() {
        // History is cleared for the id held now, which is the table shown before the new one
        // loads.
        mHistory.clear(mTableId.getValue());
        mGameState.setValue(GameState.NONE);

        // Fresh empty lists are posted so observers drop the old board.
        mBridges.setValue(new ArrayList<>());
        mIslands.setValue(new ArrayList<>());

        getStatistic().reset();
    }

    /**
     * Clears both the published hint and the generator's own hint state.
     */
    public synchronized void resetHint() {
        mCurrentHint.setValue(HintType.NONE);

        if (mHintGenerator != null) {
            mHintGenerator.resetHint();
        }
    }

    @Override
    public void restart() {
        // Negative ids are ignored.
        if (mTableId.getValue() <= 0 && mTableId.getValue() != 0) {
            return;
        }

        // Weights are zeroed in memory only inside the service callback. History and statistic are
        // cleared right away, possibly before that callback runs.
        mGameService.restartGame(mTableId.getValue(), () -> {
            synchronized (this) {
                mGameState.setValue(GameState.NONE);

                for (Bridge bridge : mBridges.getValue()) {
                    bridge.mWeight.setValue(0);
                }

                for (Island island : mIslands.getValue()) {
                    // Island totals are refreshed after all bridges are zeroed, so each island
                    // sees its final state.
                    island.refreshWeight();
                }
            }
        });

        mHistory.clear(mTableId.getValue());
        getStatistic().reset();
    }

    @Override
    public void resumeGame() {
        // The timer runs only for states whose numeric value lies from STARTED to FINISHED
        // inclusive.
        if (mGameState.getValue().getValue() >= GameState.STARTED.getValue() &&
                mGameState.getValue().getValue() <= GameState.FINISHED.getValue()) {
            getStatistic().start();
        }
    }

    /**
     * Sets the flag with no crossing check, unlike the island-and-direction overload.
     */
    public synchronized void selectBridge(Bridge bridge, boolean value) {
        bridge.mIsSelected.setValue(value);
    }

    /**
     * Keeps at most one of the island's bridges selected. Selection is turned off when the chosen
     * bridge would cross a weighted bridge. A missing bridge deselects all of them.
     */
    public synchronized void selectBridge(Island island, Direction direction, boolean value) {
        Bridge bridge = island.getBridge(direction);

        if (bridge != null && value) {
            if (checkBridgeConflict(bridge)) {
                value = false;
            }
        }

        for (Bridge _bridge : island.getBridges()) {
            _bridge.mIsSelected.setValue(_bridge == bridge && value);
        }
    }

    /**
     * Selecting or deselecting an island always clears its bridge selections.
     */
    public synchronized void selectIsland(Island island, boolean value) {
        island.mIsSelected.setValue(value);

        for (Bridge bridge : island.getBridges()) {
            bridge.mIsSelected.setValue(false);
        }
    }

    /**
     * Common path for every weight change. It checks crossings only when adding weight and does
     * nothing when the weight is unchanged, so no move is counted and the hint survives. Otherwise
     * it resets the hint, marks the game STARTED, counts the move, sets and persists the weight,
     * and records history when asked. It then refreshes both end islands and rechecks completion.
     */
    protected void setBridgeWeight(Bridge bridge, int weight, boolean updateHistory) {
        if (bridge == null) {
            return;
        }

        // only check for conflict when weight != 0 (i.e. adding a weight instead of removing it).
        if (weight >= 1) {
            if (checkBridgeConflict(bridge)) {
                return;
            }
        }

        int oldWeight = bridge.getCurrentWeight();

        if (oldWeight == weight) {
            return;
        }

        // reset hint state when user updated table
        resetHint();

        // Any state other than STARTED, FINISHED included, is replaced and persisted, so editing a
        // finished board resumes play.
        if (mGameState.getValue() != GameState.STARTED) {
            mGameState.setValue(GameState.STARTED);

            mGameService.updateGameState(mTableId.getValue(), GameState.STARTED);
        }

        getStatistic().increaseMoves();
        bridge.mWeight.setValue(weight);

        mGameService.setBridgeWeight(bridge.getBridgeId(), weight);

        if (updateHistory) {
            mHistory.apply(bridge, weight, oldWeight);
        }

        // Both end islands recompute their totals before checkFinished reads them.
        Island island1 = mIslandCoordinates[bridge.getX()][bridge.getY()];
        if (island1 != null) {
            island1.refreshWeight();
        }

        Island island2 = mIslandCoordinates[bridge.getX2()][bridge.getY2()];
        if (island2 != null) {
            island2.refreshWeight();
        }

        GameState finishState = checkFinished();

        if (finishState == null) {
            return;
        }

        if (finishState == GameState.WON) {
            // The timer is stopped before the high score is submitted, so the score uses the final
            // time.
            getStatistic().stop();

            mGameState.setValue(finishState);

            mGameService.updateGameState(mTableId.getValue(), finishState);

            mGameService.updateHighScore(mStatistic);

            // If game is already finished, then the history is no longer important
            mHistory.clear(mTableId.getValue());
        } else {
            // FINISHED is kept only in memory and the timer keeps running, because a split board
            // still has to be connected to win.
            mGameState.setValue(finishState);
        }
    }

    @Override
    public void setTableId(int id) {
        // Without a service nothing can load. A repeated id is skipped, but mTableId changes only
        // when loading completes, so calls made before then reload again.
        if (mGameService == null) {
            Log.d(LOG_NAME, "Gameservice is null, so view model won't work properly");
            return;
        } else if (mTableId.getValue() == id) {
            Log.d(LOG_NAME, String.format("Not reloading view model data, as given table id did not change (id: %d)", id));
            return;
        }

        if (id <= 0 && id != 0) {
            // Any negative id falls back to table 3.
            id = 3;
        }

        final int _id = id;
        Log.d(LOG_NAME, String.format("Loading view model data with tableId: %d", _id));

        // The id is copied into a final local so the lambda can capture it.
        mGameService.loadTable(_id, tableRelation -> loadTable(_id, tableRelation));
    }

    @Override
    public void shareConfiguration(BaseActivity activity) {
        // Shares whatever getGameConfiguration returns, which is null for an invalid table or
        // size.
        mSocialService.share(activity, getGameConfiguration());
    }

    @Override
    public void shareResult(BaseActivity activity) {
        mSocialService.share(activity, getGameConfiguration(), mStatistic.getTimeMillis(), mStatistic.getPoints().getValue(), mStatistic.getMoves());
    }

    @Override
    public void showCurrentLeaderboard(BaseActivity activity) {
        // Only positive ids have leaderboards, so id 0 is excluded here although other checks
        // accept it.
        if (mTableId.getValue() <= 0) {
            return;
        }

        mPlayGamesService.showCurrentLeaderboard(activity, mTableId.getValue());
    }

    public synchronized void solve() {
        resetHint();

        // The solver works from the current islands and board size. Its bridges are saved and then
        // reloaded through loadComponents, which rebuilds every wrapper.
        AbstractSolver<TableSolver.Island, TableSolver.Bridge> tableSolver = new TableSolver(mIslands.getValue(), mWidth.getValue(), mHeight.getValue(), true);
        tableSolver.solve();

        mGameService.saveBridges(mTableId.getValue(), tableSolver.getBridges(), () -> mGameService.loadTable(mTableId.getValue(), this::loadComponents)); // reload
    }

    @Override
    public void startGame(BaseActivity activity, ch.zenreren.puzzle.game.GameConfiguration gameConfiguration, ITableViewModel.IGameConfigurationCallback callback) {
        // if game configuration is not supported by game view model, the call callback and return
        if (!(gameConfiguration instanceof GameConfiguration)) {
            callback.onConfigurationInvalid(InvalidConfigurationReason.ConfigurationInvalid.ordinal());
            return;
        }

        mIsProcessing.setValue(true);

        mGameService.importGame((GameConfiguration) gameConfiguration, new BridgesService.GameImportResultHandler() {
            @Override
            public void onError(InvalidConfigurationReason invalidConfigurationReason) {
                // The reason's ordinal is passed on, and the processing flag is released.
                callback.onConfigurationInvalid(invalidConfigurationReason.ordinal());

                mIsProcessing.setValue(false);
            }

            @Override
            public void onOverrideGame(Runnable overrideConfirmedCallback) {
                // The dialog cannot be cancelled. Yes continues the service's import, and No
                // abandons it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(ch.zenreren.puzzle.R.string.text_game_configuration_confirm_new_game)
                        .setPositiveButton(ch.zenreren.puzzle.R.string.button_yes, (dialog, which) -> overrideConfirmedCallback.run())
                        .setNegativeButton(R.string.button_no, (dialog, which) -> abandonImport(activity, dialog, which));
                AlertDialogHelper.show(activity, builder, ch.zenreren.puzzle.R.string.title_import_game, false);
            }

            @Override
            public void onSuccess(TableRelation tableRelation) {
                // When no table comes back, id 1 is used. loadTable then sees the null relation
                // and falls back to setTableId(3).
                int tableId = (tableRelation == null || tableRelation.table == null) ? 1 : tableRelation.table.tableId;
                loadTable(tableId, tableRelation);
            }

            // Releases the processing flag and closes the activity, ending the import.
            private void abandonImport(BaseActivity activity, DialogInterface dialog, int which) {
                mIsProcessing.setValue(false);
                activity.finish();
            }
        });
    }

    @Override
    public synchronized void undo(BaseActivity activity) {
        // Restores the recorded old weight without writing history, so the step can be redone.
        HistoryAction action = mHistory.undo();

        if (action == null) {
            return;
        }

        Bridge bridge = findBridge(action.x, action.y, action.x2, action.y2);
        setBridgeWeight(bridge, action.oldWeight, false);
    }
}
