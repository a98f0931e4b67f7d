/*
 * Declares the hook that fills a GameActivity's injected fields.
 */
package ch.zenreren.bridges.view;

public interface GameActivity_GeneratedInjector {
  void injectGameActivity(GameActivity gameActivity);
}
