/*
 * Read-only view of a bridge: its two end points and its current weight.
 */
package ch.zenreren.bridges.viewmodel;

public interface IBridge {
    int getCurrentWeight();

    int getX();

    int getX2();

    int getY();

    int getY2();
}
