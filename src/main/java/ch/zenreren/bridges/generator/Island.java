/*
 * Stores an island's grid position and at most one bridge per direction in a sorted map. Its
 * expected weight is the sum of its bridges' current weights, so it follows whatever weights have
 * been set.
 */
package ch.zenreren.bridges.generator;

import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.game.Direction;

import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implementation of the island object
 */
public class Island implements IIsland {
    private final int mX, mY;
    private SortedMap<Direction, Bridge> mBridges = new TreeMap<>();

    public Island(int x, int y) {
        mX = x;
        mY = y;
    }

    @Override
    public Bridge getBridge(Direction dir) {
        if (!mBridges.containsKey(dir)) {
            return null;
        }

        return mBridges.get(dir);
    }

    public int getBridgeWeight() {
        int sum = 0;

        for (Bridge b: mBridges.values()) {
            sum += b.getCurrentWeight();
        }

        return sum;
    }

    public Collection<Bridge> getBridges() {
        // This is a live view of the map, so bridges stored later by setBridge show up in a
        // collection obtained earlier.
        return mBridges.values();
    }

    @Override
    public int getExpectedWeight() {
        return getBridgeWeight();
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    public void setBridge(Bridge bridge) {
        // Equal X on both ends means a vertical bridge. If this island's Y is at least both ends'
        // Y, the bridge is stored under TOP; for example, island (2,5) with bridge (2,1)-(2,5)
        // gets TOP, while island (2,1) gets BOTTOM. Horizontal bridges map to LEFT or RIGHT the
        // same way. put replaces any bridge already stored on that side.
        if (bridge.getX() == bridge.getX2()) {
            if (mY >= bridge.getY() && mY >= bridge.getY2()) {
                mBridges.put(Direction.TOP, bridge);
            } else {
                mBridges.put(Direction.BOTTOM, bridge);
            }
        } else {
            if (mX >= bridge.getX() && mX >= bridge.getX2()) {
                mBridges.put(Direction.LEFT, bridge);
            } else {
                mBridges.put(Direction.RIGHT, bridge);
            }
        }
    }
}
