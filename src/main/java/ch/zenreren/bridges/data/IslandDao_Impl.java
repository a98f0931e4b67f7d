/*
 * Implements IslandDao with an insertion adapter, a delete-by-id adapter and one reusable
 * delete-by-table statement, all bound to the given Room database. Each write runs in its own
 * transaction and is rolled back if it throws. loadByTableId maps cursor rows into Island objects
 * in x-then-y order.
 */
package ch.zenreren.bridges.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IslandDao_Impl implements IslandDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Island> __insertionAdapterOfIsland;

  private final EntityDeletionOrUpdateAdapter<Island> __deletionAdapterOfIsland;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableIslands;

  public IslandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIsland = new EntityInsertionAdapter<Island>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) gives an islandId of 0 a fresh AUTOINCREMENT id. A nonzero id that already
        // exists aborts the insert.
        return "INSERT OR ABORT INTO `island` (`islandid`,`tableid`,`x`,`y`,`weight`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Island value) {
        stmt.bindLong(1, value.islandId);
        stmt.bindLong(2, value.tableId);
        stmt.bindLong(3, value.x);
        stmt.bindLong(4, value.y);
        stmt.bindLong(5, value.weight);
      }
    };
    this.__deletionAdapterOfIsland = new EntityDeletionOrUpdateAdapter<Island>(__db) {
      @Override
      public String createQuery() {
        // Matches only on islandid, so the other fields of the passed Island are ignored. An id
        // with no row deletes nothing.
        return "DELETE FROM `island` WHERE `islandid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Island value) {
        stmt.bindLong(1, value.islandId);
      }
    };
    this.__preparedStmtOfDeleteTableIslands = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM island WHERE tableid = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(Island... islands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each island is deleted in turn inside this one transaction, so a failure also undoes the
      // earlier deletes.
      __deletionAdapterOfIsland.handleMultiple(islands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTableIslands(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableIslands.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally because the statement is shared, whether or not the delete succeeded.
      __preparedStmtOfDeleteTableIslands.release(_stmt);
    }
  }

  @Override
  public long[] insert(Island... islands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One returned id per island, in argument order.
      long[] _result = __insertionAdapterOfIsland.insertAndReturnIdsArray(islands);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Island> loadByTableId(int tableId) {
    // For example, (1,5) comes before (2,0), and (2,0) comes before (2,3).
    final String _sql = "SELECT * FROM island WHERE tableid = ? ORDER BY x ASC, y ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIslandId = CursorUtil.getColumnIndexOrThrow(_cursor, "islandid");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // The result is an empty list, not null, when the table has no islands.
      final List<Island> _result = new ArrayList<Island>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Island _item;
        _item = new Island();
        _item.islandId = _cursor.getLong(_cursorIndexOfIslandId);
        _item.tableId = _cursor.getInt(_cursorIndexOfTableId);
        _item.x = _cursor.getInt(_cursorIndexOfX);
        _item.y = _cursor.getInt(_cursorIndexOfY);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
