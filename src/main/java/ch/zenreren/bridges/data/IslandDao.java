/*
 * Declares the island-table operations: batch insert and delete, removing all islands of one
 * table, and loading a table's islands sorted by x, then y.
 */
package ch.zenreren.bridges.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface IslandDao {
    @Insert
    long[] insert(Island... islands);

    @Delete
    void delete(Island... islands);

    @Query("DELETE FROM island WHERE tableid = :tableId")
    void deleteTableIslands(int tableId);

    @Query("SELECT * FROM island WHERE tableid = :tableId ORDER BY x ASC, y ASC")
    List<Island> loadByTableId(int tableId);
}
