package ch.zenreren.puzzle.util;

/**
 * Receives the result of a finished task.
 */
public interface ResultCallback<R> {
    void callback(R result);
}
