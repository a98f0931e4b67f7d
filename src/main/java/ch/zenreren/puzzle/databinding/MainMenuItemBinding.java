/*
 * Wraps main_menu_item as typed fields for the shaded background and the two text views. inflate
 * builds the layout detached, attaches it only on request and passes the root to bind. bind
 * requires all three children, checked as background, description, then title, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.view.ShadedBackground;

/**
 * Binding for main_menu_item, the content of a MainMenuItem: its shaded background image, title
 * and description.
 */
public final class MainMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id in the layout must be a ShadedBackground, the custom view class.
   */
  @NonNull
  public final ShadedBackground mainMenuItemBackground;

  @NonNull
  public final TextView mainMenuItemDescription;

  @NonNull
  public final TextView mainMenuItemTitle;

  private MainMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadedBackground mainMenuItemBackground, @NonNull TextView mainMenuItemDescription,
      @NonNull TextView mainMenuItemTitle) {
    this.rootView = rootView;
    this.mainMenuItemBackground = mainMenuItemBackground;
    this.mainMenuItemDescription = mainMenuItemDescription;
    this.mainMenuItemTitle = mainMenuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.main_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainMenuItemBackground;
      // findChildViewById is generic, so a view of another class under this id fails here with
      // ClassCastException rather than with the missing-view error.
      ShadedBackground mainMenuItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemBackground == null) {
        break missingId;
      }

      id = R.id.mainMenuItemDescription;
      TextView mainMenuItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemDescription == null) {
        break missingId;
      }

      // Title is looked up last; if description and title are both missing, the error names
      // mainMenuItemDescription.
      id = R.id.mainMenuItemTitle;
      TextView mainMenuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else this cast throws ClassCastException.
      return new MainMenuItemBinding((ConstraintLayout) rootView, mainMenuItemBackground,
          mainMenuItemDescription, mainMenuItemTitle);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
