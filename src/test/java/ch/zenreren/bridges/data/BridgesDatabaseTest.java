/*
 * Builds the statistic and Bridges databases through the same generated provider factories the
 * app's component calls, lets the initializer seed them, and checks seeding, reopening, a
 * generated table's bridges and the undo history. Room calls run on one worker thread through
 * onWorker, while service callbacks arrive on the main looper, which await and waitFor advance.
 * Every test must open the databases with startDatabases first, since tearDown closes both.
 */
package ch.zenreren.bridges.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import ch.zenreren.bridges.dependency.BridgesDatabaseProvider;
import ch.zenreren.bridges.dependency.BridgesDatabaseProvider_ProvideFifteenDatabaseFactory;
import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.services.BridgesService_Factory;
import ch.zenreren.bridges.services.BridgesService_MembersInjector;
import ch.zenreren.bridges.services.HistoryService;
import ch.zenreren.bridges.services.HistoryService_Factory;
import ch.zenreren.bridges.services.HistoryService_MembersInjector;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.Statistic;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider_ProvideStatisticDatabaseFactory;
import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.AsyncService_Factory;
import ch.zenreren.puzzle.services.IInitializable;
import ch.zenreren.puzzle.services.InitializerService;
import ch.zenreren.puzzle.services.InitializerService_Factory;
import ch.zenreren.puzzle.util.ResultCallback;
import ch.zenreren.puzzle.viewmodel.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import dagger.internal.DoubleCheck;

@RunWith(RobolectricTestRunner.class)
public class BridgesDatabaseTest {
    /**
     * A single thread keeps Room calls in submission order and off the test's thread.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private GameApplication mApp;
    private AsyncService mAsync;
    private StatisticDatabase mStatistics;
    /**
     * Replaced by each startDatabases call; tearDown closes the last pair.
     */
    private BridgesDatabase mBridges;

    @Before
    public void setUp() {
        mApp = (GameApplication) RuntimeEnvironment.getApplication();
        // A fresh AsyncService per test, shared by the databases and services built from it.
        mAsync = AsyncService_Factory.newInstance();
    }

    @After
    public void tearDown() {
        mBridges.close();
        mStatistics.close();
        mWorker.shutdown();
    }

    @Test
    public void newInstallIsSeededAndAnotherStartAddsNoDuplicates() {
        startDatabases();
        // Seeding creates tables 1 to 5, each not yet started, at least 5 wide, and each with a
        // statistic row.
        for (int id = 1; id <= 5; id++) {
            final int tableId = id;
            Table table = onWorker(() -> mBridges.tableDao().loadById(tableId));
            assertNotNull("table " + id, table);
            assertEquals(GameState.NONE, table.state);
            assertTrue(table.width >= 5);
            Statistic statistic = onWorker(() -> mStatistics.statisticDao().loadByTableId(tableId));
            assertNotNull("statistic " + id, statistic);
        }
        onWorker(() -> {
            // Table 2 is marked started so the second start can show stored rows are kept rather
            // than seeded again.
            mBridges.tableDao().updateGameState(2, GameState.STARTED.getValue());
            return null;
        });

        // Closing and reopening the same databases stands for a second start of the app.
        mBridges.close();
        mStatistics.close();
        startDatabases();

        // Seeding twice would give 10 tables and 12 statistic rows; the counts stay 5 and 6.
        assertEquals(5, count(() -> mBridges.query("SELECT COUNT(*) FROM gametable", null)));
        assertEquals(6, count(() -> mStatistics.query("SELECT COUNT(*) FROM statistic", null)));
        assertEquals(GameState.STARTED, onWorker(() -> mBridges.tableDao().loadById(2)).state);
    }

    @Test
    public void generatedGameIsStoredAndItsWeightsChangeAndReset() {
        startDatabases();
        // The Play Games provider throws if it is ever used, and the statistics database is
        // wrapped lazily around the one already open.
        BridgesService service = BridgesService_Factory.newInstance(mApp, mAsync,
                () -> { throw new AssertionError("play games not needed"); },
                DoubleCheck.lazy(() -> mStatistics), mBridges);
        // The database field is injected as well, as the component would do after construction.
        BridgesService_MembersInjector.injectMBridgesDatabase(service, mBridges);

        // calculateTable's callback carries no value, so true is passed on to give await a
        // non-null result to wait for.
        await(done -> service.calculateTable(1, () -> done.callback(true)));

        TableRelation relation = await(result -> service.loadTable(1, result));
        assertEquals(1, relation.table.tableId);
        assertEquals(GameState.NONE, relation.table.state);
        assertFalse(relation.islands.isEmpty());
        assertFalse(relation.bridges.isEmpty());
        // The expected weights of the bridges at an island add up to its number.
        for (Island island : relation.islands) {
            int sum = 0;
            for (Bridge bridge : relation.bridges) {
                // A freshly generated table has every current weight at 0.
                assertEquals(0, bridge.currentWeight);
                // A bridge counts toward an island when either of its ends lies on it.
                if ((bridge.x == island.x && bridge.y == island.y)
                        || (bridge.x2 == island.x && bridge.y2 == island.y)) {
                    sum += bridge.expectedWeight;
                }
            }
            assertEquals(island.weight, sum);
        }

        // setBridgeWeight has no callback, so the stored weight is polled until it reads 2.
        Bridge chosen = relation.bridges.get(relation.bridges.size() - 1);
        service.setBridgeWeight(chosen.bridgeId, 2);
        waitFor(() -> weightOf(chosen.bridgeId) == 2);
        for (Bridge bridge : onWorker(() -> mBridges.tableDao().loadWithRelations(1).bridges)) {
            // Only the chosen bridge changed.
            assertEquals(bridge.bridgeId == chosen.bridgeId ? 2 : 0, bridge.currentWeight);
        }

        await(done -> service.restartGame(1, () -> done.callback(true)));
        // Restarting resets the weight to 0 and keeps the same islands.
        assertEquals(0, weightOf(chosen.bridgeId));
        TableRelation restarted = await(result -> service.loadTable(1, result));
        assertEquals(relation.islands.size(), restarted.islands.size());
    }

