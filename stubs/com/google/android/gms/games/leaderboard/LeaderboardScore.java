package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for a Play Games leaderboard score (com.google.android.gms.games.leaderboard.LeaderboardScore),
 * kept for a player by the Games stand-in.
 */
public interface LeaderboardScore {
    long getRawScore();
}
