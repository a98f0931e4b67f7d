/*
 * Sets the mDataCreator field of an existing SocialService to a Lazy handle. It does this either
 * from the stored provider through injectMembers, or through the static injectMDataCreator, which
 * SocialService_Factory uses after construction.
 */
package ch.zenreren.bridges.services;

import ch.zenreren.bridges.data.BridgesDataCreator;

import dagger.Lazy;
import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialService_MembersInjector implements MembersInjector<SocialService> {
  private final Provider<BridgesDataCreator> mDataCreatorProvider;

  public SocialService_MembersInjector(Provider<BridgesDataCreator> mDataCreatorProvider) {
    this.mDataCreatorProvider = mDataCreatorProvider;
  }

  public static MembersInjector<SocialService> create(
      Provider<BridgesDataCreator> mDataCreatorProvider) {
    return new SocialService_MembersInjector(mDataCreatorProvider);
  }

  @Override
  public void injectMembers(SocialService instance) {
    // Each call builds a fresh DoubleCheck wrapper, so the data creator is resolved on that
    // handle's first get() and then cached in it.
    injectMDataCreator(instance, DoubleCheck.lazy(mDataCreatorProvider));
  }

  // Overwrites whatever handle the field held before, including the one the constructor stored.
  public static void injectMDataCreator(SocialService instance,
      Lazy<BridgesDataCreator> mDataCreator) {
    instance.mDataCreator = mDataCreator;
  }
}
