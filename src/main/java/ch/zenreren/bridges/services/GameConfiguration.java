/*
 * Holds the size of a bridges board and, optionally, the expected weight of each cell, and
 * converts that board to and from a compact ShareCode bit string. A board comes from dimensions
 * alone, from a raw weight grid, or from a grid of Island objects, and a weight of 0 marks an
 * empty cell. parseGameConfiguration reads the dimensions first and then the cells from last to
 * first, the reverse of the order in which getConfigurationCode writes them.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.game.ShareCode;

import java.text.ParseException;

public class GameConfiguration extends ch.zenreren.puzzle.game.GameConfiguration
{
    private final static int VERSION = 1;

    protected boolean mEnableAdvancedMethods;
    /**
     * The first index is the column (width) and the second is the row (height). The field is null
     * when the board is built from dimensions only.
     */
    protected final int[][] mField;

    public GameConfiguration(int gameWidth, int gameHeight, boolean enableAdvancedMethods) {
        super(0, gameWidth, gameHeight);
        mEnableAdvancedMethods = enableAdvancedMethods;
        mField = null;
    }

    /**
     * The grid needs at least one column, since the height is read from field[0]. The array is
     * kept as given, not copied.
     */
    public GameConfiguration(int[][] field) {
        super(0, field.length, field[0].length);
        mEnableAdvancedMethods = true;
        mField = field;
    }

    public GameConfiguration(int tableId, Island[][] field) {
        super(tableId, field.length, field[0].length);
        mEnableAdvancedMethods = true;
        // Cells whose Island is null keep Java's default 0, which the encoding treats as empty.
        mField = new int[mWidth][mHeight];
        for (int i = 0; i < mField.length; i++) {
            for (int j = 0; j < mField[0].length; j++) {
                Island island = field[i][j];
                if (island != null) {
                    mField[i][j] = island.getExpectedWeight();
                }
            }
        }
    }

    public static GameConfiguration parseGameConfiguration(ShareCode shareCode)
            throws ParseException {
        // Twelve bits is the smallest acceptable code: six bits for the width plus six for the
        // height.
        if (shareCode.getBitCount() < 12) {
            throw new ParseException(String.format("Invalid code length. " +
                            "(Current protocol version: %d, Current length: %d, " +
                            "Expected length: %d, Code: %s)",
                    VERSION, shareCode.getBitCount(), 12, shareCode), 0);
        }

        if (shareCode.getVersion() > VERSION) {
            throw new ParseException(String.format("Invalid version number %d. " +
                            "(Current protocol version: %d)",
                    shareCode.getVersion(), VERSION), 0);
        }

        // Width is popped first because getConfigurationCode pushes it last. Six bits allow values
        // 0 to 63, and 0 is rejected here.
        int width = shareCode.popValue(6);
        if (width == 0) {
            throw new ParseException(String.format("Invalid width 0. (Code: %s)", shareCode), 0);
        }
        int height = shareCode.popValue(6);
        int[][] result = new int[width][height];
        // Reverse compression order in order to write it down.
        for (int i = width - 1; i >= 0; i--) {
            for (int j = height - 1; j >= 0; j--) {
                // A single 0 bit marks an empty cell. A 1 bit is followed by three bits holding
                // the weight minus one. For example, package 1010 leaves 010 = 2, which gives
                // weight 3.
                int value = shareCode.popValue(1);
                if (value != 0) {
                    value = shareCode.popValue(3) + 1;
                }
                result[i][j] = value;
            }
        }
        return new GameConfiguration(result);
    }

    @Override
    public ShareCode getConfigurationCode() {
        // NOTE: Compression format:
        //      For each Field:
        //          0: Empty
        //          1vvv: The expected weight is (v + 1)
        //      Add field height and width (6 bits each).
        ShareCode cc = new ShareCode(getCurrentShareCodeVersion());

        // Add all non-empty fields as 4 bit packages (7 + weight, so the leading bit is 1).
        for (int i = 0; i < mField.length; i++) {
            for (int j = 0; j < mField[0].length; j++) {
                int w = mField[i][j];
                if (w > 0) {
                    // Adding 7 sets the top bit of the 4-bit package and leaves w - 1 in the low
                    // three bits. For example, w = 3 gives 10 = 1010. This fits only weights 1 to
                    // 8.
                    cc.pushValue(7 + w , 4); // 4 bit package
                } else {
                    cc.pushValue(0, 1); // Encoding for 0
                }
            }
        }

        // Add field information.
        cc.pushValue(mHeight, 6);
        // Height is pushed before width, so the parser, which reads in reverse, gets the width
        // first.
        cc.pushValue(mWidth, 6);

        return cc;
    }

    @Override
    public int getCurrentShareCodeVersion() {
        return VERSION;
    }

    public int[][] getField() {
        return mField;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getTableId() {
        return mTableId;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    public boolean isEnableAdvancedMethods() {
        return mEnableAdvancedMethods;
    }
}
