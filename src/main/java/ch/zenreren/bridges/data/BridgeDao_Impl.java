package ch.zenreren.bridges.data;

import android.database.Cursor;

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

/**
 * Writes run in one transaction per call and throw inside a suspending transaction. Shared
 * statements are released in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BridgeDao_Impl implements BridgeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Bridge> __insertionAdapterOfBridge;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableBridges;

  private final SharedSQLiteStatement __preparedStmtOfResetWeights;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWeight;

  public BridgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBridge = new EntityInsertionAdapter<Bridge>(__db) {
      @Override
      public String createQuery() {
        // A bridgeId of 0 becomes NULL through nullif, so AUTOINCREMENT assigns the id.
        return "INSERT OR ABORT INTO `bridge` (`bridgeid`,`tableid`,`x`,`y`,`x2`,`y2`,`weight`,`expectedweight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bridge value) {
        stmt.bindLong(1, value.bridgeId);
        stmt.bindLong(2, value.tableId);
        stmt.bindLong(3, value.x);
        stmt.bindLong(4, value.y);
        stmt.bindLong(5, value.x2);
        stmt.bindLong(6, value.y2);
        // currentWeight is stored in the `weight` column.
        stmt.bindLong(7, value.currentWeight);
        stmt.bindLong(8, value.expectedWeight);
      }
    };
    this.__preparedStmtOfDeleteTableBridges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bridge WHERE tableid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetWeights = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bridge SET weight = 0 WHERE tableid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWeight = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // weight is the first parameter and bridgeId the second; updateWeight binds in this order.
        final String _query = "UPDATE bridge SET weight = ? WHERE bridgeid = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(Bridge... bridges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids are returned in argument order. A failure rolls back every bridge of this call.
      long[] _result = __insertionAdapterOfBridge.insertAndReturnIdsArray(bridges);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTableBridges(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableBridges.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableBridges.release(_stmt);
    }
  }

  @Override
  public void resetWeights(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetWeights.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetWeights.release(_stmt);
    }
  }

  @Override
  public void updateWeight(long bridgeId, int weight) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWeight.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, weight);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bridgeId);
    __db.beginTransaction();
    try {
      // If no bridge has this id, nothing changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWeight.release(_stmt);
    }
  }

  @Override
  public List<Bridge> loadByTableId(int tableId) {
    final String _sql = "SELECT * FROM bridge WHERE tableid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBridgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bridgeid");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfX2 = CursorUtil.getColumnIndexOrThrow(_cursor, "x2");
      final int _cursorIndexOfY2 = CursorUtil.getColumnIndexOrThrow(_cursor, "y2");
      final int _cursorIndexOfCurrentWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfExpectedWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedweight");
      final List<Bridge> _result = new ArrayList<Bridge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bridge _item;
        _item = new Bridge();
        _item.bridgeId = _cursor.getLong(_cursorIndexOfBridgeId);
        _item.tableId = _cursor.getInt(_cursorIndexOfTableId);
        _item.x = _cursor.getInt(_cursorIndexOfX);
        _item.y = _cursor.getInt(_cursorIndexOfY);
        _item.x2 = _cursor.getInt(_cursorIndexOfX2);
        _item.y2 = _cursor.getInt(_cursorIndexOfY2);
        _item.currentWeight = _cursor.getInt(_cursorIndexOfCurrentWeight);
        _item.expectedWeight = _cursor.getInt(_cursorIndexOfExpectedWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
