/*
 * Holds one leaderboard entry read from JSON: its play id, table, statistic type and incremental
 * flag.
 */
package ch.zenreren.puzzle.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;

public class Leaderboard {
    @Keep
    private String playId;
    /**
     * getLeaderboards(int) matches this field exactly; 0 has no special meaning here.
     */
    @Keep
    private int tableId;
    @Keep
    @JsonAdapter(StatisticTypeConverter.class)
    private StatisticType type;
    /**
     * The initializer runs through the no-arg constructor, so the flag stays false when the JSON
     * leaves it out.
     */
    @Keep
    private boolean isIncremental = false;

    public String getPlayId() {
        return playId;
    }

    public int getTableId() {
        return tableId;
    }

    public StatisticType getType() {
        return type;
    }

    public boolean isIncremental() {
        return isIncremental;
    }
}
