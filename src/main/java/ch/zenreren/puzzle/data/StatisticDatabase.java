/*
 * Declares the Room database that keeps one statistic row per table, opens it through a chain of
 * hand-written schema migrations up to version 10, and seeds it once with starting rows.
 * createInstance registers the migrations from 2→3 through 9→10. Each migration extends
 * UpdateTableData, whose own migrate does nothing. initialize uses mMonitor so that only the first
 * call queues loadStatistics on the AsyncService. That worker inserts any missing statistic rows
 * in one transaction and then posts true to the LiveData returned by getIsInitialized, so
 * observers see false until seeding has finished.
 */
package ch.zenreren.puzzle.data;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ch.zenreren.puzzle.services.AsyncService;
import ch.zenreren.puzzle.services.IInitializable;

public abstract class StatisticDatabase extends RoomDatabase implements IInitializable {
  private static final String LOG_NAME = "StatisticDatabase";
  /**
   * Starts at false and is only ever set to true, through postValue from the worker thread, so
   * observers receive the change on the main thread.
   */
  private final MutableLiveData<Boolean> mIsInitialized = new MutableLiveData<>(false);
  /**
   * Set once under mMonitor and never cleared, so every later initialize call returns at once,
   * even after seeding has completed.
   */
  private boolean mInitializing = false;
  private final Object mMonitor = new Object();

  /**
   * Get the DAO for statistic objects
   * @return DAO for statistic objects
   */
  public abstract StatisticDao statisticDao();

  /**
   * Create a new instance of the Statistics database
   * @param context application context
   * @return new database instance for the application
   */
  public static synchronized StatisticDatabase createInstance(Context context) {
    // Room picks migrations by version number. For example, a file at version 4 that opens as
    // version 10 runs 4→5, 5→6, 6→7, 7→8, 8→9 and 9→10 in that order. No destructive fallback is
    // configured, so a version with no path here cannot be opened.
    return Room.databaseBuilder(context, StatisticDatabase.class, "Statistic.db")
            .addMigrations(new StatisticDatabase.Migration_2_3())
            .addMigrations(new StatisticDatabase.Migration_3_4())
            .addMigrations(new StatisticDatabase.Migration_4_5())
            .addMigrations(new StatisticDatabase.Migration_5_6())
            .addMigrations(new StatisticDatabase.Migration_6_7())
            .addMigrations(new StatisticDatabase.Migration_7_8())
            .addMigrations(new Migration_8_9())
            .addMigrations(new Migration_9_10())
            .build();
  }

  @Override
  public LiveData<Boolean> getIsInitialized() {
    return mIsInitialized;
  }

  protected static class UpdateTableData extends Migration {
    public UpdateTableData(int startVersion, int endVersion) {
      super(startVersion, endVersion);
    }

    /**
     * The body is empty, so a subclass calling super.migrate adds no SQL, and where that call sits
     * among its statements makes no difference.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {

    }
  }

  protected static class Migration_2_3 extends UpdateTableData {

    public Migration_2_3() {
      super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      super.migrate(database);
    }
  }

  protected static class Migration_3_4 extends UpdateTableData {

    public Migration_3_4() {
      super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // These ALTERs have no guard: SQLite rejects adding a column that already exists, which
      // would throw and abort the upgrade.
      database.execSQL("ALTER TABLE statistic ADD COLUMN points INTEGER NOT NULL DEFAULT(0)");
      database.execSQL("ALTER TABLE statistic ADD COLUMN highscore INTEGER NOT NULL DEFAULT(0)");

      super.migrate(database);
    }
  }

  /**
   * Adds points and highscore only where SQLite accepts them, catching and logging any
   * SQLiteException from each ALTER instead of failing. Example: a file upgraded from version 3
   * already has both columns from Migration_3_4, so when 4→5 calls this, both ALTERs throw, are
   * caught, and the upgrade goes on.
   */
  private static void fixStatisticsColumn(SupportSQLiteDatabase database) {
    try {
      database.execSQL("ALTER TABLE statistic ADD COLUMN points INTEGER NOT NULL DEFAULT(0)");
    } catch (SQLiteException e) {
      // ignore
      Log.w(LOG_NAME, "Could not add column points to statistic table, as it already exists");
    }

    // A separate try means a failure on points does not skip the attempt on highscore.
    try {
      database.execSQL("ALTER TABLE statistic ADD COLUMN highscore INTEGER NOT NULL DEFAULT(0)");
    } catch (SQLiteException e) {
      // ignore
      Log.w(LOG_NAME, "Could not add column highscore to statistic table, as it already exists");
    }
  }

