package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for the Play Games leaderboard variant constants
 * (com.google.android.gms.games.leaderboard.LeaderboardVariant), with the library's values.
 */
public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
