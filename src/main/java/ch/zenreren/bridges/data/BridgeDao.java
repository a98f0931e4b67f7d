package ch.zenreren.bridges.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface BridgeDao {
    @Insert
    long[] insert(Bridge... bridges);

    @Query("DELETE FROM bridge WHERE tableid = :tableId")
    void deleteTableBridges(int tableId);

    /**
     * Takes back every bridge the player built on the table; the expected weights stay.
     */
    @Query("UPDATE bridge SET weight = 0 WHERE tableid = :tableId")
    void resetWeights(int tableId);

    @Query("UPDATE bridge SET weight = :weight WHERE bridgeid = :bridgeId")
    void updateWeight(long bridgeId, int weight);
}
