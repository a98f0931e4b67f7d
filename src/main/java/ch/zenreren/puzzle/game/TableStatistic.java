package ch.zenreren.puzzle.game;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.puzzle.data.StatisticType;
import ch.zenreren.puzzle.services.GameService;
import ch.zenreren.puzzle.services.PlayGamesService;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Moves, elapsed time and points for one table, stored through GameService. mStart is null while
 * the timer is stopped, and mTime holds only finished intervals. MutableLiveData.setValue must run
 * on the main thread, so the methods that set values, and the load callbacks, must too.
 */
public class TableStatistic {
    protected final String LOG_NAME = "TableStatistic";

    @Inject
    protected Lazy<PlayGamesService> mPlayGamesService;
    @Inject
    protected Lazy<GameService> mGameService;

    protected int mMoves = 0;
    protected long mTime = 0;

    /**
     * Contains the current high score used by this table instance
     */
    protected final MutableLiveData<Long> mHighScore = new MutableLiveData<>();

    protected final MutableLiveData<Integer> mPoints = new MutableLiveData<>();

    protected final MutableLiveData<Boolean> mShowHighScore = new MutableLiveData<>(true);

    protected Long mStart = null;
    protected int mTableId;

    /**
     * Points and the high score start at 0 so that getValue can unbox them.
     */
    public TableStatistic() {
        mPoints.setValue(0);
        mHighScore.setValue(0L);
    }

    /**
     * Clears the statistic
     */
    public void clear() {
        clear(true);
    }

    /**
     * Clears the statistic
     *
     * @param store True when cleared data should be stored
     */
    public synchronized void clear(boolean store) {
        mMoves = 0;
        mTime = 0;
        mPoints.setValue(0);
        mStart = null;

        // With store false nothing is written; load relies on this to avoid overwriting the stored
        // record before it has been read.
        if (store) {
            mGameService.get().updateStatistic(this);
        }

        Log.d(LOG_NAME, "Cleared");
    }

    public synchronized LiveData<Long> getHighScore() {
        return mHighScore;
    }

    public synchronized int getMoves() {
        return mMoves;
    }

    public synchronized LiveData<Integer> getPoints() {
        return mPoints;
    }

    public LiveData<Boolean> getShowHighScore() {
        return mShowHighScore;
    }

    public int getTableId() {
        return mTableId;
    }

    /**
     * Gets the time (in ms) spent in the game
     */
    public synchronized long getTimeMillis() {
        long currentTime = mTime;

        // Add current time if timer has started
        if (mStart != null) {
            // Adds the running interval without moving it into mTime.
            currentTime += System.currentTimeMillis() - mStart;
        }

        return currentTime;
    }

    /**
     * Gets the value of a specific statistic type
     *
     * @param statisticType The type to get the values for
     * @return The value
     */
    @SuppressWarnings("ConstantConditions")
    public synchronized long getValue(StatisticType statisticType) {
        switch (statisticType) {
            case MOVES:
                return getMoves();

            case TIME:
                return getTimeMillis();

            case POINTS:
                return getPoints().getValue();

            case GAMES:
                Log.w(LOG_NAME, "Number of games are currently not managed by " + TableStatistic.class.getName());
                return 1;

            default:
                Log.w(LOG_NAME, String.format("Statistic type %s is unknown by %s", statisticType.toString(), TableStatistic.class.getName()));
                return 0;
        }
    }

    /**
     * Increases the number of moves
     */
    public synchronized void increaseMoves() {
        increaseMoves(0);
    }

    /**
     * Increases the number of moves
     *
     * @param points The points to add (irrespective of them are positive or negative)
     */
    public synchronized void increaseMoves(int points) {
        // start() must run first because it guarantees mStart is set, so the unboxing below cannot
        // fail. The running interval is then folded into mTime and the timer restarted, so the
        // stored time is current.
        start();

        // Increase
        ++mMoves;
        mPoints.setValue(mPoints.getValue() + points);
        long previousStart = mStart;
        mStart = System.currentTimeMillis();
        mTime += mStart - previousStart;

        // Update statistic
        mGameService.get().updateStatistic(this);

        Log.d(LOG_NAME, String.format("Moves increased (Moves: %d, Time (ms): %d, Points: %d)", mMoves, mTime, mPoints.getValue()));
    }

