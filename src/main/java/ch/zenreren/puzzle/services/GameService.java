/*
 * Shared base for game services that tracks the player's hint balance and keeps per-table
 * statistics and high scores. Hints are loaded lazily from the "hints" preferences into mHints,
 * mirrored to a LiveData and saved after every change, all under mHintMonitor. Statistic reads and
 * writes run on the AsyncService executor inside database transactions, so they finish after the
 * calling method returns. Subclasses choose whether a larger score is better, which steers both
 * the high-score check and the database update.
 */
package ch.zenreren.puzzle.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.Statistic;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.util.ResultCallback;

import dagger.Lazy;

public abstract class GameService implements IGameService {

    protected static final String SETTINGS_HINTS_NAME = "hints";
    protected static final String SETTINGS_HINTS_KEY_AVAILABLE_HINTS = "availableHints";

    protected final AsyncService mAsyncService;
    protected final Lazy<PlayGamesService> mPlayGamesService;
    protected final Lazy<StatisticDatabase> mStatisticDatabase;

    protected GameApplication mContext;
    /**
     * -1 means not yet loaded; initializeHints replaces it with a value of 0 or more.
     */
    private int mHints = -1;
    private final MutableLiveData<Integer> mAvailableHints = new MutableLiveData<>(-1);
    /**
     * Guards the hint fields; the high-score methods synchronize on the instance instead.
     */
    protected final Object mHintMonitor = new Object();

    protected GameService(GameApplication context, AsyncService asyncService,
                       Lazy<PlayGamesService> playGamesService,
                       Lazy<StatisticDatabase> statisticDatabase) {
        this.mContext = context;
        this.mAsyncService = asyncService;
        this.mStatisticDatabase = statisticDatabase;
        this.mPlayGamesService = playGamesService;
    }

    @Override
    public void clearStatistic(TableStatistic statistic) {
        mAsyncService.execute(()-> {
            mStatisticDatabase.get().runInTransaction(()-> {
                // Resets moves, time and points to zero, in the same argument order that
                // updateStatistic uses.
                mStatisticDatabase.get().statisticDao().update(statistic.getTableId(), 0, 0, 0);
            });
        });
    }

    public void decreaseHints() {
        synchronized(mHintMonitor) {
            initializeHints();

            // Clamps at zero: 1 becomes 0, and 0 stays 0.
            if (mHints <= 0) {
                mHints = 0;
                // postValue delivers on the main thread later, so the LiveData can lag behind
                // mHints briefly.
                mAvailableHints.postValue(0);
            } else {
                --mHints;
                mAvailableHints.postValue(mHints);
            }

            saveHints();
        }
    }

    protected abstract boolean getHighScoreMoreIsBetter();

    public int getHints() {
        synchronized(mHintMonitor) {
            initializeHints();

            return mHints;
        }
    }

    public LiveData<Integer> getHintsLiveData() {
        synchronized(mHintMonitor) {
            initializeHints();

            // Loading first ensures observers eventually receive the stored balance instead of the
            // initial -1.
            return mAvailableHints;
        }
    }

    public void increaseHints(int moreHints) {
        synchronized(mHintMonitor) {
            initializeHints();

            mHints += moreHints;
            mAvailableHints.postValue(mHints);

            saveHints();
        }
    }

    protected void initializeHints() {
        synchronized(mHintMonitor) {
            if (mHints >= 0) {
                return;
            }

            SharedPreferences settings = mContext.getSharedPreferences(SETTINGS_HINTS_NAME,
                    Context.MODE_PRIVATE);
            // An absent key yields 10 starting hints, and a negative stored value is clamped to 0.
            mHints = settings.getInt(SETTINGS_HINTS_KEY_AVAILABLE_HINTS, 10);
            if (mHints < 0) {
                mHints = 0;
            }
            mAvailableHints.postValue(mHints);

            // Writes back at once so that a defaulted or clamped value is persisted.
            saveHints();
        }
    }

    @Override
    public synchronized boolean isNewHighScore(TableStatistic statistic) {
        long score = statistic.getValue(getHighScoreType());
        long highScore = statistic.getHighScore().getValue();

        if (getHighScoreMoreIsBetter()) {
            // Strictly greater wins; equal scores are not new high scores.
            return highScore < score;
        }

        // When less is better, a stored high score of 0 or below means none exists yet, so any
        // score counts. With none stored, a score of 95 is new; with 120 stored, 95 is new but 130
        // is not.
        return highScore > score || highScore <= 0;
    }

    @Override
    public void loadStatistic(int tableId, ResultCallback<Statistic> callback) {
        mAsyncService.execute(() -> {
            return mStatisticDatabase.get().runInTransaction(() -> {
                return mStatisticDatabase.get().statisticDao().loadByTableId(tableId);
            });
        }, callback);
    }

    protected void reportPlayGamesScore(TableStatistic statistic) {
        mPlayGamesService.get().updateScores(statistic.getTableId(), statistic.getMoves(),
                statistic.getTimeMillis(), statistic.getPoints().getValue());
    }

    protected void saveHints() {
        // Java monitors are reentrant, so callers already holding mHintMonitor can call this.
        synchronized(mHintMonitor) {
            SharedPreferences settings = mContext.getSharedPreferences(SETTINGS_HINTS_NAME,
                    Context.MODE_PRIVATE);
            settings.edit().putInt(SETTINGS_HINTS_KEY_AVAILABLE_HINTS, mHints).apply();
        }
    }

    public void setHints(int hints) {
        synchronized(mHintMonitor) {
            initializeHints();
            mHints = hints;
            mAvailableHints.postValue(mHints);
            saveHints();
        }
    }

    protected void updateHighScore(int tableId, long score) {
        Runnable action;

        if (getHighScoreMoreIsBetter()) {
            // The DAO method is chosen here, before the task is queued.
            action = () -> mStatisticDatabase.get().statisticDao().updateHighScoreMoreBetter(tableId, score);
        } else {
            action = () -> mStatisticDatabase.get().statisticDao().updateHighScoreLessBetter(tableId, score);
        }

        mAsyncService.execute(()-> {
            mStatisticDatabase.get().runInTransaction(action);
        });
    }

    @Override
    public synchronized void updateHighScore(TableStatistic statistic) {
        updateHighScore(statistic, statistic.getValue(getHighScoreType()));
        // Play Games receives the scores even when no new high score was set.
        reportPlayGamesScore(statistic);
    }

    protected void updateHighScore(TableStatistic statistic, long score) {
        if (isNewHighScore(statistic)) {
            updateHighScore(statistic.getTableId(), score);
            // The in-memory high score changes now, while the database write is still queued.
            statistic.setHighScore(score);
        }
    }

    @Override
    public void updateStatistic(TableStatistic statistic) {
        mAsyncService.execute(()-> {
            mStatisticDatabase.get().runInTransaction(() -> {
                mStatisticDatabase.get().statisticDao().update(statistic.getTableId(),
                        statistic.getMoves(), statistic.getTimeMillis(), statistic.getPoints().getValue());
            });
        });


    }

}
