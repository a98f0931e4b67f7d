/*
 * Binds the settings screen's layout to typed fields for its toolbar, its fragment container and
 * the root LinearLayout. The inflate overloads create the R.layout.activity_settings hierarchy and
 * then always end in bind. bind resolves the required children in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import ch.zenreren.puzzle.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout gameAcitivityContainer;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityToolbar, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout gameAcitivityContainer) {
    this.rootView = rootView;
    this.activityToolbar = activityToolbar;
    this.fragmentContainer = fragmentContainer;
    this.gameAcitivityContainer = gameAcitivityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, which the caller is expected to hand to something like
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the settings root itself, which bind
    // expects; the manual addView covers the attach case.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is checked before the fragment container, so if a layout lacks both, the
    // toolbar's id is the one reported.
    missingId: {
      id = R.id.activity_toolbar;
      Toolbar activityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This field is the very object held in rootView; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout gameAcitivityContainer = (LinearLayout) rootView;

      return new ActivitySettingsBinding((LinearLayout) rootView, activityToolbar,
          fragmentContainer, gameAcitivityContainer);
    }
    // Only reached through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
