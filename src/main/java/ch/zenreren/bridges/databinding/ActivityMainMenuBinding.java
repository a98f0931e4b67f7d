/*
 * Gives typed access to the views of the activity_main_menu layout: the toolbar, a scroll
 * container and the list inside it. inflate builds the tree and passes its top view to bind. bind
 * resolves the children in a fixed order and returns a binding only when all of them are found.
 */
package ch.zenreren.bridges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import ch.zenreren.bridges.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar activityToolbar;

  /**
   * This is the same object as the root, taken by casting it in bind, not found by ID.
   */
  @NonNull
  public final FrameLayout mainMenuContentContainer;

  @NonNull
  public final NestedScrollView mainMenuTableContainer;

  @NonNull
  public final LinearLayout mainMenuTableList;

  private ActivityMainMenuBinding(@NonNull FrameLayout rootView, @NonNull Toolbar activityToolbar,
      @NonNull FrameLayout mainMenuContentContainer,
      @NonNull NestedScrollView mainMenuTableContainer, @NonNull LinearLayout mainMenuTableList) {
    this.rootView = rootView;
    this.activityToolbar = activityToolbar;
    this.mainMenuContentContainer = mainMenuContentContainer;
    this.mainMenuTableContainer = mainMenuTableContainer;
    this.mainMenuTableList = mainMenuTableList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return this layout's own top view, which bind
    // needs as its search root; attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activity_toolbar;
      Toolbar activityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, before the table
      // container lookup runs.
      FrameLayout mainMenuContentContainer = (FrameLayout) rootView;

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

      // This repeats the cast of rootView that already succeeded when the content container was
      // set, so it cannot fail here.
      return new ActivityMainMenuBinding((FrameLayout) rootView, activityToolbar,
          mainMenuContentContainer, mainMenuTableContainer, mainMenuTableList);
    }
    // The name reported is that of the first ID, in lookup order, whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
