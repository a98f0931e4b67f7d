/*
 * Declares the history-table operations: batch insert, loading one table's rows in actionIndex
 * order, setting isApplied for one index, and deleting either all of a table's history or every
 * row from a given index onward.
 */
package ch.zenreren.bridges.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HistoryDao {
    @Insert
    long[] insert(HistoryAction... historyActions);

    @Query("SELECT * FROM history WHERE tableid = :tableId ORDER BY actionindex ASC")
    List<HistoryAction> loadByTableId(int tableId);

    @Query("UPDATE history SET isApplied = :isApplied WHERE tableid = :tableId AND actionindex = :actionIndex")
    void updateIsApplied(int tableId, long actionIndex, boolean isApplied);

    /**
     * For example, with actionIndex 3 and rows indexed 0 to 5, rows 3, 4 and 5 are deleted and
     * rows 0 to 2 stay.
     */
    @Query("DELETE FROM history WHERE tableid = :tableId AND actionindex >= :actionIndex")
    void deleteSubstack(int tableId, long actionIndex);

    @Query("DELETE FROM history WHERE tableid = :tableId")
    void deleteTableHistory(int tableId);
}
