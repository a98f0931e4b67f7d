/*
 * Holds two modules for GameViewModel: BindsModule declares GameViewModel as a ViewModel binding,
 * and KeyModule returns the class's fully qualified name as a string.
 */
package ch.zenreren.bridges.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(GameViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "ch.zenreren.bridges.viewmodel.GameViewModel";
    }
  }
}
