package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.puzzle.GameApplication;

import v8.c_2;
import v8.e_2;

import w8.a_2;

/**
 * Supplies the GameApplication by passing the Context from applicationProvider to
 * ApplicationModule on every get(); nothing is cached in this class.
 */
public final class ApplicationModule_ProvideBaseApplicationFactory implements c_2<GameApplication> {
  private final ApplicationModule module;

  private final a_2<Context> applicationProvider;

  public ApplicationModule_ProvideBaseApplicationFactory(
      ApplicationModule module, a_2<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameApplication get() {
    // applicationProvider is asked for a Context on every call.
    return provideBaseApplication(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideBaseApplicationFactory create(
      ApplicationModule module, a_2<Context> applicationProvider) {
    return new ApplicationModule_ProvideBaseApplicationFactory(module, applicationProvider);
  }

  /**
   * Static form for callers that already hold the module and a Context; the module's result goes
   * through e_2.d before it is returned.
   */
  public static GameApplication provideBaseApplication(
      ApplicationModule instance, Context appContext) {
    return e_2.d(instance.provideBaseApplication(appContext));
  }
}
