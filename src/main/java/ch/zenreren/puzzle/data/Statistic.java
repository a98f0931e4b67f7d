package ch.zenreren.puzzle.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The statistic of one table: moves, time (ms) and points of the current game and the best score.
 */
@Entity(tableName = "statistic")
public class Statistic {
    /**
     * Leave statisticId at 0 for a new row, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "statisticid")
    public int statisticId;

    @ColumnInfo(name = "tableid")
    public int tableId;

    @ColumnInfo(name = "time")
    public long time;

    @ColumnInfo(name = "moves")
    public int moves;

    @ColumnInfo(name = "points")
    public int points;

    @ColumnInfo(name = "highscore")
    public long highScore;
}
