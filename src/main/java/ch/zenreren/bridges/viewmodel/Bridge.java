/*
 * Holds one bridge's state for the UI: ids, endpoint coordinates and expected weight are copied
 * once at construction, while current weight, selection and mark are LiveData so views can observe
 * changes. Both constructors set the same starting state: the given weight, unselected, and mark
 * NONE. MarkType maps a signed required weight change to a mark.
 */
package ch.zenreren.bridges.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class Bridge implements IBridge {
    protected MutableLiveData<Integer> mWeight = new MutableLiveData<>();
    protected MutableLiveData<Boolean> mIsSelected = new MutableLiveData<>();
    protected MutableLiveData<MarkType> mMark = new MutableLiveData<>();
    private final long mBridgeId;
    private final int mTableId;
    private final int mX;
    private final int mY;
    private final int mX2;
    private final int mY2;
    private final int mExpectedWeight;

    public Bridge(ch.zenreren.bridges.data.Bridge bridge) {
        mBridgeId = bridge.bridgeId;
        mTableId = bridge.tableId;
        mX = bridge.x;
        mY = bridge.y;
        mX2 = bridge.x2;
        mY2 = bridge.y2;
        mExpectedWeight = bridge.expectedWeight;
        // LiveData.setValue must run on the main thread, so this constructor has to be called
        // there.
        mWeight.setValue(bridge.currentWeight);
        mIsSelected.setValue(false);
        mMark.setValue(MarkType.NONE);
    }

    public Bridge(long bridgeId, int tableId, int x, int y, int x2, int y2,
                  int currentWeight, int expectedWeight) {
        mBridgeId = bridgeId;
        mTableId = tableId;
        mX = x;
        mY = y;
        mX2 = x2;
        mY2 = y2;
        mExpectedWeight = expectedWeight;
        // Seeding every LiveData here means getCurrentWeight can unbox the weight straight after
        // construction.
        mWeight.setValue(currentWeight);
        mIsSelected.setValue(false);
        mMark.setValue(MarkType.NONE);
    }

    public long getBridgeId() { return mBridgeId; }

    @Override
    public int getCurrentWeight() { return mWeight.getValue(); }

    public int getExpectedWeight() { return mExpectedWeight; }

    public LiveData<Boolean> getIsSelected() { return mIsSelected; }

    public LiveData<MarkType> getMark() { return mMark; }

    public int getTableId() { return mTableId; }

    public LiveData<Integer> getWeight() { return mWeight; }

    @Override
    public int getX() { return mX; }

    @Override
    public int getX2() { return mX2; }

    @Override
    public int getY() { return mY; }

    @Override
    public int getY2() { return mY2; }

    /**
     * The required change is how much the weight must move to reach the expected value: positive
     * means too few, negative too many.
     */
    public enum MarkType {
        NONE         ( 0),
        ONE_TOO_MUCH (-1),
        TWO_TOO_MUCH (-2),
        ONE_TOO_FEW  ( 1),
        TWO_TOO_FEW  ( 2),
        /**
         * NETWORK shares 0 with NONE, which is why a lookup by 0 is refused below.
         */
        NETWORK      ( 0);

        private final int mRequiredChange;

        MarkType(int requiredChange) {
            mRequiredChange = requiredChange;
        }

        /**
         * Scans values in declaration order; for example -2 returns TWO_TOO_MUCH, and 3 matches
         * nothing and throws.
         */
        public static MarkType getByRequiredChange(int requiredChange) {
            if (requiredChange == 0) {
                throw new IllegalArgumentException("Required change of 0 is ambiguous");
            }
            for (MarkType markType : MarkType.values()) {
                if (markType.mRequiredChange == requiredChange) {
                    return markType;
                }
            }
            throw new IllegalArgumentException(String.format("Required change %d does not exist", requiredChange));
        }

        public int getRequiredChange() { return mRequiredChange; }
    }
}
