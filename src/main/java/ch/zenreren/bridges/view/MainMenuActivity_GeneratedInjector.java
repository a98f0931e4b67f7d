/*
 * Declares the single injection entry point, which takes a MainMenuActivity.
 */
package ch.zenreren.bridges.view;

public interface MainMenuActivity_GeneratedInjector {
  void injectMainMenuActivity(MainMenuActivity mainMenuActivity);
}
