/*
 * Runs BridgeDao's four writes against the bridge table through __db. The constructor builds the
 * insert adapter and the three shared statements once, and every call reuses them. Each method
 * first checks that it is not inside a suspending transaction, then binds its arguments, executes,
 * and marks the transaction successful only if execution returned.
 */
package ch.zenreren.bridges.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Writes run in one transaction per call and throw inside a suspending transaction. Shared
 * statements are released in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BridgeDao_Impl implements BridgeDao {
  // Every statement below is compiled against this database, and every call runs in one of its
  // transactions.
  private final RoomDatabase __db;

  // Builds the INSERT once and copies the eight fields of a Bridge into it.
  private final EntityInsertionAdapter<Bridge> __insertionAdapterOfBridge;

  // acquire hands out the compiled statement and release gives it back for the next call.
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
        // Bind indexes 1 to 8 follow the column order in createQuery; changing either side alone
        // would store values in the wrong columns.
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

  // Every column is bound as a long, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(Bridge... bridges) {
    // Throws when called from inside a suspending transaction, before any statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids are returned in argument order. A failure rolls back every bridge of this call.
      long[] _result = __insertionAdapterOfBridge.insertAndReturnIdsArray(bridges);
      // Reached only if the insert did not throw; endTransaction then commits, and otherwise it
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTableBridges(int tableId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, with tableId as its only
    // parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableBridges.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; a table with no bridges deletes nothing and does
      // not fail.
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

}
