/*
 * Supplies this game's raw achievements and leaderboards JSON resource ids to the shared base
 * repository.
 */
package ch.zenreren.bridges.data;

import ch.zenreren.bridges.R;

public class PlayGamesRepository extends ch.zenreren.puzzle.data.PlayGamesRepository {
    @Override
    protected int getAchievementJsonResourceId() {
        return R.raw.achievements;
    }

    @Override
    protected int getLeaderboardJsonResourceId() {
        return R.raw.leaderboards;
    }
}
