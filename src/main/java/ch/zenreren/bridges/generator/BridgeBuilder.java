package ch.zenreren.bridges.generator;

import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.game.Direction;

import java.util.List;

/**
 * Creates all missing bridges on the board
 */
public abstract class BridgeBuilder<I extends IIsland> {
    protected List<I> mIslands;
    protected Object[][] mField;

    public BridgeBuilder(List<I> islands, Object[][] field) {
        mIslands = islands;
        mField = field;
    }

    public void buildAllPossibleBridges() {
        // Only TOP and LEFT are scanned. Island.setBridge stores each bridge as TOP or LEFT on
        // just one of its ends, so a bridge is found once.
        Direction[] directions = new Direction[]{Direction.TOP, Direction.LEFT};
        for (I island: mIslands) {
            for (int i = 0; i < directions.length; i++) {
                Direction dir = directions[i];

                // If there is a bridge, we take it.
                if (checkBridgeExists(island, dir)) {
                    continue;
                }

                // The scan starts two cells away, so the cell right next to the island is never
                // checked.
                int x = island.getX() + dir.getAddX() * 2;
                int y = island.getY() + dir.getAddY() * 2;
                // Only the lower bounds are checked, so the scanned directions must move toward
                // smaller coordinates.
                while (x >= 0 && y >= 0) {
                    Object o = mField[x][y];
                    // Non-island objects are passed over, and the scan stops at the first island
                    // it finds.
                    if (o instanceof IIsland) {
                        createBridge((I)o, island);
                        break;
                    }

                    x += dir.getAddX();
                    y += dir.getAddY();
                }
            }
        }
    }

    /**
     * Check if there is a bridge in the given direction
     * @param island the island to be checked in the given direction
     * @param direction the direction to be checked
     * @return true if a bridge exists in the given direction
     */
    protected abstract boolean checkBridgeExists(I island, Direction direction);

    /**
     * Creates a bridge between two islands
     */
    protected abstract void createBridge(I a, I b);
}