    @Test
    public void historyIsKeptPerTableAndALaterActionDropsTheRest() {
        startDatabases();
        HistoryService service = HistoryService_Factory.newInstance(mAsync);
        HistoryService_MembersInjector.injectMBridgesDatabase(service, mBridges);

        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            // Three actions for table 1 with indexes 0 to 2 and weights 1 to 3.
            HistoryAction action = action(1, i, i + 1);
            Long id = await(result -> service.insertHistoryItem(action, result));
            ids[i] = id;
        }
        // One action for table 2, to show histories are kept apart.
        Long other = await(result -> service.insertHistoryItem(action(2, 0, 7), result));

        List<HistoryAction> history = await(result -> service.loadHistory(1, result));
        assertEquals(3, history.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], history.get(i).historyId);
            // The history comes back in insertion order with every field as stored.
            assertEquals(i, history.get(i).actionIndex);
            assertEquals(i + 1, history.get(i).weight);
            assertEquals(i, history.get(i).oldWeight);
            assertEquals(i + 3, history.get(i).x2);
            assertTrue(history.get(i).isApplied);
        }

        HistoryAction undone = history.get(2);
        // Marks the last action undone and stores that flag.
        undone.isApplied = false;
        await(done -> service.updateIsApplied(undone, () -> done.callback(true)));
        history = await(result -> service.loadHistory(1, result));
        assertFalse(history.get(2).isApplied);

        // A new action at index 1 for table 1 removes the entries from index 1 on, both the
        // applied one and the undone one, leaving ids[0] and the new entry.
        Long later = await(result -> service.insertHistoryItem(action(1, 1, 5), result));
        history = await(result -> service.loadHistory(1, result));
        assertEquals(2, history.size());
        assertEquals(ids[0], history.get(0).historyId);
        assertEquals((long) later, history.get(1).historyId);
        // Table 2's history is untouched.
        history = await(result -> service.loadHistory(2, result));
        assertEquals(1, history.size());
        assertEquals((long) other, history.get(0).historyId);
    }

    /**
     * Creates both databases as the app's component does and waits until the initializer reports
     * them initialized.
     */
    private void startDatabases() {
        // One creator is shared by both databases.
        BridgesDataCreator creator = new BridgesDataCreator();
        mStatistics = StatisticDatabaseProvider_ProvideStatisticDatabaseFactory.provideStatisticDatabase(
                new StatisticDatabaseProvider(), mApp, mAsync, creator);
        mBridges = BridgesDatabaseProvider_ProvideFifteenDatabaseFactory.provideFifteenDatabase(
                new BridgesDatabaseProvider(), mApp, mAsync, creator);
        // The initializer covers exactly these two databases; its flag turns true once both are
        // ready.
        InitializerService initializer = InitializerService_Factory.newInstance(mAsync,
                new HashSet<IInitializable>(Arrays.asList(mStatistics, mBridges)));
        waitFor(() -> Boolean.TRUE.equals(initializer.getIsInitialized().getValue()));
    }

    /**
     * Fields follow from the index: action(1, 2, 3) is a bridge from (2,1) to (5,1) whose weight
     * goes from 2 to 3.
     */
    private static HistoryAction action(int tableId, int index, int weight) {
        HistoryAction action = new HistoryAction();
        action.tableId = tableId;
        action.actionIndex = index;
        action.x = index;
        action.y = 1;
        action.x2 = index + 3;
        action.y2 = 1;
        action.weight = weight;
        action.oldWeight = weight - 1;
        action.isApplied = true;
        return action;
    }

    /**
     * Runs a service call and waits until its callback has delivered a result on the main thread.
     */
    private static <T> T await(Consumer<ResultCallback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        // The callback only stores its value; waitFor then advances the main looper until that
        // value arrives, so a callback that delivers null times out.
        call.accept(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private int weightOf(long bridgeId) {
        // Reads table 1's bridges fresh from storage on the worker; fails if the bridge no longer
        // exists.
        for (Bridge bridge : onWorker(() -> mBridges.tableDao().loadWithRelations(1).bridges)) {
            if (bridge.bridgeId == bridgeId) {
                return bridge.currentWeight;
            }
        }
        throw new AssertionError("bridge " + bridgeId + " is gone");
    }

    private int count(Callable<Cursor> query) {
        return onWorker(() -> {
            // try-with-resources closes the cursor; the count is the first column of the first
            // row.
            try (Cursor cursor = query.call()) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    /**
     * Room refuses the main thread, which is the test's thread under Robolectric.
     */
    private <T> T onWorker(Callable<T> call) {
        try {
            // Waits up to 10 s. A timeout or any exception from the call becomes an AssertionError
            // carrying the cause, so the test fails at that point.
            return mWorker.submit(call).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 3000 rounds of 10 ms of looper time and a 5 ms sleep, so posted callbacks run
        // while the worker thread progresses.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that never held fails with this
        // message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
