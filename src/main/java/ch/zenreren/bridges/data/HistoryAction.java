package ch.zenreren.bridges.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded step for a table. actionindex gives the step order, and isApplied is stored as
 * INTEGER 1 or 0.
 */
@Entity(tableName = "history")
public class HistoryAction {
    /**
     * Leave historyId at 0 for a new row. Insert turns 0 into NULL, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "historyid")
    public long historyId;

    @ColumnInfo(name = "tableid")
    public int tableId;

    @ColumnInfo(name = "actionindex")
    public long actionIndex;

    @ColumnInfo(name = "x")
    public int x;

    @ColumnInfo(name = "y")
    public int y;

    @ColumnInfo(name = "x2")
    public int x2;

    @ColumnInfo(name = "y2")
    public int y2;

    @ColumnInfo(name = "weight")
    public int weight;

    @ColumnInfo(name = "oldWeight")
    public int oldWeight;

    @ColumnInfo(name = "isApplied")
    public boolean isApplied;
}
