/*
 * Implements TableDao on a Room database for the gametable table, mapping each Table field to a
 * column, with GameStateConverter turning the state into an integer and the flag stored as 1 or 0.
 * Writes go through prebuilt adapters or a shared statement, each inside its own transaction that
 * is marked successful only after the statement returns, so a throwing call rolls back. Reads open
 * a cursor, find columns by name and copy the first row or every row into new Table objects.
 * loadWithRelations also collects the table ids it found and runs extra IN queries on bridge and
 * island to fill a TableRelation.
 */
package ch.zenreren.bridges.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.zenreren.puzzle.data.GameStateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TableDao_Impl extends TableDao {
  /**
   * Database that every query and transaction below runs on; the adapters and the shared statement
   * are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Table> __insertionAdapterOfTable;

  private final EntityDeletionOrUpdateAdapter<Table> __deletionAdapterOfTable;

  private final EntityDeletionOrUpdateAdapter<Table> __updateAdapterOfTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGameState;

  public TableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: the id is bound from the object, so the caller chooses it, and under OR
    // ABORT a constraint conflict ends the statement with an exception.
    this.__insertionAdapterOfTable = new EntityInsertionAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `gametable` (`tableid`,`height`,`width`,`state`,`allowAdvancedMethods`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.tableId);
        stmt.bindLong(2, value.height);
        stmt.bindLong(3, value.width);
        // State is written through GameStateConverter, and every read path below converts back
        // with the same class, so both directions must stay paired.
        stmt.bindLong(4, GameStateConverter.fromGameState(value.state));
        final int _tmp;
        // Booleans are stored as 1 or 0; the read paths treat any non-zero value as true.
        _tmp = value.allowAdvancedMethods ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Delete adapter matches on tableId alone; the other fields of the passed Table are ignored.
    this.__deletionAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gametable` WHERE `tableid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.tableId);
      }
    };
    // Update adapter rewrites every column of the row whose id equals the object's tableId; the id
    // is bound twice, to SET and to WHERE, so the key itself stays the same.
    this.__updateAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `gametable` SET `tableid` = ?,`height` = ?,`width` = ?,`state` = ?,`allowAdvancedMethods` = ? WHERE `tableid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.tableId);
        stmt.bindLong(2, value.height);
        stmt.bindLong(3, value.width);
        stmt.bindLong(4, GameStateConverter.fromGameState(value.state));
        final int _tmp;
        _tmp = value.allowAdvancedMethods ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.tableId);
      }
    };
    // One reusable statement for updateGameState; it is acquired, bound and released per call so
    // that it can be shared.
    this.__preparedStmtOfUpdateGameState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE gametable SET state = ? WHERE tableId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Table... tables) {
    // Room's check against running this blocking call inside a suspending transaction; every
    // method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given rows go in one transaction: if any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch, so for two rows where the second
      // conflicts, neither is stored.
      __insertionAdapterOfTable.insert(tables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Table table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows removed, which is dropped here, so deleting a missing id
      // raises no error.
      __deletionAdapterOfTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Table... tables) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element; an element whose id matches no row
      // changes nothing and raises no error.
      __updateAdapterOfTable.handleMultiple(tables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only the state column of one row; state arrives as the stored integer form, not as a
   * GameState, so callers supply the converted value.
   */
  @Override
  public void updateGameState(int tableId, int state) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins, in query order: state first, then id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGameState.acquire();
    _stmt.bindLong(1, state);
    _stmt.bindLong(2, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even on failure so that the shared statement can be acquired again.
      __preparedStmtOfUpdateGameState.release(_stmt);
    }
  }

  @Override
  public List<Table> loadAll() {
    final String _sql = "SELECT * FROM gametable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfTableid = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAllowAdvancedMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAdvancedMethods");
      // Capacity comes from the row count; an empty table yields an empty list, never null.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Table _item;
        _item = new Table();
        _item.tableId = _cursor.getInt(_cursorIndexOfTableid);
        _item.height = _cursor.getInt(_cursorIndexOfHeight);
        _item.width = _cursor.getInt(_cursorIndexOfWidth);
        _item.state = GameStateConverter.toGameState(_cursor.getInt(_cursorIndexOfState));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowAdvancedMethods);
        _item.allowAdvancedMethods = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query object are released on every exit path, exceptions included.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableRelation loadWithRelations(int tableId) {
    final String _sql = "SELECT * FROM gametable WHERE tableid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    // The main query and both child queries run in one transaction, so the row, its bridges and
    // its islands are read from the same database state; it ends in the outer finally.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTableid = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfAllowAdvancedMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAdvancedMethods");
        // Maps from table id to an initially empty list; the fetch helpers append children into
        // these same list objects.
        final LongSparseArray<ArrayList<Bridge>> _collectionbridgeAsZenrerenBridgesDataBridge = new LongSparseArray<ArrayList<Bridge>>();
        final LongSparseArray<ArrayList<Island>> _collectionislandAsZenrerenBridgesDataIsland = new LongSparseArray<ArrayList<Island>>();
        // First pass only registers the ids present; with the id filter at most one distinct id is
        // seen, and a null id is skipped.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfTableid)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfTableid);
            ArrayList<Bridge> _tmpBridgeCollection = _collectionbridgeAsZenrerenBridgesDataBridge.get(_tmpKey);
            if (_tmpBridgeCollection == null) {
              _tmpBridgeCollection = new ArrayList<Bridge>();
              _collectionbridgeAsZenrerenBridgesDataBridge.put(_tmpKey, _tmpBridgeCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfTableid)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfTableid);
            ArrayList<Island> _tmpIslandCollection = _collectionislandAsZenrerenBridgesDataIsland.get(_tmpKey_1);
            if (_tmpIslandCollection == null) {
              _tmpIslandCollection = new ArrayList<Island>();
              _collectionislandAsZenrerenBridgesDataIsland.put(_tmpKey_1, _tmpIslandCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        // Each helper runs one IN query, or several for very large key sets, and fills the lists
        // in place, so afterwards the maps hold the children.
        __fetchRelationshipbridgeAschZenrerenBridgesDataBridge(_collectionbridgeAsZenrerenBridgesDataBridge);
        __fetchRelationshipislandAschZenrerenBridgesDataIsland(_collectionislandAsZenrerenBridgesDataIsland);
        final TableRelation _result;
        // Only the first row is used; an id with no row returns null rather than an empty
        // relation.
        if(_cursor.moveToFirst()) {
          final Table _tmpTable;
          // The Table is null only when every column of the row is null; otherwise it is built
          // even if some of them are null.
          if (!(_cursor.isNull(_cursorIndexOfTableid) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfAllowAdvancedMethods))) {
            _tmpTable = new Table();
            _tmpTable.tableId = _cursor.getInt(_cursorIndexOfTableid);
            _tmpTable.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpTable.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpTable.state = GameStateConverter.toGameState(_cursor.getInt(_cursorIndexOfState));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowAdvancedMethods);
            _tmpTable.allowAdvancedMethods = _tmp != 0;
          }  else  {
            _tmpTable = null;
          }
          // Takes the filled list for this id; a null id or a missing key falls back to an empty
          // list, so bridges and islands are never null.
          ArrayList<Bridge> _tmpBridgesCollection = null;
          if (!_cursor.isNull(_cursorIndexOfTableid)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfTableid);
            _tmpBridgesCollection = _collectionbridgeAsZenrerenBridgesDataBridge.get(_tmpKey_2);
          }
          if (_tmpBridgesCollection == null) {
            _tmpBridgesCollection = new ArrayList<Bridge>();
          }
          ArrayList<Island> _tmpIslandsCollection = null;
          if (!_cursor.isNull(_cursorIndexOfTableid)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfTableid);
            _tmpIslandsCollection = _collectionislandAsZenrerenBridgesDataIsland.get(_tmpKey_3);
          }
          if (_tmpIslandsCollection == null) {
            _tmpIslandsCollection = new ArrayList<Island>();
          }
          _result = new TableRelation();
          _result.table = _tmpTable;
          _result.bridges = _tmpBridgesCollection;
          _result.islands = _tmpIslandsCollection;
        } else {
          _result = null;
        }
        // Marked successful just before returning, so an exception in any of the three queries
        // leaves the transaction unsuccessful when it ends.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with this id, or null; only the first row is read.
   */
  @Override
  public Table loadById(int tableId) {
    final String _sql = "SELECT * FROM gametable WHERE tableid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTableid = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAllowAdvancedMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAdvancedMethods");
      final Table _result;
      if(_cursor.moveToFirst()) {
        _result = new Table();
        _result.tableId = _cursor.getInt(_cursorIndexOfTableid);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.state = GameStateConverter.toGameState(_cursor.getInt(_cursorIndexOfState));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowAdvancedMethods);
        _result.allowAdvancedMethods = _tmp != 0;
      } else {
        // No row with this id yields null, which TableDao.updateCustomTable relies on to choose
        // insert over update.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Table loadByAttributes(int width, int height) {
    // Prefers a row of exactly this size and falls back to the id-0 row written by the custom
    // helpers: the OR admits row 0, DESC puts higher ids first, and only the top row is read. With
    // rows 0 and 5 where 5 is 7 by 7, asking for 7 by 7 returns 5 and asking for 9 by 9 returns
    // row 0; with no row 0 and no match the result is null.
    final String _sql = "SELECT * FROM gametable WHERE (width = ? AND height = ?) OR tableid = 0 ORDER BY tableid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, width);
    _argIndex = 2;
    _statement.bindLong(_argIndex, height);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTableid = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAllowAdvancedMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "allowAdvancedMethods");
      final Table _result;
      if(_cursor.moveToFirst()) {
        _result = new Table();
        _result.tableId = _cursor.getInt(_cursorIndexOfTableid);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        _result.width = _cursor.getInt(_cursorIndexOfWidth);
        _result.state = GameStateConverter.toGameState(_cursor.getInt(_cursorIndexOfState));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowAdvancedMethods);
        _result.allowAdvancedMethods = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Appends each bridge whose tableid is a key of the map to that key's list; the lists belong to
   * the caller, so nothing is returned.
   */
  private void __fetchRelationshipbridgeAschZenrerenBridgesDataBridge(
      final LongSparseArray<ArrayList<Bridge>> _map) {
    // No keys means no query, so an empty IN list is never built.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Oversized key sets recurse on sub-maps that share the same list objects, so results still
      // land in the caller's lists; 2100 keys become calls of 999, 999 and the remaining 102.
      LongSparseArray<ArrayList<Bridge>> _tmpInnerMap = new LongSparseArray<ArrayList<Bridge>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipbridgeAschZenrerenBridgesDataBridge(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Bridge>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch; when the count is an exact multiple, nothing is left and
      // this is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipbridgeAschZenrerenBridgesDataBridge(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `bridgeid`,`tableid`,`x`,`y`,`x2`,`y2`,`weight`,`expectedweight` FROM `bridge` WHERE `tableid` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, so three keys give IN (?,?,?), bound in key order below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a tableid column in the result no row can be matched, so the lists stay as they
      // are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tableid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed to the order of the SELECT list above, so that list and these indices
      // must change together.
      final int _cursorIndexOfBridgeid = 0;
      final int _cursorIndexOfTableid = 1;
      final int _cursorIndexOfX = 2;
      final int _cursorIndexOfY = 3;
      final int _cursorIndexOfX2 = 4;
      final int _cursorIndexOfY2 = 5;
      final int _cursorIndexOfCurrentWeight = 6;
      final int _cursorIndexOfExpectedWeight = 7;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose id is not in this batch are skipped; every other bridge is appended to the
          // list for its own table id.
          final ArrayList<Bridge> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Bridge _item_1;
            _item_1 = new Bridge();
            _item_1.bridgeId = _cursor.getLong(_cursorIndexOfBridgeid);
            _item_1.tableId = _cursor.getInt(_cursorIndexOfTableid);
            _item_1.x = _cursor.getInt(_cursorIndexOfX);
            _item_1.y = _cursor.getInt(_cursorIndexOfY);
            _item_1.x2 = _cursor.getInt(_cursorIndexOfX2);
            _item_1.y2 = _cursor.getInt(_cursorIndexOfY2);
            _item_1.currentWeight = _cursor.getInt(_cursorIndexOfCurrentWeight);
            _item_1.expectedWeight = _cursor.getInt(_cursorIndexOfExpectedWeight);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and in-place filling as the bridge fetch, applied to island rows.
   */
  private void __fetchRelationshipislandAschZenrerenBridgesDataIsland(
      final LongSparseArray<ArrayList<Island>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Island>> _tmpInnerMap = new LongSparseArray<ArrayList<Island>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipislandAschZenrerenBridgesDataIsland(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Island>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipislandAschZenrerenBridgesDataIsland(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `islandid`,`tableid`,`x`,`y`,`weight` FROM `island` WHERE `tableid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tableid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices follow the order of the island SELECT list, five columns starting at islandid.
      final int _cursorIndexOfIslandid = 0;
      final int _cursorIndexOfTableid = 1;
      final int _cursorIndexOfX = 2;
      final int _cursorIndexOfY = 3;
      final int _cursorIndexOfWeight = 4;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Island> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Island _item_1;
            _item_1 = new Island();
            _item_1.islandId = _cursor.getLong(_cursorIndexOfIslandid);
            _item_1.tableId = _cursor.getInt(_cursorIndexOfTableid);
            _item_1.x = _cursor.getInt(_cursorIndexOfX);
            _item_1.y = _cursor.getInt(_cursorIndexOfY);
            _item_1.weight = _cursor.getInt(_cursorIndexOfWeight);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no converter classes to Room; GameStateConverter is called statically by the code
   * above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
