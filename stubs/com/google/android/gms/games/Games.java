package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play Games (com.google.android.gms.games.Games and the clients it gives),
 * which cannot be reached here. The clients need a signed-in account, and nobody is ever signed
 * in here (see GoogleSignIn), so they are never reached.
 */
public final class Games {
    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        throw notSignedIn();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        throw notSignedIn();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        throw notSignedIn();
    }

    private static IllegalStateException notSignedIn() {
        return new IllegalStateException("Play Games is not available here: nobody is signed in");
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
}
