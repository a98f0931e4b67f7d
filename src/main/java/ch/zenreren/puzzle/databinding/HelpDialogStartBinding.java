/*
 * Wraps help_dialog_start, whose helpDialogContent child is an include of help_dialog_content,
 * exposed as its own HelpDialogContentBinding. bind finds the button list first, then the included
 * page, and binds that page in turn. It throws a NullPointerException naming the first missing id
 * at either level.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.zenreren.puzzle.R;

/**
 * Binding for help_dialog_start: the start page of the help, above the list that takes one button
 * per category.
 */
public final class HelpDialogStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout helpDialogButtons;

  /**
   * Built by HelpDialogContentBinding.bind on the included view, so helpDialogContent.getRoot() is
   * that included NestedScrollView.
   */
  @NonNull
  public final HelpDialogContentBinding helpDialogContent;

  private HelpDialogStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout helpDialogButtons,
      @NonNull HelpDialogContentBinding helpDialogContent) {
    this.rootView = rootView;
    this.helpDialogButtons = helpDialogButtons;
    this.helpDialogContent = helpDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, which bind needs; attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.help_dialog_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.helpDialogButtons;
      LinearLayout helpDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogButtons == null) {
        break missingId;
      }

      id = R.id.helpDialogContent;
      // The included page is null-checked before its nested bind runs.
      View helpDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogContent == null) {
        break missingId;
      }
      // A missing helpDialogImage or helpDialogText inside the include throws from this nested
      // call, with that inner id in the message.
      HelpDialogContentBinding binding_helpDialogContent = HelpDialogContentBinding.bind(helpDialogContent);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new HelpDialogStartBinding((LinearLayout) rootView, helpDialogButtons,
          binding_helpDialogContent);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
