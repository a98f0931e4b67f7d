package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play Games (com.google.android.gms.games.Games and the clients it gives),
 * which cannot be reached here. For each signed-in account it keeps in memory, for the run, the
 * submitted leaderboard scores and the unlocked and incremented achievements, and writes each of
 * these calls to the log. The Play Games screens do not exist here: their intents only name what
 * they would show. Popups show nothing.
 */
public final class Games {
    private static final String LOG_NAME = "PlayGames";
    private static final Map<GoogleSignInAccount, Player> sPlayers = new WeakHashMap<>();

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return player(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return player(account);
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return player(account);
    }

    private static synchronized Player player(GoogleSignInAccount account) {
        Player player = sPlayers.get(account);
        if (player == null) {
            player = new Player();
            sPlayers.put(account, player);
        }
        return player;
    }

    public interface AchievementsClient {
        void increment(String id, int numSteps);

        void unlock(String id);

        Task<Intent> getAchievementsIntent();
    }

    public interface LeaderboardsClient {
        Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection);

        void submitScore(String leaderboardId, long score);

        Task<Intent> getLeaderboardIntent(String leaderboardId);

        Task<Intent> getAllLeaderboardsIntent();
    }

    public interface AnnotatedData<T> {
        T get();
    }

    /**
     * What Play Games keeps of one player
     */
    private static final class Player implements AchievementsClient, LeaderboardsClient, GamesClient {
        private final Map<String, Long> mScores = new HashMap<>();
        private final Map<String, Integer> mSteps = new HashMap<>();
        private final Set<String> mUnlocked = new HashSet<>();

        @Override
        public synchronized void increment(String id, int numSteps) {
            // Steps add up without limit and never unlock the achievement, whereas Play Games caps
            // them at the achievement's total and unlocks it there.
            mSteps.merge(id, numSteps, Integer::sum);
            Log.i(LOG_NAME, "increment " + id + ": " + numSteps);
        }

        @Override
        public synchronized void unlock(String id) {
            mUnlocked.add(id);
            Log.i(LOG_NAME, "unlock " + id + ": unlocked");
        }

        @Override
        public Task<Intent> getAchievementsIntent() {
            return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
        }

        @Override
        public synchronized Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
            // span and leaderboardCollection are ignored, whereas Play Games answers for the time
            // span and collection asked for.
            Long kept = mScores.get(leaderboardId);
            Log.i(LOG_NAME, "loadCurrentPlayerLeaderboardScore " + leaderboardId + ": " + (kept != null ? kept : "no score"));
            LeaderboardScore score = kept != null ? () -> kept : null;
            return Task.forResult(() -> score);
        }

        @Override
        public synchronized void submitScore(String leaderboardId, long score) {
            // Each submission replaces the kept score, even with a worse one, whereas Play Games
            // keeps the player's best.
            mScores.put(leaderboardId, score);
            Log.i(LOG_NAME, "submitScore " + leaderboardId + ": " + score);
        }

        @Override
        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
        }

        @Override
        public Task<Intent> getAllLeaderboardsIntent() {
            return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS"));
        }

        @Override
        public void setViewForPopups(View view) {
        }

        @Override
        public void setGravityForPopups(int gravity) {
        }
    }
}
