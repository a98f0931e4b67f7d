package ch.zenreren.puzzle;

import android.app.Application;

/**
 * Application of a puzzle game. The services and repositories take it as their context.
 */
public abstract class GameApplication extends Application {
}
