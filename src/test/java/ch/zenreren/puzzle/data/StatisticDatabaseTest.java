/*
 * Robolectric tests of the Room statistic database. One builds a version 3 SQLite file by hand,
 * opens it through the provider and checks the rows after the move to version 10. The other clears
 * an in-memory database inside a caller's transaction. Database calls run on one worker thread
 * through onWorker, and count reads the single value of a COUNT query.
 */
package ch.zenreren.puzzle.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.Room;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider;
import ch.zenreren.puzzle.dependency.StatisticDatabaseProvider_ProvideStatisticDatabaseFactory;
import ch.zenreren.puzzle.services.AsyncService_Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {

    @Test
    public void statisticsOfVersionThreeAreMigratedToTenAndKept() throws Exception {
        // Creates the file under the name the provider opens.
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        // The statistic table as it was before 3 to 4 added points and highscore.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("Statistic.db"), null)) {
            old.execSQL("CREATE TABLE `statistic` (`statisticid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tableid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `moves` INTEGER NOT NULL)");
            old.execSQL("INSERT INTO statistic (tableid, time, moves) VALUES (?, ?, ?)", new Object[]{1, 61000L, 42});
            old.execSQL("INSERT INTO statistic (tableid, time, moves) VALUES (?, ?, ?)", new Object[]{3, 5000L, 7});
            old.setVersion(3);
        }

        // The provider gets the async service and the data creator, so opening and seeding happen
        // in the background.
        StatisticDatabase database = StatisticDatabaseProvider_ProvideStatisticDatabaseFactory.provideStatisticDatabase(
                new StatisticDatabaseProvider(), app, AsyncService_Factory.newInstance(), new BridgesDataCreator());
        // Polls for up to 2000 rounds, each of 10 simulated and 5 real milliseconds, until the
        // database reports it is initialized.
        for (int i = 0; i < 2000 && !Boolean.TRUE.equals(database.getIsInitialized().getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(Boolean.TRUE, database.getIsInitialized().getValue());

        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Statistic first = onWorker(worker, () -> database.statisticDao().loadByTableId(1));
            assertNotNull(first);
            assertEquals(61000L, first.time);
            assertEquals(42, first.moves);
            // Rows from version 3 get 0 for the columns added later.
            assertEquals(0, first.points);
            assertEquals(0L, first.highScore);
            assertEquals(7, onWorker(worker, () -> database.statisticDao().loadByTableId(3)).moves);

            // The seed adds the tables that had no row, the kept rows are not doubled, and the
            // achievement and leaderboard tables of versions 6 to 9 are gone again.
            assertEquals(6, (int) onWorker(worker, () -> count(database, "SELECT COUNT(*) FROM statistic")));
            assertEquals(0, (int) onWorker(worker, () -> count(database,
                    "SELECT COUNT(*) FROM sqlite_master WHERE name IN ('achievement', 'leaderboard')")));
            // The open helper must report version 10 after the migration.
            assertEquals(10, (int) onWorker(worker, () -> database.getOpenHelper().getReadableDatabase().getVersion()));
        } finally {
            worker.shutdown();
            database.close();
        }
    }

    @Test
    public void clearAllTablesRunsInsideACallersTransaction() throws Exception {
        StatisticDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                StatisticDatabase.class).build();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // SQLite refuses VACUUM inside a transaction, so the clearing leaves it out there.
            onWorker(worker, () -> {
                // Inserts one full row so that clearing has something to remove.
                database.getOpenHelper().getWritableDatabase().execSQL(
                        "INSERT INTO statistic (tableid, time, moves, points, highscore) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{1, 1000L, 10, 5, 0L});
                database.runInTransaction(database::clearAllTables);
                return null;
            });
            // Counting again on the worker shows the cleared rows stay gone after the transaction.
            assertEquals(0, (int) onWorker(worker, () -> count(database, "SELECT COUNT(*) FROM statistic")));
        } finally {
            worker.shutdown();
            database.close();
        }
    }

    /**
     * A COUNT query yields one row with one column; the cursor is closed by try-with-resources.
     */
    private static int count(StatisticDatabase database, String sql) {
        try (Cursor cursor = database.query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Room refuses the main thread, which is the test's thread under Robolectric.
     */
    private static <T> T onWorker(ExecutorService worker, Callable<T> call) throws Exception {
        // Waits at most 10 s. A failure inside the call is rethrown wrapped in ExecutionException,
        // and a timeout throws TimeoutException; either fails the test.
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }
}
