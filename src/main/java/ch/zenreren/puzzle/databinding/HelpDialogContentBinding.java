/*
 * Wraps the views of help_dialog_content as typed fields. inflate creates the layout without
 * attaching it, adds it to the parent on request and passes the root to bind. bind requires both
 * the image and the text view and throws a NullPointerException naming the first one missing.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.zenreren.puzzle.R;

/**
 * Binding for help_dialog_content, one scrollable page of help or tip: an image above its text.
 */
public final class HelpDialogContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView helpDialogImage;

  @NonNull
  public final TextView helpDialogText;

  private HelpDialogContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView helpDialogImage, @NonNull TextView helpDialogText) {
    this.rootView = rootView;
    this.helpDialogImage = helpDialogImage;
    this.helpDialogText = helpDialogText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller adds getRoot() to its own hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_dialog_content, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so when both are missing the error names
      // helpDialogImage.
      id = R.id.helpDialogImage;
      ImageView helpDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogImage == null) {
        break missingId;
      }

      id = R.id.helpDialogText;
      TextView helpDialogText = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogText == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
      return new HelpDialogContentBinding((NestedScrollView) rootView, helpDialogImage,
          helpDialogText);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
