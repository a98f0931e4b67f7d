/*
 * Holds the view size, border and table size shared by rectangular transformers, and converts
 * between view coordinates and grid cells using the cell size and table offset that a subclass
 * works out in `calculate()`. Every setter stores new values and then calls `calculate()`, so
 * derived values follow each change; the constructors only store values. All accessors lock on the
 * instance, so readers never see a half-updated state.
 */
package ch.zenreren.puzzle.transform;

public abstract class AbstractCoordinateTransformer implements CoordinateTransformer {
    protected float mBorderWidth;
    protected int mTableHeight;
    protected int mTableWidth;
    protected float mViewHeight;
    protected float mViewWidth;

    protected AbstractCoordinateTransformer(float viewWidth, float viewHeight, int tableWidth, int tableHeight) {
        this(viewWidth, viewHeight, tableWidth, tableHeight, 0);
    }

    protected AbstractCoordinateTransformer(float viewWidth, float viewHeight, int tableWidth, int tableHeight, float borderWidth) {
        synchronized (this) {
            // If either dimension is zero or negative, both become 1, so 0x5 becomes 1x1;
            // `resizeTable` stores its values as given.
            if (tableWidth <= 0 || tableHeight <= 0) {
                mTableWidth = mTableHeight = 1;
            } else {
                mTableWidth = tableWidth;
                mTableHeight = tableHeight;
            }

            mViewWidth = viewWidth;
            mViewHeight = viewHeight;
            mBorderWidth = borderWidth;
        }
    }

    /**
     * Must derive grid size and offsets from the current fields; it is called while the instance
     * lock is held.
     */
    protected abstract void calculate();

    @Override
    public synchronized float getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public synchronized int getTableHeight() {
        return mTableHeight;
    }

    @Override
    public synchronized int getTableWidth() {
        return mTableWidth;
    }

    @Override
    public synchronized float getViewHeight() {
        return mViewHeight;
    }

    @Override
    public synchronized float getViewWidth() {
        return mViewWidth;
    }

    @Override
    public synchronized void resizeTable(int tableWidth, int tableHeight) {
        mTableWidth = tableWidth;
        mTableHeight = tableHeight;

        calculate();
    }

    @Override
    public synchronized void resizeView(float viewWidth, float viewHeight) {
        // Keeps the current border width.
        resizeView(viewWidth, viewHeight, mBorderWidth);
    }

    @Override
    public synchronized void resizeView(float viewWidth, float viewHeight, float borderWidth) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mBorderWidth = borderWidth;

        calculate();
    }

    @Override
    public synchronized void scaleGrid(float gridX, float gridY) {
        // Scales the inner table area by the ratio of new to current cell size and adds the border
        // back. For example, width 500, offsetX 50, current grid 40, target 60, border 10 gives
        // (500−100)·60/40+20 = 620.
        this.mViewWidth = (this.mViewWidth - 2 * getTableOffsetX()) * gridX/getGridX() + 2*this.mBorderWidth;
        this.mViewHeight = (this.mViewHeight - 2 * getTableOffsetY()) * gridY/getGridY() + 2*this.mBorderWidth;
        calculate();
    }

    @Override
    public synchronized int transformGridX(float viewX, float viewY) {
        // `floor` rather than a cast keeps points left of the table negative: with offset 20 and
        // grid 40, x=10 gives floor(−0.25) = −1, not 0.
        return (int) Math.floor((viewX - getTableOffsetX()) / getGridX());
    }

    @Override
    public synchronized int transformGridY(float viewX, float viewY) {
        return (int) Math.floor((viewY - getTableOffsetY()) / getGridY());
    }

    @Override
    public synchronized float transformX(int gridX, int gridY) {
        // Returns the cell centre, so column 2 maps to offset + 2.5 cells.
        return getTableOffsetX() + (gridX + 0.5f) * getGridX();
    }

    @Override
    public synchronized float transformY(int gridX, int gridY) {
        return getTableOffsetY() + (gridY + 0.5f) * getGridY();
    }

}
