package ch.zenreren.bridges;

/**
 * Hilt entry point. The singleton component implements it to inject the BridgesApplication.
 */
public interface BridgesApplication_GeneratedInjector {
  void injectBridgesApplication(BridgesApplication bridgesApplication);
}
