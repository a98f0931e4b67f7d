/*
 * Binds the tip dialog layout, a ConstraintLayout root, to typed fields for a confirm button and a
 * show-tips checkbox. Two nested bindings stand in for the help content and the cancelable header.
 * The inflate overloads create R.layout.tip_dialog and pass the root to bind. bind finds each
 * child by id in order, binding each nested part as soon as its view is found. It throws a
 * NullPointerException naming the first top-level id that is missing.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.zenreren.puzzle.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout tipDialog;

  @NonNull
  public final AppCompatButton tipDialogConfirm;

  /**
   * A nested binding, so the help content's own views are reached through it and were checked by
   * its bind.
   */
  @NonNull
  public final HelpDialogContentBinding tipDialogContent;

  @NonNull
  public final DialogCancelableHeaderBinding tipDialogHeader;

  @NonNull
  public final AppCompatCheckBox tipDialogShowTips;

  private TipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tipDialog, @NonNull AppCompatButton tipDialogConfirm,
      @NonNull HelpDialogContentBinding tipDialogContent,
      @NonNull DialogCancelableHeaderBinding tipDialogHeader,
      @NonNull AppCompatCheckBox tipDialogShowTips) {
    this.rootView = rootView;
    this.tipDialog = tipDialog;
    this.tipDialogConfirm = tipDialogConfirm;
    this.tipDialogContent = tipDialogContent;
    this.tipDialogHeader = tipDialogHeader;
    this.tipDialogShowTips = tipDialogShowTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation, so bind always receives the dialog's
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup; a root of another type throws ClassCastException
      // first.
      ConstraintLayout tipDialog = (ConstraintLayout) rootView;

      id = R.id.tipDialogConfirm;
      AppCompatButton tipDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tipDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tipDialogContent;
      View tipDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tipDialogContent == null) {
        break missingId;
      }
      // Bound right after the lookup, so a fault inside the help content propagates from here and
      // the header and checkbox are never checked.
      HelpDialogContentBinding binding_tipDialogContent = HelpDialogContentBinding.bind(tipDialogContent);

      id = R.id.tipDialogHeader;
      View tipDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (tipDialogHeader == null) {
        break missingId;
      }
      // Like the content, the header is looked up as a plain View and then wrapped by its own
      // binding.
      DialogCancelableHeaderBinding binding_tipDialogHeader = DialogCancelableHeaderBinding.bind(tipDialogHeader);

      id = R.id.tipDialogShowTips;
      // Looked up last, so if it alone is missing, every earlier step, including both nested
      // binds, has already run.
      AppCompatCheckBox tipDialogShowTips = ViewBindings.findChildViewById(rootView, id);
      if (tipDialogShowTips == null) {
        break missingId;
      }

      return new TipDialogBinding((ConstraintLayout) rootView, tipDialog, tipDialogConfirm,
          binding_tipDialogContent, binding_tipDialogHeader, tipDialogShowTips);
    }
    // The message names the outer layout's id only; errors from inside the nested binds are thrown
    // by those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
