/*
 * Wraps BridgesDatabaseProvider.provideFifteenDatabase as a Dagger Factory for BridgesDatabase. It
 * keeps the module and three providers. get() reads a Context, an AsyncService and a
 * BridgesDataCreator from them, then the static helper has the module create and initialize the
 * database and rejects a null result. Nothing is cached here, so every get() calls the module
 * again, and createDatabase and initialize run once more each time.
 */
package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.services.AsyncService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgesDatabaseProvider_ProvideFifteenDatabaseFactory
    implements Factory<BridgesDatabase> {
  private final BridgesDatabaseProvider module;

  /**
   * Supplies the Context that the module hands to createDatabase.
   */
  private final Provider<Context> applicationProvider;

  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<BridgesDataCreator> dataCreatorProvider;

  public BridgesDatabaseProvider_ProvideFifteenDatabaseFactory(
      BridgesDatabaseProvider module,
      Provider<Context> applicationProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<BridgesDataCreator> dataCreatorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.dataCreatorProvider = dataCreatorProvider;
  }

  @Override
  public BridgesDatabase get() {
    // The providers are read in argument order, context, then async service, then data creator,
    // and all three are resolved anew on each call.
    return provideFifteenDatabase(
        module, applicationProvider.get(), asyncServiceProvider.get(), dataCreatorProvider.get());
  }

  public static BridgesDatabaseProvider_ProvideFifteenDatabaseFactory create(
      BridgesDatabaseProvider module,
      Provider<Context> applicationProvider,
      Provider<AsyncService> asyncServiceProvider,
      Provider<BridgesDataCreator> dataCreatorProvider) {
    return new BridgesDatabaseProvider_ProvideFifteenDatabaseFactory(
        module, applicationProvider, asyncServiceProvider, dataCreatorProvider);
  }

  /**
   * Static form for callers that already hold all dependencies; the module's result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static BridgesDatabase provideFifteenDatabase(
      BridgesDatabaseProvider instance,
      Context context,
      AsyncService asyncService,
      BridgesDataCreator dataCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideFifteenDatabase(context, asyncService, dataCreator));
  }
}
