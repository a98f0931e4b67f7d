package ch.zenreren.puzzle.services;

import java.util.Set;

import v8.c_2;

import w8.a_2;

/**
 * Each get() builds a new InitializerService from the values both sources return at that moment.
 */
public final class InitializerService_Factory implements c_2<InitializerService> {
  private final a_2<AsyncService> asyncServiceProvider;

  private final a_2<Set<IInitializable>> initializablesProvider;

  public InitializerService_Factory(a_2<AsyncService> asyncServiceProvider,
      a_2<Set<IInitializable>> initializablesProvider) {
    this.asyncServiceProvider = asyncServiceProvider;
    this.initializablesProvider = initializablesProvider;
  }

  @Override
  public InitializerService get() {
    return newInstance(asyncServiceProvider.get(), initializablesProvider.get());
  }

  /**
   * Only stores the sources; no service is built until get().
   */
  public static InitializerService_Factory create(a_2<AsyncService> asyncServiceProvider,
      a_2<Set<IInitializable>> initializablesProvider) {
    return new InitializerService_Factory(asyncServiceProvider, initializablesProvider);
  }

  public static InitializerService newInstance(AsyncService asyncService,
      Set<IInitializable> initializables) {
    return new InitializerService(asyncService, initializables);
  }
}
