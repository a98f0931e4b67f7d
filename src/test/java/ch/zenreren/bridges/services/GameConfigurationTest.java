/*
 * Checks that a field turned into a share code and parsed back is the same field, and that codes
 * which are too short or made with a different first argument to ShareCode are refused with
 * ParseException.
 */
package ch.zenreren.bridges.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ch.zenreren.puzzle.game.ShareCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class GameConfigurationTest {

    @Test
    public void shareCodeGivesBackTheSameField() throws ParseException {
        // The field is indexed [x][y]: four columns of three cells, hence width 4 and height 3
        // after parsing.
        int[][] field = {{1, 0, 3}, {0, 8, 0}, {2, 0, 4}, {0, 0, 6}};
        String code = new GameConfiguration(field).getConfigurationCode().getCode();

        GameConfiguration parsed = GameConfiguration.parseGameConfiguration(ShareCode.parseCode(code));

        assertEquals(4, parsed.getWidth());
        assertEquals(3, parsed.getHeight());
        for (int x = 0; x < field.length; x++) {
            assertArrayEquals(field[x], parsed.getField()[x]);
        }
    }

    @Test
    public void newerOrShortCodesAreRefused() {
        // Made with 2 instead of 1 but otherwise parseable, so only that value causes the refusal.
        ShareCode newer = new ShareCode(2);
        newer.pushValue(0, 6);
        newer.pushValue(0, 6);
        assertThrows(ParseException.class, () -> GameConfiguration.parseGameConfiguration(
                ShareCode.parseCode(newer.getCode())));

        // Carries a single value, fewer than parseGameConfiguration needs, which gives the second
        // refusal.
        ShareCode tooShort = new ShareCode(1);
        tooShort.pushValue(3, 6);
        assertThrows(ParseException.class, () -> GameConfiguration.parseGameConfiguration(
                ShareCode.parseCode(tooShort.getCode())));
    }
}
