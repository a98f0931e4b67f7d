/*
 * Maps between view pixels and cells of a hexagonal board with pointy-topped hexes, where
 * `mTableWidth` sets both the number of rows and the number of columns. `calculate()` fits the
 * hexes into the view minus its border and centres the table; every constructor and setter calls
 * it. `transformGrid` finds the rectangular row slot first, then moves points in the slanted top
 * corners to the neighbouring row. `transformX`/`transformY` return hex centres in the same skewed
 * row coordinates.
 */
package ch.zenreren.puzzle.transform;

import ch.zenreren.puzzle.game.Point;

public class HexCoordinateTransformer implements CoordinateTransformer {

    protected float mBorderWidth;
    /**
     * Cell width and row pitch; the pitch is three quarters of the full hex height.
     */
    protected float mGridX;
    protected float mGridY;
    protected float mTableOffsetX;
    protected float mTableOffsetY;
    protected int mTableWidth;
    protected float mViewHeight;
    protected float mViewWidth;

    public HexCoordinateTransformer(float viewWidth, float viewHeight, int tableWidth) {
        this(viewWidth, viewHeight, tableWidth, 0);
    }

    public HexCoordinateTransformer(float viewWidth, float viewHeight, int tableWidth, float borderWidth) {
        synchronized (this) {
            // Only the lower bound is clamped to 1; `resizeTable` stores any value.
            if (tableWidth <= 0) {
                mTableWidth = 1;
            } else {
                mTableWidth = tableWidth;
            }

            mViewWidth = viewWidth;
            mViewHeight = viewHeight;
            mBorderWidth = borderWidth;

            calculate();
        }
    }

    /**
     * Rows overlap by a quarter hex, so n rows need (n + 1/3) pitches of height. For example, view
     * 400x400, border 0 and width 4 give 100 by width; by height the pitch is 92.31, so hex height
     * is 123.08 and width is 106.6. Width wins: cell 100, pitch 86.60, offsetX 0, offsetY 12.36.
     */
    public synchronized void calculate() {
        float gridXByWidth = (mViewWidth - 2*mBorderWidth)/mTableWidth;
        float gridXByHeight = (mViewHeight - 2*mBorderWidth)/(mTableWidth + 1/3f);

        // Turns the height-limited pitch into the full hex height; a pointy hex's width is √3/2 of
        // that height.
        double gridYByHeight = gridXByHeight/0.75f;

        if(gridXByWidth < (Math.sqrt(3)*gridYByHeight/2)) {
            // scale x by view width
            mGridX = gridXByWidth;
            mGridY = (float)((2*gridXByWidth)/Math.sqrt(3) * 0.75);
        } else {
            // scale y by view height
            mGridX = (float)(gridYByHeight*Math.sqrt(3)/2);
            mGridY = gridXByHeight;
        }

        // Centres the table, so the border only shrinks the space used for fitting and is not
        // added to the offsets.
        mTableOffsetX = (mViewWidth-mGridX*mTableWidth)/2;
        mTableOffsetY = (mViewHeight-mGridY*(mTableWidth + 1/3f))/2;
    }

    @Override
    public synchronized float getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public synchronized float getGridX() {
        return mGridX;
    }

    @Override
    public synchronized float getGridY() {
        // Reports the full hex height, not the pitch, so callers see whole-cell sizes.
        return mGridY * 4f / 3f;
    }

    @Override
    public synchronized int getTableHeight() {
        // The board is as tall as it is wide.
        return mTableWidth;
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

    public synchronized void resizeTable(int tableWidth) {
        mTableWidth = tableWidth;
        calculate();
    }

    @Override
    public synchronized void resizeTable(int tableWidth, int tableHeight) {
        // The height is ignored because the board is always square in cell count.
        resizeTable(tableWidth);
    }

    @Override
    public synchronized void resizeView(float viewWidth, float viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        calculate();
    }

    @Override
    public synchronized void resizeView(float viewWidth, float viewHeight, float borderWidth) {
        mBorderWidth = borderWidth;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        calculate();
    }

    @Override
    public synchronized void scaleGrid(float gridX, float gridY) {
        // The target `gridY` is a full hex height, so it is converted to a pitch (×3/4) before the
        // ratio is taken.
        this.mViewWidth = (this.mViewWidth - 2*this.mBorderWidth) * gridX/this.mGridX + 2*this.mBorderWidth;
        this.mViewHeight = (this.mViewHeight - 2*this.mBorderWidth) * (gridY*3f/4f)/this.mGridY + 2*this.mBorderWidth;
        calculate();
    }

    public synchronized Point transformGrid(float viewX, float viewY) {
        viewY = viewY - mTableOffsetY;
        int gridY = (int)Math.floor(viewY/mGridY);

        viewX = viewX - mTableOffsetX;
        // Rows below the middle one are shifted right by half a cell per row; adding that shift
        // undoes the skew so that `floor` yields the skewed column index.
        float shiftX = gridY - (mTableWidth - 1)/2f;

        viewX = viewX + (shiftX*mGridX)/2f;

        int gridX = (int)Math.floor(viewX/mGridX);

        float dy, dx;
        // Java's `%` keeps the dividend's sign, so for negative coordinates the remainder is
        // measured from the slot's far edge to give a position inside the slot.
        if(viewX < 0) {
            dx = mGridX - Math.abs(viewX)%mGridX;
        } else {
            dx = Math.abs(viewX)%mGridX;
        }
        if(viewY < 0) {
            dy = mGridY - Math.abs(viewY)%mGridY;
        } else {
            dy = Math.abs(viewY)%mGridY;
        }

        float tan = (float) Math.sqrt(3f);

        // Only the top pitch/3, which is a quarter of the hex height, holds the slanted edges;
        // below that the rectangular slot is exact.
        if(dy <= mGridY/ 3f) {
            if(dx < mGridX / 2f) {
                // Left of the edge line dx + √3·dy = width/2, which runs from the top vertex down
                // to the left corner, the point lies in the upper-left neighbour, one lower in
                // both skewed indices.
                if(dx + dy*tan < mGridX / 2f) {
                    gridX = gridX - 1;
                    gridY = gridY - 1;
                }
            } else {
                // Right of the mirrored edge, the point lies in the upper-right neighbour, whose
                // skewed column stays the same.
                if(dx - dy*tan > mGridX / 2f) {
                    gridY = gridY - 1;
                }
            }
        }

        return new Point(gridX, gridY);
    }

    @Override
    public synchronized int transformGridX(float viewX, float viewY) {
        return transformGrid(viewX, viewY).getX();
    }

    @Override
    public synchronized int transformGridY(float viewX, float viewY) {
        return transformGrid(viewX, viewY).getY();
    }

    @Override
    public synchronized float transformX(int gridX, int gridY) {
        float shiftX = (mTableWidth - 1)/2f;

        // Inverse of the skew in `transformGrid`. With width 4 (shift 1.5), cell (0,0) has its
        // centre at offset + 1.25 cells.
        return mTableOffsetX + (gridX + 0.5f + (shiftX - gridY)*(0.5f)) * mGridX;
    }

    @Override
    public synchronized float transformY(int gridX, int gridY) {
        // A hex centre lies half a hex height below the row top, which is 2/3 of a pitch.
        return mTableOffsetY + (gridY + 2/3f)*mGridY;
    }
}
