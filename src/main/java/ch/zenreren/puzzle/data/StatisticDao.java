/*
 * Reads and writes the statistic row of one table: inserts at setup, lookup by table id, and
 * updates of the current game and of the best score.
 */
package ch.zenreren.puzzle.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface StatisticDao {
    @Insert
    void insert(Statistic... statistics);

    /**
     * Returns null when no row has this table id.
     */
    @Query("SELECT * FROM statistic WHERE tableid = :tableId")
    Statistic loadByTableId(int tableId);

    /**
     * Leaves highscore as it is.
     */
    @Query("UPDATE statistic SET moves = :moves, time = :time, points = :points WHERE tableId = :tableId")
    void update(int tableId, int moves, long time, int points);

    @Query("UPDATE statistic SET moves = :moves, time = :time, points = :points, highscore = :highScore WHERE tableId = :tableId")
    void update(int tableId, int moves, long time, int points, int highScore);

    /**
     * Lower is better; a stored high score of 0 or less counts as unset.
     */
    @Query("UPDATE statistic SET highscore = :highScore WHERE tableId = :tableId AND (highscore > :highScore OR highscore <= 0)")
    void updateHighScoreLessBetter(int tableId, long highScore);

    /**
     * Only raises the score: with 120 stored, 150 is written and 90 leaves the row unchanged.
     */
    @Query("UPDATE statistic SET highscore = :highScore WHERE tableId = :tableId AND highscore < :highScore")
    void updateHighScoreMoreBetter(int tableId, long highScore);
}
