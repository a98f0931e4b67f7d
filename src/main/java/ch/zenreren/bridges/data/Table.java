/*
 * Mutable row of the gametable table: grid size, game state and the advanced-methods flag.
 */
package ch.zenreren.bridges.data;

import ch.zenreren.puzzle.viewmodel.GameState;

public class Table {
    public int tableId;
    public int height;
    public int width;
    public GameState state;
    public boolean allowAdvancedMethods;
}
