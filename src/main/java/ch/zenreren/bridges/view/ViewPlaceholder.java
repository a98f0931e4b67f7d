/*
 * Declares an empty final class with no members of its own.
 */
package ch.zenreren.bridges.view;

public final class ViewPlaceholder {

}
