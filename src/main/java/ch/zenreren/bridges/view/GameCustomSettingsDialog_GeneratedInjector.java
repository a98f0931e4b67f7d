/*
 * Declares the hook that fills a GameCustomSettingsDialog's injected fields.
 */
package ch.zenreren.bridges.view;

public interface GameCustomSettingsDialog_GeneratedInjector {
  void injectGameCustomSettingsDialog(GameCustomSettingsDialog gameCustomSettingsDialog);
}
