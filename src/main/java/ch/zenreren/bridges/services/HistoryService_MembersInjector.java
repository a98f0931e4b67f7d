/*
 * Assigns the database reference to an existing HistoryService. It does this either from the
 * stored provider through injectMembers, or from a given value through the static
 * injectMBridgesDatabase, which HistoryService_Factory calls right after building a service.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryService_MembersInjector implements MembersInjector<HistoryService> {
  private final Provider<BridgesDatabase> mBridgesDatabaseProvider;

  public HistoryService_MembersInjector(Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    this.mBridgesDatabaseProvider = mBridgesDatabaseProvider;
  }

  public static MembersInjector<HistoryService> create(
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    return new HistoryService_MembersInjector(mBridgesDatabaseProvider);
  }

  @Override
  public void injectMembers(HistoryService instance) {
    injectMBridgesDatabase(instance, mBridgesDatabaseProvider.get());
  }

  // Overwrites the field on each call and checks neither for null nor for a previous value.
  public static void injectMBridgesDatabase(HistoryService instance,
      BridgesDatabase mBridgesDatabase) {
    instance.mBridgesDatabase = mBridgesDatabase;
  }
}
