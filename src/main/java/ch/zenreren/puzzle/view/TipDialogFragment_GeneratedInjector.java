/*
 * Declares the single method through which a component injects a TipDialogFragment.
 */
package ch.zenreren.puzzle.view;

public interface TipDialogFragment_GeneratedInjector {
  void injectTipDialogFragment(TipDialogFragment tipDialogFragment);
}
