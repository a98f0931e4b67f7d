/*
 * Implements HistoryDao on top of the Room database passed in. The constructor builds one
 * insertion adapter and three reusable statements. Each write acquires its statement, binds
 * arguments in the order of the ? placeholders, runs inside a transaction, and releases the
 * statement in finally so the next caller can reuse it. loadByTableId runs a pooled one-off query
 * and maps each cursor row back into a HistoryAction. Booleans are stored as 1 or 0.
 */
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryAction> __insertionAdapterOfHistoryAction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubstack;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsApplied;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns a historyId of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
    // A nonzero id that already exists makes the insert abort with an exception.
    this.__insertionAdapterOfHistoryAction = new EntityInsertionAdapter<HistoryAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `history` (`historyid`,`tableid`,`actionindex`,`x`,`y`,`x2`,`y2`,`weight`,`oldWeight`,`isApplied`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryAction value) {
        // Bind positions follow the column list in createQuery. Reordering one without the other
        // stores values in the wrong columns.
        stmt.bindLong(1, value.historyId);
        stmt.bindLong(2, value.tableId);
        stmt.bindLong(3, value.actionIndex);
        stmt.bindLong(4, value.x);
        stmt.bindLong(5, value.y);
        stmt.bindLong(6, value.x2);
        stmt.bindLong(7, value.y2);
        stmt.bindLong(8, value.weight);
        stmt.bindLong(9, value.oldWeight);
        final int _tmp;
        _tmp = value.isApplied ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__preparedStmtOfDeleteTableHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE tableid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubstack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE tableid = ? AND actionindex >= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsApplied = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE history SET isApplied = ? WHERE tableid = ? AND actionindex = ?";
        return _query;
      }
    };
  }

  // Empty because every HistoryAction column maps to a primitive field that SQLite stores
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteSubstack(int tableId, long actionIndex) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubstack.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, actionIndex);
    // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it back.
    // The shared statement is still released in finally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubstack.release(_stmt);
    }
  }

  @Override
  public void deleteTableHistory(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableHistory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableHistory.release(_stmt);
    }
  }

  @Override
  public long[] insert(HistoryAction... historyActions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfHistoryAction.insertAndReturnIdsArray(historyActions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryAction> loadByTableId(int tableId) {
    final String _sql = "SELECT * FROM history WHERE tableid = ? ORDER BY actionindex ASC";
    // Taken from Room's query pool with one bind slot and given back in finally after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the mapping does not depend on the table's
      // column order. A missing column throws.
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyid");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfActionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "actionindex");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfX2 = CursorUtil.getColumnIndexOrThrow(_cursor, "x2");
      final int _cursorIndexOfY2 = CursorUtil.getColumnIndexOrThrow(_cursor, "y2");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOldWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "oldWeight");
      final int _cursorIndexOfIsApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "isApplied");
      // Sized to the row count. With no matching rows, the result is an empty list, never null.
      final List<HistoryAction> _result = new ArrayList<HistoryAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryAction _item;
        _item = new HistoryAction();
        _item.historyId = _cursor.getLong(_cursorIndexOfHistoryId);
        _item.tableId = _cursor.getInt(_cursorIndexOfTableId);
        _item.actionIndex = _cursor.getLong(_cursorIndexOfActionIndex);
        _item.x = _cursor.getInt(_cursorIndexOfX);
        _item.y = _cursor.getInt(_cursorIndexOfY);
        _item.x2 = _cursor.getInt(_cursorIndexOfX2);
        _item.y2 = _cursor.getInt(_cursorIndexOfY2);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.oldWeight = _cursor.getInt(_cursorIndexOfOldWeight);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsApplied);
        // Any nonzero stored value reads back as true.
        _item.isApplied = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateIsApplied(int tableId, long actionIndex, boolean isApplied) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsApplied.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isApplied ? 1 : 0;
    // isApplied binds first because its ? comes before tableid and actionindex in the UPDATE.
    // Every row matching both is updated, and none is updated if nothing matches.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tableId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, actionIndex);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsApplied.release(_stmt);
    }
  }
}
