/*
 * Stores a GameState column as its int value and maps it back by scanning GameState.values().
 */
package ch.zenreren.puzzle.data;

import androidx.room.TypeConverter;

import ch.zenreren.puzzle.viewmodel.GameState;

/**
 * Stores a GameState as its value.
 */
public class GameStateConverter {

    @TypeConverter
    public static GameState toGameState(int value) {
        for (GameState state : GameState.values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        // A stored number that no constant has throws instead of returning null.
        throw new IllegalArgumentException("GameState with value " + value + " does not exist");
    }

    @TypeConverter
    public static int fromGameState(GameState state) {
        // A null state throws NullPointerException here.
        return state.getValue();
    }
}
