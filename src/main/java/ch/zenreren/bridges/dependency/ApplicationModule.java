/*
 * Hands out the application object as two types by casting the given Context; each cast throws
 * ClassCastException unless the context really is that application class.
 */
package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.bridges.BridgesApplication;
import ch.zenreren.puzzle.GameApplication;

/**
 * Provides dependencies of the application object
 */
public class ApplicationModule {

    protected GameApplication provideBaseApplication(Context appContext) {
        return (GameApplication) appContext;
    }

    protected BridgesApplication provideHexpuzzleApplication(Context appContext) {
        return (BridgesApplication) appContext;
    }
}
