package ch.zenreren.puzzle.util;

/**
 * A task that returns a result.
 */
public interface ResultExecutor<R> {
    R run();
}
