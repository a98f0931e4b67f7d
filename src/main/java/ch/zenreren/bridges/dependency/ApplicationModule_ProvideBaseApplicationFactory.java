/*
 * Wraps ApplicationModule.provideBaseApplication as a Dagger Factory. An instance holds the module
 * and a Context provider. Each get() takes a Context from that provider, runs the module's cast
 * and passes the result through the static helper's null check. The constructor and create() build
 * the same object.
 */
package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.puzzle.GameApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBaseApplicationFactory implements Factory<GameApplication> {
  private final ApplicationModule module;

  private final Provider<Context> applicationProvider;

  public ApplicationModule_ProvideBaseApplicationFactory(
      ApplicationModule module, Provider<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameApplication get() {
    // The Context provider is queried again on every call, and no result is cached here.
    return provideBaseApplication(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideBaseApplicationFactory create(
      ApplicationModule module, Provider<Context> applicationProvider) {
    return new ApplicationModule_ProvideBaseApplicationFactory(module, applicationProvider);
  }

  /**
   * Static form for callers that already hold the module and a Context; the module's result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static GameApplication provideBaseApplication(
      ApplicationModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseApplication(appContext));
  }
}
