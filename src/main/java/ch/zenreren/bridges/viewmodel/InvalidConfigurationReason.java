/*
 * Reasons a puzzle setup can be rejected.
 */
package ch.zenreren.bridges.viewmodel;

public enum InvalidConfigurationReason {
    ConfigurationInvalid,
    UnsolvablePuzzle,
    NoIslands
}
