/*
 * Creates HistoryService objects. get() builds one from the AsyncService provider and then sets
 * its database field through HistoryService_MembersInjector, so the service is usable as soon as
 * get() returns. The static create and newInstance build the factory itself or a bare service
 * without going through get().
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.puzzle.services.AsyncService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryService_Factory implements Factory<HistoryService> {
  private final Provider<AsyncService> asyncServiceProvider;

  private final Provider<BridgesDatabase> mBridgesDatabaseProvider;

  public HistoryService_Factory(Provider<AsyncService> asyncServiceProvider,
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    this.asyncServiceProvider = asyncServiceProvider;
    this.mBridgesDatabaseProvider = mBridgesDatabaseProvider;
  }

  @Override
  public HistoryService get() {
    HistoryService instance = newInstance(asyncServiceProvider.get());
    // This step must follow construction, because HistoryService has no constructor parameter for
    // the database and its jobs would otherwise read a null field.
    HistoryService_MembersInjector.injectMBridgesDatabase(instance, mBridgesDatabaseProvider.get());
    return instance;
  }

  public static HistoryService_Factory create(Provider<AsyncService> asyncServiceProvider,
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    return new HistoryService_Factory(asyncServiceProvider, mBridgesDatabaseProvider);
  }

  // Leaves mBridgesDatabase unset, so callers must inject it before calling any history method.
  public static HistoryService newInstance(AsyncService asyncService) {
    return new HistoryService(asyncService);
  }
}
