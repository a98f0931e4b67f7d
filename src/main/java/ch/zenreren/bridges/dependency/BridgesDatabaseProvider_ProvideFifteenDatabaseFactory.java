package ch.zenreren.bridges.dependency;

import android.content.Context;

import ch.zenreren.bridges.data.BridgesDataCreator;
import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.services.AsyncService;

import v8.c_2;
import v8.e_2;

import w8.a_2;

/**
 * Each get() asks all three providers again and builds and initializes a database through the
 * module.
 */
public final class BridgesDatabaseProvider_ProvideFifteenDatabaseFactory
    implements c_2<BridgesDatabase> {
  private final BridgesDatabaseProvider module;

  private final a_2<Context> applicationProvider;

  private final a_2<AsyncService> asyncServiceProvider;

  private final a_2<BridgesDataCreator> dataCreatorProvider;

  public BridgesDatabaseProvider_ProvideFifteenDatabaseFactory(
      BridgesDatabaseProvider module,
      a_2<Context> applicationProvider,
      a_2<AsyncService> asyncServiceProvider,
      a_2<BridgesDataCreator> dataCreatorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.asyncServiceProvider = asyncServiceProvider;
    this.dataCreatorProvider = dataCreatorProvider;
  }

  @Override
  public BridgesDatabase get() {
    return provideFifteenDatabase(
        module, applicationProvider.get(), asyncServiceProvider.get(), dataCreatorProvider.get());
  }

  public static BridgesDatabaseProvider_ProvideFifteenDatabaseFactory create(
      BridgesDatabaseProvider module,
      a_2<Context> applicationProvider,
      a_2<AsyncService> asyncServiceProvider,
      a_2<BridgesDataCreator> dataCreatorProvider) {
    return new BridgesDatabaseProvider_ProvideFifteenDatabaseFactory(
        module, applicationProvider, asyncServiceProvider, dataCreatorProvider);
  }

  /**
   * Static form for callers that already hold all dependencies; the module's result goes through
   * e_2.d before it is returned.
   */
  public static BridgesDatabase provideFifteenDatabase(
      BridgesDatabaseProvider instance,
      Context context,
      AsyncService asyncService,
      BridgesDataCreator dataCreator) {
    return e_2.d(instance.provideFifteenDatabase(context, asyncService, dataCreator));
  }
}
