package ch.zenreren.bridges;

// Empty marker class
public final class EmptyHolder {
}
