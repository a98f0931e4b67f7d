/*
 * Binds the main-menu screen's layout to typed final fields, so callers can reach its toolbar,
 * scroll container and table list without repeated lookups. Both inflate overloads inflate
 * R.layout.activity_main_menu without attaching it, add it to the parent if asked, then pass the
 * root to bind. bind looks up each required child by id and builds the instance only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import ch.zenreren.puzzle.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityToolbar;

  @NonNull
  public final LinearLayout mainMenuContentContainer;

  @NonNull
  public final NestedScrollView mainMenuTableContainer;

  @NonNull
  public final LinearLayout mainMenuTableList;

  private ActivityMainMenuBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityToolbar,
      @NonNull LinearLayout mainMenuContentContainer,
      @NonNull NestedScrollView mainMenuTableContainer, @NonNull LinearLayout mainMenuTableList) {
    this.rootView = rootView;
    this.activityToolbar = activityToolbar;
    this.mainMenuContentContainer = mainMenuContentContainer;
    this.mainMenuTableContainer = mainMenuTableContainer;
    this.mainMenuTableList = mainMenuTableList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root gets no layout params from a container,
    // so the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards makes inflate return the new root
    // rather than the parent; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before checking the lookup, so breaking out of this block leaves id
    // holding the first missing view's id for the error below.
    missingId: {
      id = R.id.activity_toolbar;
      Toolbar activityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbar == null) {
        break missingId;
      }

      // The root doubles as the content container; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout mainMenuContentContainer = (LinearLayout) rootView;

      id = R.id.main_menu_table_container;
      NestedScrollView mainMenuTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuTableContainer == null) {
        break missingId;
      }

      id = R.id.main_menu_table_list;
      LinearLayout mainMenuTableList = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuTableList == null) {
        break missingId;
      }

      return new ActivityMainMenuBinding((LinearLayout) rootView, activityToolbar,
          mainMenuContentContainer, mainMenuTableContainer, mainMenuTableList);
    }
    // getResourceName turns the integer id into its full resource name, so the exception names the
    // missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
