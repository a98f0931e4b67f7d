/*
 * Binds the purchase dialog layout to typed fields for its scroll container, its item list, a
 * progress indicator and a MainMenuItem entry. The dialog's header becomes a nested
 * DialogCancelableHeaderBinding instead of a plain view. The inflate overloads create
 * R.layout.purchase_dialog and end in bind. bind resolves the children in order, binds the header
 * as soon as it is found, and throws a NullPointerException naming the first missing id. A failure
 * inside the header's own bind surfaces from that nested call.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.view.MainMenuItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView, because bind casts the root once and passes it for
   * both.
   */
  @NonNull
  public final LinearLayout purchaseDialog;

  @NonNull
  public final NestedScrollView purchaseDialogContainer;

  /**
   * The header's views are reached through this nested binding rather than as fields of this
   * class.
   */
  @NonNull
  public final DialogCancelableHeaderBinding purchaseDialogHeader;

  @NonNull
  public final LinearLayout purchaseDialogList;

  @NonNull
  public final ProgressBar purchaseDialogLoadingIndicator;

  /**
   * A MainMenuItem view from the app's view package, looked up like the platform widgets.
   */
  @NonNull
  public final MainMenuItem purchaseDialogRewardedHintMenuItem;

  private PurchaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout purchaseDialog, @NonNull NestedScrollView purchaseDialogContainer,
      @NonNull DialogCancelableHeaderBinding purchaseDialogHeader,
      @NonNull LinearLayout purchaseDialogList,
      @NonNull ProgressBar purchaseDialogLoadingIndicator,
      @NonNull MainMenuItem purchaseDialogRewardedHintMenuItem) {
    this.rootView = rootView;
    this.purchaseDialog = purchaseDialog;
    this.purchaseDialogContainer = purchaseDialogContainer;
    this.purchaseDialogHeader = purchaseDialogHeader;
    this.purchaseDialogList = purchaseDialogList;
    this.purchaseDialogLoadingIndicator = purchaseDialogLoadingIndicator;
    this.purchaseDialogRewardedHintMenuItem = purchaseDialogRewardedHintMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding to the parent keeps the return value the dialog root that
    // bind needs.
    View root = inflater.inflate(R.layout.purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      LinearLayout purchaseDialog = (LinearLayout) rootView;

      id = R.id.purchaseDialogContainer;
      NestedScrollView purchaseDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogContainer == null) {
        break missingId;
      }

      id = R.id.purchaseDialogHeader;
      // Kept as a plain View because it is handed straight to the nested bind, which checks the
      // header's own children.
      View purchaseDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogHeader == null) {
        break missingId;
      }
      // Runs before the list and indicator are looked up, so a fault inside the header is reported
      // even when later views are also missing.
      DialogCancelableHeaderBinding binding_purchaseDialogHeader = DialogCancelableHeaderBinding.bind(purchaseDialogHeader);

      id = R.id.purchaseDialogList;
      LinearLayout purchaseDialogList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogList == null) {
        break missingId;
      }

      id = R.id.purchaseDialogLoadingIndicator;
      ProgressBar purchaseDialogLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.purchaseDialogRewardedHintMenuItem;
      // The generic lookup is cast to MainMenuItem on assignment, so a view with this id of
      // another class throws ClassCastException rather than taking the null path.
      MainMenuItem purchaseDialogRewardedHintMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDialogRewardedHintMenuItem == null) {
        break missingId;
      }

      return new PurchaseDialogBinding((LinearLayout) rootView, purchaseDialog,
          purchaseDialogContainer, binding_purchaseDialogHeader, purchaseDialogList,
          purchaseDialogLoadingIndicator, purchaseDialogRewardedHintMenuItem);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
