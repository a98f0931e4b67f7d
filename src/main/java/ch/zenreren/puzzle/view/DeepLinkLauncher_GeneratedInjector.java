package ch.zenreren.puzzle.view;

/**
 * Hilt entry point. The activity component implements it to inject DeepLinkLauncher.
 */
public interface DeepLinkLauncher_GeneratedInjector {
  void injectDeepLinkLauncher(DeepLinkLauncher deepLinkLauncher);
}
