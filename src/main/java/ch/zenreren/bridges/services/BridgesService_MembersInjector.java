/*
 * Sets the mBridgesDatabase field of an already built BridgesService. It does this either from the
 * stored provider through injectMembers, or directly through the static injectMBridgesDatabase,
 * which BridgesService_Factory also calls after construction.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BridgesService_MembersInjector implements MembersInjector<BridgesService> {
  private final Provider<BridgesDatabase> mBridgesDatabaseProvider;

  public BridgesService_MembersInjector(Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    this.mBridgesDatabaseProvider = mBridgesDatabaseProvider;
  }

  public static MembersInjector<BridgesService> create(
      Provider<BridgesDatabase> mBridgesDatabaseProvider) {
    return new BridgesService_MembersInjector(mBridgesDatabaseProvider);
  }

  @Override
  public void injectMembers(BridgesService instance) {
    injectMBridgesDatabase(instance, mBridgesDatabaseProvider.get());
  }

  // This is a plain assignment with no checks, so a later call replaces any earlier value and a
  // null is stored as given.
  public static void injectMBridgesDatabase(BridgesService instance,
      BridgesDatabase mBridgesDatabase) {
    instance.mBridgesDatabase = mBridgesDatabase;
  }
}