    public synchronized boolean isStarted() {
        return mStart != null;
    }

    /**
     * Loads a statistic for the given table id
     */
    public void load(int tableId, Runnable onFinished) {
        synchronized (this) {
            // Resets the counters without writing zeros over the stored record.
            clear(false);
            mTableId = tableId;
        }

        // Show high score only for table ids other than 0
        mShowHighScore.setValue(tableId != 0);

        mGameService.get().loadStatistic(tableId, statistic -> {
            synchronized (TableStatistic.this) {
                // In case no statistic was found, insert default (with table id)
                if (statistic == null) {
                    // No record yet: the zeroed statistic is stored under the new table id.
                    mGameService.get().updateStatistic(TableStatistic.this);
                } else {
                    // Load statistic
                    mMoves = statistic.moves;
                    mTime = statistic.time;
                    mPoints.setValue(statistic.points);
                    mHighScore.setValue(statistic.highScore);

                    Log.d(LOG_NAME, String.format("Statistic loaded (Moves: %d, Time (ms): %d, Points: %d, High score: %d)", mMoves, mTime, mPoints.getValue(), mHighScore.getValue()));
                }
            }

            // To let the calling instance know something happened
            if (onFinished != null) {
                // Runs outside the lock.
                onFinished.run();
            }
        });
    }

    /**
     * Loads the high score for the given table id
     *
     * @param tableId    The id to set
     * @param onFinished Called when the high score was loaded
     */
    public void loadHighScore(int tableId, Runnable onFinished) {
        synchronized (TableStatistic.this) {
            mTableId = tableId;
        }

        // Show high score only for table ids other than 0
        mShowHighScore.setValue(tableId != 0);

        // Table id 0 has no high score that could be shown
        if(tableId == 0) {
            // Table 0 returns here without loading anything and without calling onFinished.
            mHighScore.setValue(0L);
            return;
        }

        mGameService.get().loadStatistic(tableId, statistic -> {
            synchronized (TableStatistic.this) {
                // In case no statistic was found, there is no high score yet
                if (statistic == null) {
                    mHighScore.setValue(0L);
                } else {
                    // Load high score statistic
                    mHighScore.setValue(statistic.highScore);

                    Log.d(LOG_NAME, String.format("Statistic loaded high score: %d", mHighScore.getValue()));
                }
            }

            // To let the calling instance know something happened
            if (onFinished != null) {
                onFinished.run();
            }
        });
    }

    public synchronized void reset() {
        // Same as clear(): the counters are reset and stored.
        clear();
    }

    /**
     * Sets the high score
     */
    public void setHighScore(long highScore) {
        // Not synchronized, and the value is not stored here.
        mHighScore.setValue(highScore);
    }

    /**
     * Starts the measuring (only then the time is counted)
     * Only starts the timer if it wasn't already started
     */
    public synchronized void start() {
        // Ignore the start event if there already started
        if (mStart != null) {
            return;
        }

        mStart = System.currentTimeMillis();
        Log.d(LOG_NAME, "Time started");
    }

    /**
     * Stops the measuring (but does not reset the counters)
     */
    public synchronized void stop() {
        // Only a running timer is stopped and stored, so calling stop twice writes only once.
        if (mStart != null) {
            mTime += System.currentTimeMillis() - mStart;
            mStart = null;

            // Update statistic
            mGameService.get().updateStatistic(this);

            Log.d(LOG_NAME, String.format("Time stopped (Moves: %d, Time (ms): %d, Points: %d)", mMoves, mTime, mPoints.getValue()));
        }
    }
}
