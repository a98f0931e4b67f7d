package ch.zenreren.puzzle.viewmodel;

import androidx.lifecycle.LiveData;

import ch.zenreren.puzzle.game.GameConfiguration;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.view.BaseActivity;

/**
 * View model of a game table, as the game screen uses it.
 */
public interface ITableViewModel {
    /**
     * Told when a game configuration cannot be played. The reason is game specific.
     */
    interface IGameConfigurationCallback {
        void onConfigurationInvalid(int reason);
    }

    /**
     * Marks the result of the finished game as seen.
     */
    void confirmResult();

    LiveData<GameState> getGameState();

    LiveData<Boolean> getIsProcessing();

    TableStatistic getStatistic();

    LiveData<Integer> getTableId();

    boolean isNewHighScore();

    void newGame();

    void pauseGame();

    void restart();

    void resumeGame();

    void setTableId(int id);

    void shareConfiguration(BaseActivity activity);

    void shareResult(BaseActivity activity);

    void showCurrentLeaderboard(BaseActivity activity);

    /**
     * Starts a game of the given configuration, e.g. a shared one.
     */
    void startGame(BaseActivity activity, GameConfiguration gameConfiguration, IGameConfigurationCallback callback);
}
