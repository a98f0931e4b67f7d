/*
 * Wraps ApplicationModule.provideHexpuzzleApplication as a Dagger Factory for BridgesApplication.
 * It keeps the module and a Context provider. Each get() feeds a freshly obtained Context through
 * the module's cast, and then through Preconditions.checkNotNullFromProvides in the static helper.
 * It has the same shape as the base-application factory, differing only in the target type.
 */
package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.bridges.BridgesApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHexpuzzleApplicationFactory
    implements Factory<BridgesApplication> {
  private final ApplicationModule module;

  private final Provider<Context> applicationProvider;

  public ApplicationModule_ProvideHexpuzzleApplicationFactory(
      ApplicationModule module, Provider<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BridgesApplication get() {
    // Nothing is cached here, so every call reaches the provider and the cast again.
    return provideHexpuzzleApplication(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideHexpuzzleApplicationFactory create(
      ApplicationModule module, Provider<Context> applicationProvider) {
    return new ApplicationModule_ProvideHexpuzzleApplicationFactory(module, applicationProvider);
  }

  /**
   * Static form for callers that already hold the module and a Context; the module's result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static BridgesApplication provideHexpuzzleApplication(
      ApplicationModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideHexpuzzleApplication(appContext));
  }
}
