package ch.zenreren.puzzle.game;

/**
 * A cell position on the table.
 */
public class Point {
    private final int mX;
    private final int mY;

    public Point(int x, int y) {
        mX = x;
        mY = y;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }
}
