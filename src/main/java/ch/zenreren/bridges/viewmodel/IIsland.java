/*
 * Read-only view of an island: its position, its expected weight and its bridge in each direction.
 */
package ch.zenreren.bridges.viewmodel;

import ch.zenreren.puzzle.game.Direction;

public interface IIsland {
    IBridge getBridge(Direction direction);

    int getExpectedWeight();

    int getX();

    int getY();
}
