/*
 * Dagger factory that builds a new AsyncService on every get() or newInstance(); create() returns
 * one shared factory, made lazily by the holder class on first use.
 */
package ch.zenreren.puzzle.services;

import dagger.internal.Factory;

public final class AsyncService_Factory implements Factory<AsyncService> {
  public static AsyncService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AsyncService newInstance() {
    return new AsyncService();
  }

  @Override
  public AsyncService get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final AsyncService_Factory INSTANCE = new AsyncService_Factory();
  }
}
