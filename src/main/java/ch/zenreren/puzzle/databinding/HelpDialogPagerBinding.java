/*
 * Binds help_dialog_pager. inflate inflates the layout and hands the root to bind, which looks up
 * the pager, the back and next buttons and the tabs by id and keeps them in final fields. A
 * binding exists only if all four views were found; otherwise bind throws naming the first missing
 * view.
 */
package ch.zenreren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ch.zenreren.puzzle.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for help_dialog_pager: the pages of one help category, their tabs and the back and
 * next buttons.
 */
public final class HelpDialogPagerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 helpDialogPager;

  @NonNull
  public final Button helpDialogPagerBack;

  @NonNull
  public final Button helpDialogPagerNext;

  @NonNull
  public final TabLayout helpDialogPagerTabs;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private HelpDialogPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 helpDialogPager, @NonNull Button helpDialogPagerBack,
      @NonNull Button helpDialogPagerNext, @NonNull TabLayout helpDialogPagerTabs) {
    this.rootView = rootView;
    this.helpDialogPager = helpDialogPager;
    this.helpDialogPagerBack = helpDialogPagerBack;
    this.helpDialogPagerNext = helpDialogPagerNext;
    this.helpDialogPagerTabs = helpDialogPagerTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to the code below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.help_dialog_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogPagerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the missing
    // view.
    int id;
    missingId: {
      // The lookup order decides which view is reported: if both buttons are missing, back is
      // named.
      id = R.id.helpDialogPager;
      ViewPager2 helpDialogPager = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogPager == null) {
        break missingId;
      }

      id = R.id.helpDialogPagerBack;
      Button helpDialogPagerBack = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogPagerBack == null) {
        break missingId;
      }

      id = R.id.helpDialogPagerNext;
      Button helpDialogPagerNext = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogPagerNext == null) {
        break missingId;
      }

      id = R.id.helpDialogPagerTabs;
      TabLayout helpDialogPagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogPagerTabs == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type fails with ClassCastException
      // only once every child was found.
      return new HelpDialogPagerBinding((ConstraintLayout) rootView, helpDialogPager,
          helpDialogPagerBack, helpDialogPagerNext, helpDialogPagerTabs);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
