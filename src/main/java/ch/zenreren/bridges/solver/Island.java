/*
 * Keeps a puzzle island's bridge budget for a solver in two layers. The committed layer holds
 * settled state. The hypothetical layer is a copy of the committed layer plus trial changes.
 * Bridges are filed by the direction in which they leave the island, and each one also sits in an
 * unfixed list per layer until updatedFixedBridge removes it. Committed changes overwrite the
 * hypothetical values, so reset(true) or a committed decrease throws away any trial work.
 * updateValues rebuilds both layers from the bridges' own weights.
 */
package ch.zenreren.bridges.solver;

import ch.zenreren.bridges.viewmodel.IIsland;
import ch.zenreren.puzzle.game.Direction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

public class Island<B extends Bridge<?>> implements IIsland {

    protected int mExpectedWeight;
    protected int mRemainingWeight = 0;
    /**
     * Starts equal to the committed remainder and drifts from it only through hypothetical
     * decreases.
     */
    protected int mHypotheticalRemainingWeight = 0;
    /**
     * Holds at most one bridge per direction, and a later bridge in the same direction replaces
     * the entry; the TreeMap follows Direction's natural ordering, which getBridges and reset
     * iterate in.
     */
    protected SortedMap<Direction, B> mBridges = new TreeMap<>();
    protected ArrayList<B> mUnfixedBridges = new ArrayList<>();
    protected ArrayList<B> mHypotheticallyUnfixedBridges = new ArrayList<>();
    protected final int mX;
    protected final int mY;

    public Island(final int x, final int y) {
        this(x, y, 0);
    }

    public Island(final int x, final int y, final int expectedWeight) {
        mX = x;
        mY = y;
        setExpectedWeight(expectedWeight);
    }

    protected void decreaseRemainingWeight(int weightDiff, boolean isHypothetically) {
        if (isHypothetically) {
            this.mHypotheticalRemainingWeight -= weightDiff;
        } else {
            // A committed change also overwrites the hypothetical weight with the new committed
            // value; for example, remaining 4 and hypothetical 2, decreased by 1, leave both at 3.
            this.mHypotheticalRemainingWeight = (this.mRemainingWeight -= weightDiff);
        }
    }

    @Override
    public B getBridge(final Direction direction) {
        return mBridges.get(direction);
    }

    public Collection<B> getBridges() {
        return mBridges.values();
    }

    @Override
    public int getExpectedWeight() {
        return mExpectedWeight;
    }

    public int getRemainingWeight(boolean isHypothetically) {
        if (isHypothetically) {
            return mHypotheticalRemainingWeight;
        } else {
            return mRemainingWeight;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this island's state.
     */
    public ArrayList<B> getUnfixedBridges(boolean includeHypothetically) {
        if (includeHypothetically) {
            return mHypotheticallyUnfixedBridges;
        } else {
            return mUnfixedBridges;
        }
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    public boolean isSatisfied(boolean isHypothetically) {
        if (isHypothetically) {
            // Zero or less counts as satisfied, so an island that holds more weight than expected
            // is also reported as satisfied.
            return mHypotheticalRemainingWeight <= 0;
        } else {
            return mRemainingWeight <= 0;
        }
    }

    public void reset(boolean isHypothetically) {
        if (!isHypothetically) {
            mRemainingWeight = mExpectedWeight;
            // A full reset treats every registered bridge as unfixed again and restores the
            // expected weight.
            mUnfixedBridges = new ArrayList<>(mBridges.values());
        }
        // Both kinds of reset end by copying the committed layer into the hypothetical one.
        mHypotheticalRemainingWeight = mRemainingWeight;
        mHypotheticallyUnfixedBridges = new ArrayList<>(mUnfixedBridges);
    }

    public void setBridge(final B bridge) {
        Direction direction;
        // Equal x ends mean a vertical bridge, and the direction is judged against the island's
        // own coordinates; for example, an island at (3,5) with bridge (3,1)-(3,5) gets TOP
        // because 5 is at least both y values, while bridge (3,5)-(3,9) gets BOTTOM.
        if (bridge.getX() == bridge.getX2()) {
            if (mY >= bridge.getY() && mY >= bridge.getY2()) {
                direction = Direction.TOP;
            } else {
                direction = Direction.BOTTOM;
            }
        } else {
            if (mX >= bridge.getX() && mX >= bridge.getX2()) {
                direction = Direction.LEFT;
            } else {
                direction = Direction.RIGHT;
            }
        }
        mBridges.put(direction, bridge);
        mUnfixedBridges.add(bridge);
    }

    protected void setExpectedWeight(int expectedWeight) {
        mExpectedWeight = expectedWeight;
        mRemainingWeight = expectedWeight;
        mHypotheticalRemainingWeight = expectedWeight;
    }

    @Override
    public String toString() {
        return String.format("Island at coordinate [%d/%d]", mX, mY);
    }

    public void updateValues() {
        // Recomputes from the bridges: each committed weight is subtracted from the committed
        // remainder, and each hypothetical weight from the hypothetical one.
        mHypotheticalRemainingWeight = mRemainingWeight = mExpectedWeight;
        mUnfixedBridges = new ArrayList<>();
        mHypotheticallyUnfixedBridges = new ArrayList<>();
        for (B bridge : mBridges.values()) {
            mRemainingWeight -= bridge.getWeight(false);
            mHypotheticalRemainingWeight -= bridge.getWeight(true);
            if (!bridge.isFixed()) {
                mUnfixedBridges.add(bridge);
                // A bridge is hypothetically unfixed only if it is unfixed in both layers.
                if (!bridge.isFixed(true)) {
                    mHypotheticallyUnfixedBridges.add(bridge);
                }
            }
        }
    }

    public void updatedFixedBridge(Bridge<?> bridge, boolean isHypothetically) {
        if (!isHypothetically) {
            mUnfixedBridges.remove(bridge);
        }
        // Removal uses equals; a committed fix removes the bridge from both lists, a hypothetical
        // fix only from the hypothetical list.
        mHypotheticallyUnfixedBridges.remove(bridge);
    }
}
