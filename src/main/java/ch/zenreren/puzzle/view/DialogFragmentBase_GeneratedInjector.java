package ch.zenreren.puzzle.view;

/**
 * Hilt entry point. The fragment component implements it to inject a DialogFragmentBase.
 */
public interface DialogFragmentBase_GeneratedInjector {
  void injectDialogFragmentBase(DialogFragmentBase dialogFragmentBase);
}
