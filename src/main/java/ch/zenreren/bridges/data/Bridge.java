package ch.zenreren.bridges.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One possible bridge of a table, from (x, y) to (x2, y2). currentWeight is what the player has
 * built, expectedWeight what the solution needs.
 */
@Entity(tableName = "bridge")
public class Bridge {
    /**
     * Leave bridgeId at 0 for a new row, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bridgeid")
    public long bridgeId;

    @ColumnInfo(name = "tableid")
    public int tableId;

    @ColumnInfo(name = "x")
    public int x;

    @ColumnInfo(name = "y")
    public int y;

    @ColumnInfo(name = "x2")
    public int x2;

    @ColumnInfo(name = "y2")
    public int y2;

    @ColumnInfo(name = "weight")
    public int currentWeight;

    @ColumnInfo(name = "expectedweight")
    public int expectedWeight;
}
