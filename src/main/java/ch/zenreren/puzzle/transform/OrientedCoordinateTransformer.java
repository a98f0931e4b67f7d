package ch.zenreren.puzzle.transform;

/**
 * Rectangular transformer with square cells. When the view is wider than high, the table is
 * turned a quarter clockwise: table x runs down the view and table y runs to the left, so
 * table TOP points right, RIGHT down, BOTTOM left and LEFT up (as IslandContainer maps the drags
 * of a rotated view).
 */
public class OrientedCoordinateTransformer extends AbstractCoordinateTransformer {
    protected float mGridX;
    protected float mGridY;
    protected float mTableOffsetX;
    protected float mTableOffsetY;
    protected boolean mRotated;

    public OrientedCoordinateTransformer(float viewWidth, float viewHeight, int tableWidth, int tableHeight) {
        super(viewWidth, viewHeight, tableWidth, tableHeight);
        calculate();
    }

    @Override
    protected synchronized void calculate() {
        mRotated = mViewWidth > mViewHeight;

        // Columns and rows as they appear in the view.
        int columns = mRotated ? mTableHeight : mTableWidth;
        int rows = mRotated ? mTableWidth : mTableHeight;

        float grid = Math.min((mViewWidth - 2 * mBorderWidth) / columns, (mViewHeight - 2 * mBorderWidth) / rows);
        mGridX = grid;
        mGridY = grid;

        mTableOffsetX = (mViewWidth - grid * columns) / 2;
        mTableOffsetY = (mViewHeight - grid * rows) / 2;
    }

    @Override
    public synchronized float getGridX() {
        return mGridX;
    }

    @Override
    public synchronized float getGridY() {
        return mGridY;
    }

    @Override
    public synchronized float getTableOffsetX() {
        return mTableOffsetX;
    }

    @Override
    public synchronized float getTableOffsetY() {
        return mTableOffsetY;
    }

    @Override
    public synchronized int transformGridX(float viewX, float viewY) {
        if (mRotated) {
            // The view row is the table column.
            return super.transformGridY(viewX, viewY);
        }
        return super.transformGridX(viewX, viewY);
    }

    @Override
    public synchronized int transformGridY(float viewX, float viewY) {
        if (mRotated) {
            // View columns count the table rows from the bottom row.
            return mTableHeight - 1 - super.transformGridX(viewX, viewY);
        }
        return super.transformGridY(viewX, viewY);
    }

    @Override
    public synchronized float transformX(int gridX, int gridY) {
        if (mRotated) {
            return super.transformX(mTableHeight - 1 - gridY, gridX);
        }
        return super.transformX(gridX, gridY);
    }

    @Override
    public synchronized float transformY(int gridX, int gridY) {
        if (mRotated) {
            return super.transformY(mTableHeight - 1 - gridY, gridX);
        }
        return super.transformY(gridX, gridY);
    }
}
