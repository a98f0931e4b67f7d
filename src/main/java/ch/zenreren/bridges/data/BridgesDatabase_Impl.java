/*
 * Implements the Room database for the four tables gametable, island, bridge and history.
 * createOpenHelper builds the SQLite helper, and Room drives its delegate to create, drop, open,
 * migrate and validate the schema whenever the file is opened. Each DAO getter builds its DAO
 * lazily, once, and then keeps returning the same instance. Every DAO shares this object for its
 * transactions and reusable statements. clearAllTables empties all four tables in one transaction
 * and then compacts the file. The invalidation tracker watches the same four tables so that
 * observers learn of writes.
 */
package ch.zenreren.bridges.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BridgesDatabase_Impl extends BridgesDatabase {
  // All four cached DAO fields are volatile so that the unsynchronized null check in each getter
  // sees an instance that another thread has fully built and published.
  private volatile BridgeDao _bridgeDao;

  private volatile HistoryDao _historyDao;

  private volatile IslandDao _islandDao;

  private volatile TableDao _tableDao;

  @Override
  public BridgeDao bridgeDao() {
    // The fast path skips locking once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from building two instances.
    if (_bridgeDao != null) {
      return _bridgeDao;
    } else {
      synchronized(this) {
        if (_bridgeDao == null) {
          _bridgeDao = new BridgeDao_Impl(this);
        }
        return _bridgeDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless the builder allowed
    // main-thread queries, because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together. If any one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls all of them back.
      super.beginTransaction();
      db.execSQL("DELETE FROM `gametable`");
      db.execSQL("DELETE FROM `island`");
      db.execSQL("DELETE FROM `bridge`");
      db.execSQL("DELETE FROM `history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the FULL checkpoint writes the logged pages back into the main
      // file even when a delete failed.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller had an outer transaction open,
      // endTransaction only leaves the nested level, so VACUUM is skipped.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the four named
    // tables are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "gametable","island","bridge","history");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 is the schema version given to the delegate. The two strings after the delegate are
    // the identity hash and the legacy hash, which Room checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps each statement from failing when the table is already there.
        // gametable's key tableid comes from the caller, while island, bridge and history use
        // AUTOINCREMENT ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gametable` (`tableid` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `state` INTEGER NOT NULL, `allowAdvancedMethods` INTEGER NOT NULL, PRIMARY KEY(`tableid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `island` (`islandid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tableid` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `weight` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bridge` (`bridgeid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tableid` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `x2` INTEGER NOT NULL, `y2` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `expectedweight` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`historyid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tableid` INTEGER NOT NULL, `actionindex` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `x2` INTEGER NOT NULL, `y2` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `oldWeight` INTEGER NOT NULL, `isApplied` INTEGER NOT NULL)");
        // This is Room's bookkeeping table. The row with id 42 holds the identity hash, which must
        // match the first hash string passed to RoomOpenHelper below, or opening the database
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25031a6bc589d17e43887fbc38c4f58f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for destructive migration. After the drops, each registered callback is notified,
        // and Room then recreates the tables through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `gametable`");
        db.execSQL("DROP TABLE IF EXISTS `island`");
        db.execSQL("DROP TABLE IF EXISTS `bridge`");
        db.execSQL("DROP TABLE IF EXISTS `history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set up before the user callbacks
        // run, so queries made in those callbacks go to the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Called after migrations to remove FTS sync triggers. This schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is checked the same way. An expected TableInfo is built from the entity and
        // compared with TableInfo.read on the live file. In each Column, true means NOT NULL and 1
        // marks the single primary-key column, with 0 for the rest. No foreign keys or indices are
        // expected.
        final HashMap<String, TableInfo.Column> _columnsGametable = new HashMap<String, TableInfo.Column>(5);
        _columnsGametable.put("tableid", new TableInfo.Column("tableid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGametable.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGametable.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGametable.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGametable.put("allowAdvancedMethods", new TableInfo.Column("allowAdvancedMethods", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGametable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGametable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGametable = new TableInfo("gametable", _columnsGametable, _foreignKeysGametable, _indicesGametable);
        final TableInfo _existingGametable = TableInfo.read(db, "gametable");
        // The method returns on the first mismatch with both descriptions, so tables after it are
        // not checked.
        if (! _infoGametable.equals(_existingGametable)) {
          return new RoomOpenHelper.ValidationResult(false, "gametable(ch.zenreren.bridges.data.Table).\n"
                  + " Expected:\n" + _infoGametable + "\n"
                  + " Found:\n" + _existingGametable);
        }
        final HashMap<String, TableInfo.Column> _columnsIsland = new HashMap<String, TableInfo.Column>(5);
        _columnsIsland.put("islandid", new TableInfo.Column("islandid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIsland.put("tableid", new TableInfo.Column("tableid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIsland.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIsland.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIsland.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIsland = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIsland = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIsland = new TableInfo("island", _columnsIsland, _foreignKeysIsland, _indicesIsland);
        final TableInfo _existingIsland = TableInfo.read(db, "island");
        if (! _infoIsland.equals(_existingIsland)) {
          return new RoomOpenHelper.ValidationResult(false, "island(ch.zenreren.bridges.data.Island).\n"
                  + " Expected:\n" + _infoIsland + "\n"
                  + " Found:\n" + _existingIsland);
        }
        final HashMap<String, TableInfo.Column> _columnsBridge = new HashMap<String, TableInfo.Column>(8);
        _columnsBridge.put("bridgeid", new TableInfo.Column("bridgeid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("tableid", new TableInfo.Column("tableid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("x2", new TableInfo.Column("x2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("y2", new TableInfo.Column("y2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBridge.put("expectedweight", new TableInfo.Column("expectedweight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBridge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBridge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBridge = new TableInfo("bridge", _columnsBridge, _foreignKeysBridge, _indicesBridge);
        final TableInfo _existingBridge = TableInfo.read(db, "bridge");
        if (! _infoBridge.equals(_existingBridge)) {
          return new RoomOpenHelper.ValidationResult(false, "bridge(ch.zenreren.bridges.data.Bridge).\n"
                  + " Expected:\n" + _infoBridge + "\n"
                  + " Found:\n" + _existingBridge);
        }
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsHistory.put("historyid", new TableInfo.Column("historyid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("tableid", new TableInfo.Column("tableid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("actionindex", new TableInfo.Column("actionindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("x2", new TableInfo.Column("x2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("y2", new TableInfo.Column("y2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("oldWeight", new TableInfo.Column("oldWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("isApplied", new TableInfo.Column("isApplied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(ch.zenreren.bridges.data.HistoryAction).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reached only when gametable, island, bridge and history all match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "25031a6bc589d17e43887fbc38c4f58f", "52027cd35f23608545ea994fa26bf88d");
    // The file name and the open callback come from the builder configuration. The factory in that
    // configuration decides which SQLite helper implementation gets created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so this list and the spec set below are empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks this map against the type converters given to the builder. HistoryDao_Impl and
    // IslandDao_Impl each report an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TableDao.class, TableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BridgeDao.class, BridgeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IslandDao.class, IslandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if (_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public IslandDao islandDao() {
    if (_islandDao != null) {
      return _islandDao;
    } else {
      synchronized(this) {
        if (_islandDao == null) {
          _islandDao = new IslandDao_Impl(this);
        }
        return _islandDao;
      }
    }
  }

  @Override
  public TableDao tableDao() {
    if (_tableDao != null) {
      return _tableDao;
    } else {
      synchronized(this) {
        if (_tableDao == null) {
          _tableDao = new TableDao_Impl(this);
        }
        return _tableDao;
      }
    }
  }
}