  protected static class Migration_4_5 extends UpdateTableData {

    public Migration_4_5() {
      super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      fixStatisticsColumn(database);
      super.migrate(database);
    }
  }

  protected static class Migration_5_6 extends UpdateTableData {

    public Migration_5_6() {
      super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      fixStatisticsColumn(database);

      // Dropping first lets the plain CREATE TABLE statements below succeed on files that already
      // had these tables.
      database.execSQL("DROP TABLE IF EXISTS achievement");
      database.execSQL("DROP TABLE IF EXISTS leaderboard");

      database.execSQL("CREATE TABLE " + "`" + "achievement" + "` (" + "`" + "achievementid" + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "`" + "tableid" + "` INTEGER NOT NULL, "
          + "`" + "type" + "` INTEGER NOT NULL, `" + "value" + "` INTEGER NOT NULL, `" + "playid" + "` TEXT NOT NULL)");
      database.execSQL("CREATE TABLE " + "`" + "leaderboard" + "` (" + "`" + "leaderboardid" + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "`" + "tableid" + "` INTEGER NOT NULL, "
          + "`" + "type" + "` INTEGER NOT NULL, `" + "playid" + "` TEXT NOT NULL)");

      super.migrate(database);
    }
  }

  protected static class Migration_6_7 extends UpdateTableData {

    public Migration_6_7() {
      super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      fixStatisticsColumn(database);
      super.migrate(database);
    }
  }

  protected static class Migration_7_8 extends UpdateTableData {

    public Migration_7_8() {
      super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("DROP TABLE IF EXISTS event");
      super.migrate(database);
    }
  }

  protected static class Migration_8_9 extends UpdateTableData {

    public Migration_8_9() {
      super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      super.migrate(database);
      // The default of 0 gives existing achievement rows a value, which SQLite requires when
      // adding a NOT NULL column.
      database.execSQL("ALTER TABLE achievement ADD COLUMN incremental INTEGER NOT NULL DEFAULT(0)");
    }
  }

  protected static class Migration_9_10 extends UpdateTableData {

    public Migration_9_10() {
      super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      super.migrate(database);
      // After this step the file matches version 10, where statistic is the only table created on
      // a fresh install.
      database.execSQL("DROP TABLE achievement");
      database.execSQL("DROP TABLE leaderboard");
    }
  }

  /**
   * Setup all the required data that has to be present on first start.
   * @param service used to perform the setup
   * @param staticDataCreator object containing the data to be inserted into the db.
   */
  public void initialize(AsyncService service, StaticDataCreator staticDataCreator) {
    // The check and the set share one lock, so two concurrent callers cannot both get past it; the
    // task is queued outside the lock.
    synchronized (mMonitor) {
      if (mInitializing) {
        return;
      }
      mInitializing = true;
    }
    service.execute(() -> loadStatistics(staticDataCreator));
  }

  protected void loadStatistics(StaticDataCreator staticDataCreator) {
    // The lookups and inserts run as one transaction, and the initialized flag is posted only
    // after that transaction has returned.
    runInTransaction(() -> {
      for (Statistic statistic : staticDataCreator.getStatistics()) {
        // Rows are matched by tableId, so an existing row keeps its stored values and the seed row
        // is skipped. Example: seeding table ids 1, 2 and 3 when 2 already exists inserts only 1
        // and 3, and a repeat run inserts nothing.
        Statistic dbStatistic = this.statisticDao().loadByTableId(statistic.tableId);
        if (dbStatistic == null) {
          this.statisticDao().insert(statistic);
        }
      }
    });
    mIsInitialized.postValue(true);
  }
}
