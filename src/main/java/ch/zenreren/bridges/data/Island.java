package ch.zenreren.bridges.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One island of a table; weight is the number of bridges it needs.
 */
@Entity(tableName = "island")
public class Island {
    /**
     * Leave islandId at 0 for a new row, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "islandid")
    public long islandId;

    @ColumnInfo(name = "tableid")
    public int tableId;

    @ColumnInfo(name = "x")
    public int x;

    @ColumnInfo(name = "y")
    public int y;

    @ColumnInfo(name = "weight")
    public int weight;
}
