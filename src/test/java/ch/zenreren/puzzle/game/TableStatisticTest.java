/*
 * Loads the high score of a table with no stored statistic into the statistic of a running game.
 * The high score must fall to 0 while moves and points stay as they were. The game on table 1 is
 * opened and awaited as in GamePlayTest, then its statistic is changed before the load.
 */
package ch.zenreren.puzzle.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.bridges.view.GamePlayTest;
import ch.zenreren.bridges.viewmodel.GameViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableStatisticTest {

    @Test
    public void aHighScoreWithoutRecordIsZeroAndLeavesTheGameAsItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("EXTRA_TABLE_ID", 1);
        GameViewModel model = Robolectric.buildActivity(GameActivity.class, intent).setup().get().getViewModel();
        GamePlayTest.waitFor(() -> model.getTableId().getValue() == 1 && !model.getIsProcessing().getValue());
        TableStatistic statistic = model.getStatistic();
        // The assertions below show this call counting one move and five points.
        statistic.increaseMoves(5);
        // A non-zero value, so that a reset to 0 can be seen.
        statistic.setHighScore(1234L);

        // No statistic is stored for table 9.
        boolean[] finished = {false};
        statistic.loadHighScore(9, () -> finished[0] = true);
        GamePlayTest.waitFor(() -> finished[0]);
        assertEquals(0L, (long) statistic.getHighScore().getValue());
        assertEquals(1, statistic.getMoves());
        assertEquals(5, (int) statistic.getPoints().getValue());
    }
}
