/*
 * Holds a board's width, height and table id for subclasses, which fix the share code version.
 * getConfigurationCode packs height and then width into a ShareCode, 6 bits each. Equality and
 * hash use only width, height and the concrete class, so configurations differing only in table id
 * compare equal.
 */
package ch.zenreren.puzzle.game;

import java.util.Objects;

public abstract class GameConfiguration {
    protected final int mHeight;
    protected final int mTableId;
    protected final int mWidth;

    public GameConfiguration(int width, int height) {
        // The two-argument form stores table id 0.
        this(0, width, height);
    }

    public GameConfiguration(int tableId, int width, int height) {
        mTableId = tableId;
        mWidth = width;
        mHeight = height;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameConfiguration that = (GameConfiguration) o;
        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        return true;
    }

    /**
     * Gets the share code holding the size of this configuration
     */
    public ShareCode getConfigurationCode() {
        ShareCode code = new ShareCode(getCurrentShareCodeVersion());

        // Six bits hold 0 to 63; pushValue keeps only the low bits. Because height goes in first,
        // popValue, which reads from the end, yields width before height.
        code.pushValue(mHeight, 6);
        code.pushValue(mWidth, 6);

        return code;
    }

    /**
     * Gets the current share code version
     */
    public abstract int getCurrentShareCodeVersion();

    public int getHeight() {
        return mHeight;
    }

    public int getTableId() {
        return mTableId;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        return Objects.hash(mWidth, mHeight);
    }
}
