/*
 * Exposes KeyModule.provide() as a Factory<String>. One shared instance is created lazily through
 * InstanceHolder, and every get() returns the class-name string after a non-null check.
 */
package ch.zenreren.bridges.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public static GameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() ever returns null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(GameViewModel_HiltModules.KeyModule.provide());
  }

  @Override
  public String get() {
    return provide();
  }

  // The holder class is loaded only on the first create() call, which gives a lazily created
  // singleton without explicit locking.
  private static final class InstanceHolder {
    private static final GameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameViewModel_HiltModules_KeyModule_ProvideFactory();

    static GameViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
