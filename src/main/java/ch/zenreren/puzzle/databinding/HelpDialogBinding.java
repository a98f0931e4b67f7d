/*
 * Wraps the views of help_dialog so callers reach them as typed fields. inflate creates the
 * layout, adds it to a parent only on request and hands the root to bind. bind looks up each
 * required child by id and binds the included header through DialogCancelableHeaderBinding. It
 * either returns a complete binding or throws a NullPointerException naming the first id it cannot
 * find.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.zenreren.puzzle.R;

/**
 * Binding for help_dialog. The root LinearLayout is also helpDialog. The start page or the pager
 * of a category is put into helpDialogContentContainer.
 */
public final class HelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child with this
   * id.
   */
  @NonNull
  public final LinearLayout helpDialog;

  @NonNull
  public final FrameLayout helpDialogContentContainer;

  @NonNull
  public final DialogCancelableHeaderBinding helpDialogHeader;

  private HelpDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout helpDialog,
      @NonNull FrameLayout helpDialogContentContainer,
      @NonNull DialogCancelableHeaderBinding helpDialogHeader) {
    this.rootView = rootView;
    this.helpDialog = helpDialog;
    this.helpDialogContentContainer = helpDialogContentContainer;
    this.helpDialogHeader = helpDialogHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, so bind gets the view it expects; the root is attached by hand below.
    View root = inflater.inflate(R.layout.help_dialog, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null and
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException before any
      // lookup runs.
      LinearLayout helpDialog = (LinearLayout) rootView;

      id = R.id.helpDialogContentContainer;
      FrameLayout helpDialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogContentContainer == null) {
        break missingId;
      }

      id = R.id.helpDialogHeader;
      // Kept as a plain View because it is handed to the header layout's own binding.
      View helpDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogHeader == null) {
        break missingId;
      }
      // Throws its own NullPointerException if the header lacks alertTitle or alertTitleClose.
      DialogCancelableHeaderBinding binding_helpDialogHeader = DialogCancelableHeaderBinding.bind(helpDialogHeader);

      return new HelpDialogBinding((LinearLayout) rootView, helpDialog,
          helpDialogContentContainer, binding_helpDialogHeader);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
