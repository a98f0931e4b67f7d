package ch.zenreren.puzzle.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The four directions on the table, with x growing to the right and y growing downwards. The
 * declaration order is the natural order (TreeMap keys), while the order number counts clockwise
 * from TOP: TOP 0, RIGHT 1, BOTTOM 2, LEFT 3.
 */
public enum Direction {
    TOP(0, -1, 0, GeographicalPosition.VERTICAL),
    LEFT(-1, 0, 3, GeographicalPosition.HORIZONTAL),
    BOTTOM(0, 1, 2, GeographicalPosition.VERTICAL),
    RIGHT(1, 0, 1, GeographicalPosition.HORIZONTAL);

    /**
     * The axis a direction lies on.
     */
    public enum GeographicalPosition {
        HORIZONTAL,
        VERTICAL;

        public GeographicalPosition opposite() {
            return this == HORIZONTAL ? VERTICAL : HORIZONTAL;
        }
    }

    private final int mAddX;
    private final int mAddY;
    private final int mOrder;
    private final GeographicalPosition mGeographicalPosition;

    Direction(int addX, int addY, int order, GeographicalPosition geographicalPosition) {
        mAddX = addX;
        mAddY = addY;
        mOrder = order;
        mGeographicalPosition = geographicalPosition;
    }

    /**
     * @return the directions lying on the given axis, in declaration order
     */
    public static Direction[] getDirections(GeographicalPosition position) {
        List<Direction> directions = new ArrayList<>(2);
        for (Direction direction : values()) {
            if (direction.mGeographicalPosition == position) {
                directions.add(direction);
            }
        }
        return directions.toArray(new Direction[0]);
    }

    /**
     * @param order 0 to 3, clockwise from TOP
     */
    public static Direction getByOrder(int order) {
        for (Direction direction : values()) {
            if (direction.mOrder == order) {
                return direction;
            }
        }
        throw new IllegalArgumentException("No direction with order " + order);
    }

    public int getAddX() {
        return mAddX;
    }

    public int getAddY() {
        return mAddY;
    }

    public Direction getClockwise() {
        return getClockwise(1);
    }

    /**
     * @param steps quarter turns clockwise; TOP.getClockwise(1) is RIGHT
     */
    public Direction getClockwise(int steps) {
        return getByOrder((mOrder + steps) % 4);
    }

    public GeographicalPosition getGeographicalPosition() {
        return mGeographicalPosition;
    }
}
