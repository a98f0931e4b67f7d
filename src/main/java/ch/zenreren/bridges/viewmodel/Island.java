/*
 * View model of one island: a fixed position and expected weight, and up to one bridge per
 * direction. setBridge files a bridge under the side it leaves from and then calls refreshWeight,
 * which compares the sum of the bridge weights with the expected weight and publishes the result
 * through the state LiveData. Selection and mark are separate LiveData values that start at false
 * and NONE. setBridge has to be called again after a bridge's weight changes, or refreshWeight
 * called, so the state stays current.
 */
package ch.zenreren.bridges.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.zenreren.puzzle.game.Direction;

import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

public class Island implements IIsland {
    protected MutableLiveData<Boolean> mIsSelected = new MutableLiveData<>();
    protected MutableLiveData<IslandState> mState = new MutableLiveData<>();
    protected MutableLiveData<MarkType> mMark = new MutableLiveData<>();
    /**
     * One bridge per direction; setting a second bridge on the same side replaces the first.
     */
    private final SortedMap<Direction, Bridge> mBridges = new TreeMap<>();

    private final int mX;
    private final int mY;
    private final int mWeight;

    public Island(ch.zenreren.bridges.data.Island island) {
        mX = island.x;
        mY = island.y;
        mWeight = island.weight;

        // setValue sets each LiveData right away, so observers never see null.
        mIsSelected.setValue(false);
        mState.setValue(IslandState.NONE);
        mMark.setValue(MarkType.NONE);
    }

    public Island(int x, int y, int weight) {
        mX = x;
        mY = y;
        mWeight = weight;

        mIsSelected.setValue(false);
        mState.setValue(IslandState.NONE);
        mMark.setValue(MarkType.NONE);
    }

    @Override
    public Bridge getBridge(Direction direction) {
        // A missing direction gives null.
        if (!mBridges.containsKey(direction))
            return null;

        return mBridges.get(direction);
    }

    /**
     * Example: bridges of weight 2 and 1 give 3.
     */
    public int getBridgeWeight() {
        int weight = 0;
        for (Bridge b : mBridges.values()) {
            weight += b.getCurrentWeight();
        }
        return weight;
    }

    public Collection<Bridge> getBridges() {
        // Returns the map's live values view, so later setBridge calls show up in it.
        return mBridges.values();
    }

    @Override
    public int getExpectedWeight() {
        return mWeight;
    }

    public LiveData<Boolean> getIsSelected() {
        return mIsSelected;
    }

    public LiveData<MarkType> getMark() {
        return mMark;
    }

    public LiveData<IslandState> getState() {
        return mState;
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    /**
     * Example: expected 3 with bridges 2 and 2 gives 4, which is VIOLATED; 2 and 1 gives
     * SATISFIED.
     */
    public void refreshWeight() {
        int weight = getBridgeWeight();

        if (weight < mWeight) {
            this.mState.setValue(IslandState.NONE);
        } else if (weight == mWeight) {
            this.mState.setValue(IslandState.SATISFIED);
        } else if (weight > mWeight) {
            this.mState.setValue(IslandState.VIOLATED);
        }
    }

    /**
     * The side is found by comparing this island with both bridge ends. Example: an island at y=5
     * and a vertical bridge from y=2 to y=5 gives TOP, since neither end lies past the island. An
     * island at x=4 and a bridge from x=1 to x=4 gives LEFT.
     */
    public void setBridge(Bridge b) {
        if (b.getX() == b.getX2()) {
            // vertical bridge
            if (mY >= b.getY() && mY >= b.getY2()) {
                // b is placed on top of this island
                mBridges.put(Direction.TOP, b);
            } else {
                // b is placed below this island
                mBridges.put(Direction.BOTTOM, b);
            }
        } else {
            // horizontal bridge
            if (mX >= b.getX() && mX >= b.getX2()) {
                mBridges.put(Direction.LEFT, b);
            } else {
                mBridges.put(Direction.RIGHT, b);
            }
        }

        refreshWeight();
    }

    public enum IslandState {
        /**
         * There are fewer bridges connected than expected weight.
         */
        NONE,
        /**
         * There are exactly the same number of bridges connected than expected weight.
         */
        SATISFIED,
        /**
         * There are more bridges connected than expected weight.
         */
        VIOLATED,
    }

    public enum MarkType {
        NONE,
        NETWORK,
        CAUSE
    }
}
