/*
 * Gives typed access to the views of the activity_game layout: the toolbar, score view, table view
 * and loading indicator. Either inflate overload builds the view tree and hands its top view to
 * bind. bind looks up each child once and returns a filled binding, or throws if a required view
 * is absent, so callers never hold a partial binding.
 */
package ch.zenreren.bridges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.view.TableView;
import ch.zenreren.puzzle.view.ScoreView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityToolbar;

  /**
   * This is the root view itself, obtained by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout gameAcitivityContainer;

  @NonNull
  public final ScoreView scoreView;

  @NonNull
  public final TableView tableCanvas;

  @NonNull
  public final ProgressBar tableLoadingIndicator;

  private ActivityGameBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityToolbar,
      @NonNull LinearLayout gameAcitivityContainer, @NonNull ScoreView scoreView,
      @NonNull TableView tableCanvas, @NonNull ProgressBar tableLoadingIndicator) {
    this.rootView = rootView;
    this.activityToolbar = activityToolbar;
    this.gameAcitivityContainer = gameAcitivityContainer;
    this.scoreView = scoreView;
    this.tableCanvas = tableCanvas;
    this.tableLoadingIndicator = tableLoadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent, and bind would search from the wrong view; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activity_toolbar;
      Toolbar activityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbar == null) {
        break missingId;
      }

      // Because this cast comes between lookups, a root that is not a LinearLayout throws
      // ClassCastException here, before scoreView is searched for.
      LinearLayout gameAcitivityContainer = (LinearLayout) rootView;

      id = R.id.scoreView;
      ScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.table_canvas;
      TableView tableCanvas = ViewBindings.findChildViewById(rootView, id);
      if (tableCanvas == null) {
        break missingId;
      }

      id = R.id.table_loading_indicator;
      ProgressBar tableLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tableLoadingIndicator == null) {
        break missingId;
      }

      return new ActivityGameBinding((LinearLayout) rootView, activityToolbar,
          gameAcitivityContainer, scoreView, tableCanvas, tableLoadingIndicator);
    }
    // id still holds the ID whose lookup failed, since each check assigns it first;
    // getResourceName turns it into a readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
