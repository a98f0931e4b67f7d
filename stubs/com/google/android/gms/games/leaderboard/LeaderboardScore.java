package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for a Play Games leaderboard score (com.google.android.gms.games.leaderboard.LeaderboardScore),
 * which cannot be reached here.
 */
public interface LeaderboardScore {
    long getRawScore();
}
