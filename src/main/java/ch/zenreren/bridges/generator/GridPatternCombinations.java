package ch.zenreren.bridges.generator;

import android.util.Log;

import ch.zenreren.puzzle.game.Direction;

import java.util.Random;

/**
 * Tries to make the board more unique by modifying existing board.
 * It looks for four islands connected in a square pattern on three sides, which
 * doesn't allow for a unique solution, and changes the weights of those bridges.
 */
public class GridPatternCombinations {
    public static final String LOG_NAME = "GridPatternCombinations";

    protected final Random mRandom;
    protected final Object[][] mTable;

    protected GridPatternCombinations(Object[][] table, Random random) {
        this.mTable = table;
        this.mRandom = random;
    }

    /**
     * Sets the middle bridge to weight 2 and the two outer bridges to 1 and 2
     * @param firstOuter first outer bridge of the square
     * @param middle middle bridge of the square
     * @param secondOuter second outer bridge of the square
     */
    protected void changeBridgeWeights(Bridge firstOuter, Bridge middle, Bridge secondOuter) {
        // The middle bridge always becomes 2 and the outer pair always sums to 3. An outer bridge
        // already at 1 keeps 1; only when both are 2 does chance decide.
        middle.setWeight(2);

        if (firstOuter.getCurrentWeight() == 1 || (secondOuter.getCurrentWeight() == 2 && random50Percent())) {
            firstOuter.setWeight(1);
            secondOuter.setWeight(2);
        } else {
            firstOuter.setWeight(2);
            secondOuter.setWeight(1);
        }
    }

    /**
     * Checks whether there is free space between the two islands
     * @param a start island
     * @param b end island
     * @return true of there are no crossed islands
     */
    protected boolean checkEmptySpace(Island a, Island b) {
        // Islands that share neither a row nor a column can never be joined.
        if (a.getX() != b.getX() && a.getY() != b.getY()) {
            return false;
        }

        int dx = b.getX() - a.getX();
        if (dx != 0) {
            dx /= Math.abs(dx);
        }
        int dy = b.getY() - a.getY();
        if (dy != 0) {
            dy /= Math.abs(dy);
        }

        // The first cell checked is one diagonal step (dx, dy) from a. Example: a=(2,4), b=(2,1)
        // gives (2,3), (2,2), (2,1).
        int x = a.getX() + dx;
        int y = a.getY();
        while (true) {
            y += dy;

            if (x < 0 || x >= mTable.length || y < 0 || y >= mTable[0].length) {
                return false;
            }

            Object o = mTable[x][y];
            if (o != null) {
                // Any non-null cell ends the walk, and the result is true only when that cell is b
                // itself.
                return o == b;
            }

            x += dx;
        }
    }

    /**
     * Tries to solve the given island as start island for the non unique pattern
     * @return true if there was a combination, false otherwise
     */
    public boolean checkNonUniqueCombinations(Island island) {
        // A null island has no pattern, so it reports no change.
        if (island == null) {
            return false;
        }

        boolean changed = false;
        int orderStart = mRandom.nextInt(4); // Randomize the order of the starting directions.
        // Four steps from a random start cover every direction once. Example: orderStart=2 visits
        // orders 2, 3, 0, 1.
        for (int i = orderStart; i - orderStart < 4; i += 1) {
            Direction dir = Direction.getByOrder(i % 4);

            Bridge right = island.getBridge(dir);
            // The pattern needs a bridge in dir and none in the clockwise direction, which is
            // where the square's open side begins.
            if (right == null || island.getBridge(dir.getClockwise()) != null) {
                continue;
            }

            Island b = getNeighbour(island, right);
            Bridge top = b.getBridge(dir.getClockwise());
            // The middle bridge must have weight 1, because it is raised to 2.
            if (top == null || top.getCurrentWeight() != 1) {
                continue;
            }

            Island c = getNeighbour(b, top);
            Bridge left = c.getBridge(dir.getClockwise(2));
            // At least one outer bridge must already be 2 for the three-sided square to allow a
            // swapped solution.
            if (left == null || (right.getCurrentWeight() != 2 && left.getCurrentWeight() != 2)) {
                continue;
            }

            Island d = getNeighbour(c, left);
            Bridge ad = d.getBridge(dir.getClockwise(3));
            // The fourth side must have no bridge and a clear straight line, or the square is not
            // open there.
            if (ad == null && checkEmptySpace(island, d)) {
                // changed stays true once any direction matches, and several directions can be
                // rewritten in one call.
                changed = true;
                Log.d(LOG_NAME, String.format("Changing bridges on four island pattern ([%d/%d], [%d/%d], [%d/%d], [%d/%d])",
                        island.getX(), island.getY(), b.getX(), b.getY(), c.getX(), c.getY(), d.getX(), d.getY()));

                // Change the weights
                changeBridgeWeights(right, top, left);
            }
        }
        return changed;
    }

    protected Island getNeighbour(Island island, Bridge bridge) {
        // Returns the end of the bridge that is not island, whichever way round the bridge was
        // built.
        Island neighbour = bridge.getEnd();
        if (neighbour == island) {
            neighbour = bridge.getStart();
        }
        return neighbour;
    }

    /**
     * @return true with a probability of 50%
     */
    protected boolean random50Percent() {
        // nextDouble returns a value in [0, 1), so this is true for exactly half of that range.
        return mRandom.nextDouble() < 0.5;
    }
}
