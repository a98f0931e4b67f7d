/*
 * Dialog for choosing a custom game's width, height and advanced-methods flag through two sliders
 * and a switch. Values start at the midpoints of the resource ranges in onAttach, are replaced in
 * onCreate by any arguments that newInstance stored from an existing configuration, and
 * onViewCreated copies them into the widgets and keeps the fields in step with user changes. save
 * reports BUTTON_NEW_GAME to the listener set by the host, marks that a game is being generated
 * and dismisses, and onDismiss uses that mark to pick between two PhUtils calls. When not
 * cancelable, the back key dismisses the dialog and finishes the hosting activity.
 */
package ch.zenreren.bridges.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.databinding.GameCustomSettingsDialogBinding;
import ch.zenreren.bridges.services.GameConfiguration;
import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.view.ViewHelper;

public class GameCustomSettingsDialog extends HiltGameSettingsDialogBase {
    /**
     * Button code passed to the listener from save; it equals the platform positive-button
     * constant.
     */
    public static int BUTTON_NEW_GAME = DialogInterface.BUTTON_POSITIVE;
    protected static final String SETTINGS_KEY_WIDTH = "width";
    protected static final String SETTINGS_KEY_HEIGHT = "height";
    protected static final String SETTINGS_KEY_ADVANCED_METHODS = "advancedMethods";

    private GameCustomSettingsDialogBinding mBinding;
    protected DialogInterface.OnClickListener mOnClickListener;
    protected int mWidth = 10;
    protected int mHeight = 10;
    protected boolean mAdvancedMethods = true;
    /**
     * Set only in save just before dismiss, so onDismiss can tell a confirmed new game from a
     * plain dismissal.
     */
    private boolean isGenerateNewGame = false;

    public static GameCustomSettingsDialog newInstance(GameConfiguration configuration) {
        GameCustomSettingsDialog dialog = new GameCustomSettingsDialog();

        // With a null configuration no arguments are set, and the dialog keeps the midpoint values
        // computed in onAttach.
        if(configuration != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(SETTINGS_KEY_WIDTH, configuration.getWidth());
            bundle.putInt(SETTINGS_KEY_HEIGHT, configuration.getHeight());
            bundle.putBoolean(SETTINGS_KEY_ADVANCED_METHODS, configuration.isEnableAdvancedMethods());
            dialog.setArguments(bundle);
        }

        return dialog;
    }

    @Override
    protected String getClassName() {
        return "GameCustomSettingsDialog";
    }

    public GameConfiguration getConfiguration() {
        // Builds a new configuration from the current field values on each call, so it reflects
        // the widgets' latest state.
        return new GameConfiguration(mWidth, mHeight, mAdvancedMethods);
    }

    @Override
    protected DialogCancelableHeaderBinding getHeader() {
        return mBinding.gameCustomSettingsHeader;
    }

    @Override
    protected int getTitle() {
        return R.string.title_new_game;
    }

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = GameCustomSettingsDialogBinding.inflate(inflater, container, false);
        return mBinding;
    }

    protected void loadSettings() {
        if(getArguments() != null) {
            // When arguments exist, newInstance has written all three keys, so their values
            // replace the midpoints from onAttach.
            mWidth = getArguments().getInt(SETTINGS_KEY_WIDTH, 5);
            mHeight = getArguments().getInt(SETTINGS_KEY_HEIGHT, 3);
            mAdvancedMethods = getArguments().getBoolean(SETTINGS_KEY_ADVANCED_METHODS, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Midpoint of the allowed range with integer division, e.g. min 5 and max 14 give 19 / 2 =
        // 9; onAttach runs before onCreate, so loadSettings can still override these.
        mWidth = (getResources().getInteger(R.integer.custom_game_width_max) + getResources().getInteger(R.integer.custom_game_width_min)) / 2;
        mHeight = (getResources().getInteger(R.integer.custom_game_height_max) + getResources().getInteger(R.integer.custom_game_height_min)) / 2;

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSettings();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // A non-cancelable dialog must not leave the host behind without a configuration,
                // so back closes the dialog and then finishes the activity that owns it, if one is
                // found.
                if(isCancelable()) {
                    super.onBackPressed();
                }
                else {
                    dismiss();
                    Activity activity = ViewHelper.getRootActivity(getContext());
                    if(activity != null) {
                        activity.finish();
                    }
                }
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The PhUtils calls need the activity; a confirmed new game uses the happy-moment call
        // with a 1000 argument, any other dismissal requests an interstitial.
        if(requireActivity() instanceof AppCompatActivity) {
            if(isGenerateNewGame) {
                PhUtils.onHappyMoment((AppCompatActivity)requireActivity(), 1000);
            }
            else {
                PhUtils.showInterstitialAd(requireActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int widthMin = getResources().getInteger(R.integer.custom_game_width_min),
                widthMax = getResources().getInteger(R.integer.custom_game_width_max);
        int heightMin = getResources().getInteger(R.integer.custom_game_height_min),
                heightMax = getResources().getInteger(R.integer.custom_game_height_max);

        // Connect the content
        mBinding.gameCustomSettingsWidthValue.setText(Integer.toString(mWidth));
        // A SeekBar counts from 0, so the slider covers max - min steps and progress is the value
        // minus min; e.g. min 5, max 15 and width 9 give max 10 and progress 4, and moving to
        // progress 7 sets width 12.
        mBinding.gameCustomSettingsWidthSlider.setMax(widthMax - widthMin);
        mBinding.gameCustomSettingsWidthSlider.setProgress(mWidth - widthMin);
        mBinding.gameCustomSettingsWidthSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWidth = progress + widthMin;
                mBinding.gameCustomSettingsWidthValue.setText(Integer.toString(mWidth));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        mBinding.gameCustomSettingsHeightValue.setText(Integer.toString(mHeight));
        mBinding.gameCustomSettingsHeightSlider.setMax(heightMax - heightMin);
        mBinding.gameCustomSettingsHeightSlider.setProgress(mHeight - heightMin);
        mBinding.gameCustomSettingsHeightSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHeight = progress + heightMin;
                mBinding.gameCustomSettingsHeightValue.setText(Integer.toString(mHeight));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        mBinding.gameCustomSettingsAdvancedMethodsSwitch.setChecked(mAdvancedMethods);
        // The switch writes straight into the field that getConfiguration reads.
        mBinding.gameCustomSettingsAdvancedMethodsSwitch.setOnCheckedChangeListener((btn, newValue) -> mAdvancedMethods = newValue);

        mBinding.gameCustomSettingsButtonSave.setOnClickListener(x -> save());
    }

    protected void save() {
        if(mOnClickListener != null) {
            // The listener runs before dismissal, so the host reads getConfiguration while the
            // dialog still holds the chosen values.
            mOnClickListener.onClick(getDialog(), BUTTON_NEW_GAME);
        }

        // Must be set before dismiss, because dismissal leads to onDismiss, which reads this flag.
        isGenerateNewGame = true;
        dismiss();
    }

    /**
     * Holds one listener; a later call replaces the previous one, and null leaves save dismissing
     * without notifying anyone.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
