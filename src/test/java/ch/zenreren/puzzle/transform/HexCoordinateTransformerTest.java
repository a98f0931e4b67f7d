/*
 * Checks that transformGrid maps screen points back to the cell whose centre transformX and
 * transformY give. It probes left and right of every centre on a 3-wide and a 4-wide board in a
 * 400 by 400 area.
 */
package ch.zenreren.puzzle.transform;

import static org.junit.Assert.assertEquals;

import ch.zenreren.puzzle.game.Point;

import org.junit.Test;

public class HexCoordinateTransformerTest {

    @Test
    public void eachCellSpansHalfACellAroundItsCentreOnEvenAndOddBoards() {
        for (int width = 3; width <= 4; width++) {
            HexCoordinateTransformer transformer = new HexCoordinateTransformer(400, 400, width);
            // 0.45 of getGridX keeps each probe just short of half that distance from the centre,
            // so the point should still land in the cell while lying close to its edge.
            float half = transformer.getGridX() * 0.45f;
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    float centreX = transformer.transformX(x, y);
                    float centreY = transformer.transformY(x, y);
                    String cell = x + "," + y;
                    assertEquals(width + ": " + cell, cell, cell(transformer.transformGrid(centreX - half, centreY)));
                    assertEquals(width + ": " + cell, cell, cell(transformer.transformGrid(centreX + half, centreY)));
                }
            }
        }
    }

    private static String cell(Point point) {
        return point.getX() + "," + point.getY();
    }
}
