/*
 * Declares an empty final class with no declared fields or methods.
 */
package ch.zenreren.puzzle.view;

public final class ViewPlaceholderA {
}
