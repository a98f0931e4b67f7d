package ch.zenreren.puzzle.data;

/**
 * Kind of value a statistic, achievement or leaderboard counts. ID is the number used for it in
 * the Play Games JSON resources.
 */
public enum StatisticType {
    TIME(0),
    GAMES(1),
    MOVES(2),
    POINTS(3);

    public final int ID;

    StatisticType(int id) {
        ID = id;
    }

    /**
     * Returns null when no type has this id.
     */
    public static StatisticType fromId(int id) {
        for (StatisticType type : values()) {
            if (type.ID == id) {
                return type;
            }
        }
        return null;
    }
}
