/*
 * Checks how the repository reads achievement and leaderboard definitions: achievements for a
 * table, leaderboards for a table or a statistic type, and what happens when no resource is
 * available. The first test builds the repository through its generated factory with the
 * application. The second builds it by hand and injects only the context.
 */
package ch.zenreren.bridges.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.zenreren.puzzle.GameApplication;
import ch.zenreren.puzzle.data.Achievement;
import ch.zenreren.puzzle.data.Leaderboard;
import ch.zenreren.puzzle.data.PlayGamesRepository_MembersInjector;
import ch.zenreren.puzzle.data.StatisticType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesRepositoryTest {

    @Test
    public void readsAchievementsAndLeaderboardsByTableAndType() {
        // Built as the app's component builds it (PlayGamesRepository_Factory with the application).
        PlayGamesRepository repository = PlayGamesRepository_Factory.create(
                () -> (GameApplication) RuntimeEnvironment.getApplication()).get();

        // Achievements of table 0 count for every table.
        List<Achievement> mini = new ArrayList<>(repository.getAchievements(1));
        // The list is compared in the order the repository returns it, so this also fixes the
        // order: the two achievements valid for every table come first, then the Mini ones.
        assertEquals(Arrays.asList("achievement_first_puzzle", "achievement_bridge_builder",
                "achievement_solved_mini", "achievement_fast_mini"), achievementIds(mini));
        assertTrue(mini.get(1).isIncremental());
        // The fourth entry is the timed one, and 30000 is the exact value it carries.
        assertEquals(StatisticType.TIME, mini.get(3).getType());
        assertEquals(30000, mini.get(3).getValue());

        // Leaderboards match their table exactly.
        List<Leaderboard> medium = new ArrayList<>(repository.getLeaderboards(3));
        // Table 3 yields exactly one leaderboard; those of other tables are not mixed in.
        assertEquals(1, medium.size());
        assertEquals("leaderboard_time_medium", medium.get(0).getPlayId());
        assertEquals(StatisticType.TIME, medium.get(0).getType());

        // A lookup by statistic type is not limited to one table: five TIME leaderboards exist
        // across all tables, and there are none of type GAMES.
        assertEquals(5, repository.getLeaderboards(StatisticType.TIME).size());
        assertTrue(repository.getLeaderboards(StatisticType.GAMES).isEmpty());
    }

    @Test
    public void missingRawResourcesGiveEmptyLists() {
        // Both resource-id getters return 0, which Android never assigns to a resource, so both
        // reads find nothing.
        ch.zenreren.puzzle.data.PlayGamesRepository repository = new ch.zenreren.puzzle.data.PlayGamesRepository() {
            @Override
            protected int getAchievementJsonResourceId() {
                return 0;
            }

            @Override
            protected int getLeaderboardJsonResourceId() {
                return 0;
            }
        };
        // An instance made with new gets nothing injected, so the application context the factory
        // would supply is set by hand before any read.
        PlayGamesRepository_MembersInjector.injectMContext(repository,
                (GameApplication) RuntimeEnvironment.getApplication());

        assertTrue(repository.getAchievements(1).isEmpty());
        assertTrue(repository.getLeaderboards(1).isEmpty());
        assertTrue(repository.getLeaderboards(StatisticType.TIME).isEmpty());
    }

    /**
     * Keeps iteration order so that list equality also checks order.
     */
    private static List<String> achievementIds(Collection<Achievement> achievements) {
        List<String> ids = new ArrayList<>();
        for (Achievement achievement : achievements) {
            ids.add(achievement.getPlayId());
        }
        return ids;
    }
}
