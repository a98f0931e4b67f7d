/*
 * Builds History objects for dependency injection with the dagger library, taking the
 * HistoryService from a Provider.
 */
package ch.zenreren.bridges.viewmodel;

import ch.zenreren.bridges.services.HistoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class History_Factory implements Factory<History> {
  private final Provider<HistoryService> historyServiceProvider;

  public History_Factory(Provider<HistoryService> historyServiceProvider) {
    this.historyServiceProvider = historyServiceProvider;
  }

  @Override
  public History get() {
    // Every call asks the provider for a service and returns a new History, so instances are not
    // shared.
    return newInstance(historyServiceProvider.get());
  }

  public static History_Factory create(Provider<HistoryService> historyServiceProvider) {
    return new History_Factory(historyServiceProvider);
  }

  // Lets callers build a History straight from a service, without a Provider.
  public static History newInstance(HistoryService historyService) {
    return new History(historyService);
  }
}
