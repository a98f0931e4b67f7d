package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.zenreren.puzzle.R;

/**
 * Binding for dialog_cancelable_header, the title row of the dialogs with its close button. It is
 * mostly bound through the include of another dialog layout, whose id then names the root.
 */
public final class DialogCancelableHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button alertTitleClose;

  private DialogCancelableHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTitle, @NonNull Button alertTitleClose) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.alertTitleClose = alertTitleClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to the code below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cancelable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelableHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alertTitleClose;
      Button alertTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (alertTitleClose == null) {
        break missingId;
      }

      return new DialogCancelableHeaderBinding((LinearLayout) rootView, alertTitle,
          alertTitleClose);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
