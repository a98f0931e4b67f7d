package ch.zenreren.puzzle.transform;

/**
 * Maps table cells (grid coordinates) to view pixels and back. Grid sizes are the size of one
 * cell in pixels, offsets the distance of the table from the view's left and top edges.
 */
public interface CoordinateTransformer {
    float getBorderWidth();

    float getGridX();

    float getGridY();

    int getTableHeight();

    float getTableOffsetX();

    float getTableOffsetY();

    int getTableWidth();

    float getViewHeight();

    float getViewWidth();

    void resizeTable(int tableWidth, int tableHeight);

    void resizeView(float viewWidth, float viewHeight);

    void resizeView(float viewWidth, float viewHeight, float borderWidth);

    /**
     * Resizes the view so that one cell gets the given size.
     */
    void scaleGrid(float gridX, float gridY);

    int transformGridX(float viewX, float viewY);

    int transformGridY(float viewX, float viewY);

    /**
     * @return the view x of the cell's centre
     */
    float transformX(int gridX, int gridY);

    /**
     * @return the view y of the cell's centre
     */
    float transformY(int gridX, int gridY);
}
