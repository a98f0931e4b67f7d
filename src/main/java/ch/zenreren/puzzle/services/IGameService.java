package ch.zenreren.puzzle.services;

import ch.zenreren.puzzle.data.Statistic;
import ch.zenreren.puzzle.data.StatisticType;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.util.ResultCallback;

/**
 * Statistic and high score handling of a game.
 */
public interface IGameService {
    void clearStatistic(TableStatistic statistic);

    /**
     * The statistic type that makes up the high score, e.g. the time.
     */
    StatisticType getHighScoreType();

    boolean isNewHighScore(TableStatistic statistic);

    void loadStatistic(int tableId, ResultCallback<Statistic> callback);

    void updateHighScore(TableStatistic statistic);

    void updateStatistic(TableStatistic statistic);
}
