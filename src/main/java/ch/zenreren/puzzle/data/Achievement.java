/*
 * Holds one achievement entry read from JSON: its play id, the table it belongs to, its statistic
 * type, a value and an incremental flag.
 */
package ch.zenreren.puzzle.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;

public class Achievement {
    @Keep
    private String playId;
    @Keep
    private int tableId;
    @Keep
    @JsonAdapter(StatisticTypeConverter.class)
    private StatisticType type;
    @Keep
    private int value;
    @Keep
    private boolean isIncremental;

    public String getPlayId() {
        return this.playId;
    }

    public int getTableId() {
        return this.tableId;
    }

    public StatisticType getType() {
        return this.type;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isIncremental() {
        return this.isIncremental;
    }
}
