package ch.zenreren.puzzle.viewmodel;

/**
 * State of a game, from not started to the result being seen. The values rise in this order and
 * are stored as the table's state.
 */
public enum GameState {
    NONE(0),
    STARTED(1),
    FINISHED(2),
    WON(3),
    SEE_RESULT(4);

    private final int mValue;

    GameState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
