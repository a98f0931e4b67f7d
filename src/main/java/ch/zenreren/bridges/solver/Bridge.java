package ch.zenreren.bridges.solver;

import android.util.Log;

import ch.zenreren.bridges.viewmodel.IBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A bridge between two islands with a weight from 0 to 2, kept both as real and hypothetical
 * values. After a reset the hypothetical values mirror the real ones.
 */
public class Bridge<I extends Island<?>> implements IBridge {

    protected static final String LOG_NAME = "TableSolver.Bridge";

    protected int mWeight = 0;
    protected int mHypotheticalWeight = 0;
    protected final boolean mIsHorizontal;
    /**
     * List of two Islands, starting with the island with lower
     * x and, if equal lower y.
     */
    protected final List<I> mIslands = new ArrayList<>(2);
    protected boolean mIsFixed = false;
    protected boolean mIsHypotheticallyFixed = false;

    public Bridge(I start, I end) {
        // Swaps only when start lies at or beyond end in both coordinates. Since one coordinate is
        // shared, start (3/1) and end (1/1) are stored as (1/1), (3/1).
        if (start.getX() >= end.getX() && start.getY() >= end.getY()) {
            mIslands.add(end);
            mIslands.add(start);
        } else {
            mIslands.add(start);
            mIslands.add(end);
        }
        // Same y means horizontal; any other pair counts as vertical.
        mIsHorizontal = start.getY() == end.getY();
    }

    /**
     * Gets the current weight of the bridge.
     *
     * @return the weight
     */
    @Override
    public int getCurrentWeight() {
        return mWeight;
    }

    /**
     * Yields the ending island of this bridge to the caller.
     *
     * @return the ending island of this bridge.
     */
    public I getEnd() {
        return mIslands.get(1);
    }

    /**
     * Returns all islands of the bridge.
     * The islands are in ascending order starting with the lowest x and y coordinates.
     *
     * @return A collection of Island objects with length 2.
     */
    public Collection<I> getIslands() {
        return mIslands;
    }

    /**
     * Gets the opposite island of the bridge when provided with an island of this bridge.
     *
     * @param from The island to be checked for.
     * @return the opposite island, or null if the provided island is not part of the bridge.
     */
    public I getOppositeIsland(I from) {
        for (I island : mIslands) {
            if (island != from) {
                return island;
            }
        }
        return null;
    }

    /**
     * Returns the starting island of this bridge to the caller.
     *
     * @return the starting island of this bridge.
     */
    public I getStart() {
        return mIslands.get(0);
    }

	/**
	 * true reads the hypothetical weight, false the real one.
	 */
	public int getWeight(boolean hypothetical) {
		if (hypothetical) {
			return mHypotheticalWeight;
		}
		return getCurrentWeight();
	}

	@Override
	public int getX() {
		return mIslands.get(0).getX();
	}

	@Override
	public int getX2() {
		return mIslands.get(1).getX();
	}

	@Override
	public int getY() {
		return mIslands.get(0).getY();
	}

	@Override
	public int getY2() {
		return mIslands.get(1).getY();
	}

    /**
     * Tests whether the bridge is fixed or not.
     *
     * @return true if the bridge is fixed.
     */
    public boolean isFixed() {
        return isFixed(false);
    }

    /**
     * Tests whether the bridge is fixed or not.
     *
     * @param hypothetical True, if the hypothetical state should be checked
     * @return true if the bridge is fixed, but not necessarily already built.
     */
    public boolean isFixed(boolean hypothetical) {
        if (hypothetical) {
            return mIsHypotheticallyFixed;
        }
        return mIsFixed;
    }

    /**
     * Checks whether the bridge is horizontally placed or not.
     *
     * @return true if the bridge is placed horizontally, false if it is placed vertically
     */
    public boolean isHorizontal() {
        return mIsHorizontal;
    }

    public void reset(boolean hypothetical) {
        if (!hypothetical) {
            mWeight = 0;
            mIsFixed = false;
        }
        // The hypothetical state always restarts from the real one; reset(false) clears the real
        // state first.
        mHypotheticalWeight = mWeight;
        mIsHypotheticallyFixed = mIsFixed;
    }

    /**
     * @param hypothetical If the fixed setting should be set as a hypothetical value
     * @param value        Fixed state to be set
     */
    public void setFixed(boolean hypothetical, boolean value) {
        if (!hypothetical) {
            // Setting the real state updates the hypothetical one too, so they never differ after
            // a real change.
            mIsFixed = value;
        }
        mIsHypotheticallyFixed = value;
        Log.v(LOG_NAME, String.format("%s is now set as %sfixed (through setter)",
                this, hypothetical ? "hypothetically " : ""));
        for (I island : mIslands) {
            island.updatedFixedBridge(this, hypothetical);
        }
    }

    /**
     * @param hypothetical If the weight setting should be set as a hypothetical value
     * @param value        Weight to be set
     */
    public void setWeight(boolean hypothetical, int value) {
        int weightDiff;
        if (hypothetical) {
            if (mHypotheticalWeight == value) {
                return;
            }
            Log.v(LOG_NAME, String.format("Weight of %s is hypothetically set to %d",
                    this, value));
            // The change is measured against the state being written. A hypothetical 0 to 1 gives
            // a change of 1 and leaves mWeight untouched.
            weightDiff = value - mHypotheticalWeight;
        } else {
            if (mWeight == value) {
                return;
            }
            Log.v(LOG_NAME, String.format("Weight of %s is set to %d", this, value));
            weightDiff = value - mWeight;
            mWeight = value;
        }
        mHypotheticalWeight = value;
        // 2 is the highest weight, so the bridge becomes fixed automatically.
        if (value >= 2) {
            setFixed(hypothetical, true);
            Log.v(LOG_NAME, String.format("%s is now %sfixed, as its weight is increased to 2",
                    this, hypothetical ? "hypothetically " : ""));
        }
        for (I island : mIslands) {
            // Both islands have their remaining weight lowered by the change, not by the new
            // weight.
            island.decreaseRemainingWeight(weightDiff, hypothetical);
        }
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean useHypotheticalWeights) {
        return String.format("Bridge from [%d/%d] to [%d/%d] with %sweight of %d",
                getX(), getY(), getX2(), getY2(),
                useHypotheticalWeights ? "hypothetical " : "",
                getWeight(useHypotheticalWeights));
    }
}
