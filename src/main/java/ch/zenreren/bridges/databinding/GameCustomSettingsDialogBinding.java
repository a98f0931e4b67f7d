/*
 * Gives typed access to every control of the game_custom_settings_dialog layout: the
 * advanced-methods switch with its labels, the height and width sliders with their labels and
 * value texts, two layout barriers, the save button and a nested header binding. inflate creates
 * the tree and passes its top view to bind. bind checks thirteen child IDs in a fixed order and
 * either returns a complete binding or throws for the first one absent. Because instances come
 * only from bind, every field of a constructed binding refers to a found view.
 */
package ch.zenreren.bridges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;

import ch.zenreren.bridges.R;
import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameCustomSettingsDialogBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, returned by getRoot; bind casts to RelativeLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gameCustomSettingsAdvancedMethodsDescription;

  @NonNull
  public final SwitchCompat gameCustomSettingsAdvancedMethodsSwitch;

  @NonNull
  public final TextView gameCustomSettingsAdvancedMethodsText;

  /**
   * Barriers are ConstraintLayout helper views; they still need a matching ID in the layout, or
   * bind throws.
   */
  @NonNull
  public final Barrier gameCustomSettingsBarrierText;

  @NonNull
  public final Barrier gameCustomSettingsBarrierValue;

  @NonNull
  public final Button gameCustomSettingsButtonSave;

  /**
   * This holds a binding object built from the header view, not the header View itself.
   */
  @NonNull
  public final DialogCancelableHeaderBinding gameCustomSettingsHeader;

  @NonNull
  public final AppCompatSeekBar gameCustomSettingsHeightSlider;

  @NonNull
  public final TextView gameCustomSettingsHeightText;

  @NonNull
  public final TextView gameCustomSettingsHeightValue;

  @NonNull
  public final AppCompatSeekBar gameCustomSettingsWidthSlider;

  @NonNull
  public final TextView gameCustomSettingsWidthText;

  @NonNull
  public final TextView gameCustomSettingsWidthValue;

  /**
   * The constructor is private, so a binding can only come from bind after all lookups succeeded.
   */
  private GameCustomSettingsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gameCustomSettingsAdvancedMethodsDescription,
      @NonNull SwitchCompat gameCustomSettingsAdvancedMethodsSwitch,
      @NonNull TextView gameCustomSettingsAdvancedMethodsText,
      @NonNull Barrier gameCustomSettingsBarrierText, @NonNull Barrier gameCustomSettingsBarrierValue,
      @NonNull Button gameCustomSettingsButtonSave,
      @NonNull DialogCancelableHeaderBinding gameCustomSettingsHeader,
      @NonNull AppCompatSeekBar gameCustomSettingsHeightSlider,
      @NonNull TextView gameCustomSettingsHeightText, @NonNull TextView gameCustomSettingsHeightValue,
      @NonNull AppCompatSeekBar gameCustomSettingsWidthSlider,
      @NonNull TextView gameCustomSettingsWidthText, @NonNull TextView gameCustomSettingsWidthValue) {
    this.rootView = rootView;
    this.gameCustomSettingsAdvancedMethodsDescription = gameCustomSettingsAdvancedMethodsDescription;
    this.gameCustomSettingsAdvancedMethodsSwitch = gameCustomSettingsAdvancedMethodsSwitch;
    this.gameCustomSettingsAdvancedMethodsText = gameCustomSettingsAdvancedMethodsText;
    this.gameCustomSettingsBarrierText = gameCustomSettingsBarrierText;
    this.gameCustomSettingsBarrierValue = gameCustomSettingsBarrierValue;
    this.gameCustomSettingsButtonSave = gameCustomSettingsButtonSave;
    this.gameCustomSettingsHeader = gameCustomSettingsHeader;
    this.gameCustomSettingsHeightSlider = gameCustomSettingsHeightSlider;
    this.gameCustomSettingsHeightText = gameCustomSettingsHeightText;
    this.gameCustomSettingsHeightValue = gameCustomSettingsHeightValue;
    this.gameCustomSettingsWidthSlider = gameCustomSettingsWidthSlider;
    this.gameCustomSettingsWidthText = gameCustomSettingsWidthText;
    this.gameCustomSettingsWidthValue = gameCustomSettingsWidthValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCustomSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCustomSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root instead of the
    // parent, keeping bind's search rooted at the dialog.
    View root = inflater.inflate(R.layout.game_custom_settings_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCustomSettingsDialogBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both the switch and the width value are
      // missing, the message names the switch, which is checked second, while the width value is
      // checked last.
      id = R.id.game_custom_settings_advanced_methods_description;
      // A view found under this ID but of another class throws ClassCastException at the
      // assignment, since the generic lookup result is cast to the declared type; the same holds
      // for each lookup below.
      TextView gameCustomSettingsAdvancedMethodsDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsAdvancedMethodsDescription == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_advanced_methods_switch;
      SwitchCompat gameCustomSettingsAdvancedMethodsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsAdvancedMethodsSwitch == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_advanced_methods_text;
      TextView gameCustomSettingsAdvancedMethodsText = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsAdvancedMethodsText == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_barrier_text;
      Barrier gameCustomSettingsBarrierText = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsBarrierText == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_barrier_value;
      Barrier gameCustomSettingsBarrierValue = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsBarrierValue == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_button_save;
      Button gameCustomSettingsButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsButtonSave == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_header;
      // The header is found as a plain View because its contents are typed by a separate binding
      // class.
      View gameCustomSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsHeader == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method instead of becoming
      // this method's missing-ID message. It runs before the remaining lookups, so a header
      // failure surfaces even if later views are also missing.
      DialogCancelableHeaderBinding binding_gameCustomSettingsHeader = DialogCancelableHeaderBinding.bind(gameCustomSettingsHeader);

      id = R.id.game_custom_settings_height_slider;
      AppCompatSeekBar gameCustomSettingsHeightSlider = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsHeightSlider == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_height_text;
      TextView gameCustomSettingsHeightText = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsHeightText == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_height_value;
      TextView gameCustomSettingsHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsHeightValue == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_width_slider;
      AppCompatSeekBar gameCustomSettingsWidthSlider = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsWidthSlider == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_width_text;
      TextView gameCustomSettingsWidthText = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsWidthText == null) {
        break missingId;
      }

      id = R.id.game_custom_settings_width_value;
      TextView gameCustomSettingsWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (gameCustomSettingsWidthValue == null) {
        break missingId;
      }

      // The root cast comes only after all thirteen lookups, so a wrong root type is seen only
      // when every child exists.
      return new GameCustomSettingsDialogBinding((RelativeLayout) rootView,
          gameCustomSettingsAdvancedMethodsDescription, gameCustomSettingsAdvancedMethodsSwitch,
          gameCustomSettingsAdvancedMethodsText, gameCustomSettingsBarrierText,
          gameCustomSettingsBarrierValue, gameCustomSettingsButtonSave,
          binding_gameCustomSettingsHeader, gameCustomSettingsHeightSlider,
          gameCustomSettingsHeightText, gameCustomSettingsHeightValue, gameCustomSettingsWidthSlider,
          gameCustomSettingsWidthText, gameCustomSettingsWidthValue);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null, because each
    // check breaks out right after failing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
