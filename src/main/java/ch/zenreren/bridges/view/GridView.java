/*
 * Draws dashed grid lines for a table of cells, using a coordinate transformer that maps cell
 * coordinates to view pixels. setGridDimesions sets the table size, and each onDraw feeds the
 * current view size to the transformer before drawing one line per row and one per column, from
 * the first cell to the last. The dash length follows the cell width, so dashes scale with the
 * table. With the starting size of zero cells no lines are drawn.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ch.zenreren.bridges.R;
import ch.zenreren.puzzle.transform.CoordinateTransformer;
import ch.zenreren.puzzle.transform.OrientedCoordinateTransformer;

public class GridView extends View {
    private final Paint mGridPaint = new Paint();
    private final Path mPath = new Path();
    /**
     * Starts with zero table and view sizes; setGridDimesions and onDraw fill them in.
     */
    private final CoordinateTransformer mTransformer = new OrientedCoordinateTransformer(0.0F, 0.0F, 0, 0);

    public GridView(Context context) {
        super(context);

        init();
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    protected void init() {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ContextCompat.getColor(getContext(), R.color.grid_color));
        mGridPaint.setAntiAlias(true);
        // Paint stroke width is in pixels, taken here unscaled from an integer resource.
        mGridPaint.setStrokeWidth(getResources().getInteger(R.integer.grid_stroke_width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Determine the dimension of the scaled view's space
        mTransformer.resizeView(getWidth(), getHeight());

        // Draw dashed grid lines
        float interval = mTransformer.getGridX() / getResources().getInteger(R.integer.grid_dash_interval_divider);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{ interval, interval }, 0));

        // Horizontal grid lines
        for(int y = 0; y < mTransformer.getTableHeight(); y ++) {
            // The shared path is cleared before each line; otherwise it would keep every earlier
            // segment and each drawPath would redraw them all.
            mPath.reset();
            mPath.moveTo(mTransformer.transformX(0, y), mTransformer.transformY(0, y));
            mPath.lineTo(
                    mTransformer.transformX(mTransformer.getTableWidth() - 1, y),
                    mTransformer.transformY(mTransformer.getTableWidth() - 1, y));
            canvas.drawPath(mPath, mGridPaint);
        }

        // Vertical lines
        for(int x = 0; x < mTransformer.getTableWidth(); x ++) {
            mPath.reset();
            mPath.moveTo(mTransformer.transformX(x, 0), mTransformer.transformY(x, 0));
            mPath.lineTo(
                    mTransformer.transformX(x, mTransformer.getTableHeight() - 1),
                    mTransformer.transformY(x, mTransformer.getTableHeight() - 1));
            canvas.drawPath(mPath, mGridPaint);
        }
    }

    public void setGridDimesions(int width, int height) {
        // Only the transformer's table size changes here; the next onDraw uses it.
        mTransformer.resizeTable(width, height);
    }
}
