/*
 * Hint categories reported by the hint search; NONE means no hint has been found yet.
 */
package ch.zenreren.bridges.viewmodel;

public enum HintType {
    NONE, BRIDGE_ERROR, ISOLATION, REMAINING_BRIDGES, CONNECT_ALL_NEIGHBOURS, NEEDS_AT_LEAST_ONE_BRIDGE_TO_GIVEN_DIRECTION, ADVANCED_TECHNIQUES
}
