/*
 * Room-based data access for the statistic table: one row per table id holding time, moves, points
 * and a high score. Each write runs inside its own transaction and first asserts that no
 * suspending transaction is open. Shared statements are acquired, bound and then released in
 * finally blocks, so they can be reused. The two high-score updates differ only in their guard
 * condition: one keeps the larger score, the other the smaller positive one. The updates change
 * existing rows only; a table with no row needs insert first.
 */
package ch.zenreren.puzzle.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StatisticDao_Impl implements StatisticDao {
  private final RoomDatabase __db;

  /**
   * Binds all six columns of one Statistic into the INSERT below.
   */
  private final EntityInsertionAdapter<Statistic> __insertionAdapterOfStatistic;

  /**
   * Full update including the high score; update_1 below leaves the high score alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHighScoreMoreBetter;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHighScoreLessBetter;

  public StatisticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatistic = new EntityInsertionAdapter<Statistic>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a statisticId of 0 into NULL. OR ABORT makes a constraint conflict fail the
        // statement with an error.
        return "INSERT OR ABORT INTO `statistic` (`statisticid`,`tableid`,`time`,`moves`,`points`,`highscore`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Statistic value) {
        stmt.bindLong(1, value.statisticId);
        stmt.bindLong(2, value.tableId);
        stmt.bindLong(3, value.time);
        stmt.bindLong(4, value.moves);
        stmt.bindLong(5, value.points);
        stmt.bindLong(6, value.highScore);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE statistic SET moves = ?, time = ?, points = ?, highscore = ? WHERE tableId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE statistic SET moves = ?, time = ?, points = ? WHERE tableId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHighScoreMoreBetter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: stored 100 and new 120 writes 120; new 80 changes nothing.
        final String _query = "UPDATE statistic SET highscore = ? WHERE tableId = ? AND highscore < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHighScoreLessBetter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A stored value of 0 or less counts as unset. Example: stored 0 and new 45 writes 45;
        // stored 30 and new 45 changes nothing.
        final String _query = "UPDATE statistic SET highscore = ? WHERE tableId = ? AND (highscore > ? OR highscore <= 0)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Statistic... statistics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given statistics go in one transaction, so if any insert fails, the whole batch is
      // rolled back.
      __insertionAdapterOfStatistic.insert(statistics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Statistic loadByTableId(int tableId) {
    final String _sql = "SELECT * FROM statistic WHERE tableid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, so a schema mismatch fails loudly instead of reading the
      // wrong column.
      final int _cursorIndexOfStatisticId = CursorUtil.getColumnIndexOrThrow(_cursor, "statisticid");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "moves");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfHighScore = CursorUtil.getColumnIndexOrThrow(_cursor, "highscore");
      final Statistic _result;
      if(_cursor.moveToFirst()) {
        _result = new Statistic();
        _result.statisticId = _cursor.getInt(_cursorIndexOfStatisticId);
        _result.tableId = _cursor.getInt(_cursorIndexOfTableId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.moves = _cursor.getInt(_cursorIndexOfMoves);
        _result.points = _cursor.getInt(_cursorIndexOfPoints);
        _result.highScore = _cursor.getLong(_cursorIndexOfHighScore);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(int tableId, int moves, long time, int points) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, moves);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, points);
    _argIndex = 4;
    // The binding order follows the placeholders, so tableId, the WHERE value, goes last.
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the shared statement after the transaction ends, whether or not the update
      // succeeded.
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }

  @Override
  public void update(int tableId, int moves, long time, int points, int highScore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, moves);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, points);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, highScore);
    _argIndex = 5;
    // tableId comes fifth, after the four SET values.
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateHighScoreLessBetter(int tableId, long highScore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHighScoreLessBetter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, highScore);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tableId);
    _argIndex = 3;
    // highScore is bound twice: once as the new value and once for the guard comparison.
    _stmt.bindLong(_argIndex, highScore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHighScoreLessBetter.release(_stmt);
    }
  }

  @Override
  public void updateHighScoreMoreBetter(int tableId, long highScore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHighScoreMoreBetter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, highScore);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tableId);
    _argIndex = 3;
    // The same value fills SET and the guard, so a row changes only when it raises the stored
    // score.
    _stmt.bindLong(_argIndex, highScore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHighScoreMoreBetter.release(_stmt);
    }
  }
}
