/*
 * Runs the bridges puzzle screen: it binds a GameViewModel, obtained from the activity-scoped
 * ViewModelProvider, to the table view, score view, loading indicator and toolbar through LiveData
 * observers set up in onCreate. Game-state changes drive the won and incomplete messages and
 * rebuild the menu, where onPrepareOptionsMenu reads hint count, purchase state and game state to
 * style the hint action. A table id of 0 marks a custom game, whose settings come from
 * GameCustomSettingsDialog and are handed back through createCustomGame. A main-looper loop
 * started by updateTimer refreshes the stopwatch and high score while the screen is resumed.
 */
package ch.zenreren.bridges.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.TooltipCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.services.BridgesService;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.InvalidConfigurationReason;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.text.DurationFormatter;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.view.ScoreView;
import ch.zenreren.puzzle.viewmodel.GameState;

import dagger.Lazy;

public class GameActivity extends HiltGameActivityBase {
    public static final String LOG_NAME = "GameActivity";

    /**
     * Set by GameActivity_MembersInjector; the service is created on the first get(), which
     * onPrepareOptionsMenu uses to read the hint count.
     */
    protected Lazy<BridgesService> mGameService;

    /**
     * The refresh chain of updateTimer; its pending post is removed while the screen is paused.
     */
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks in onPause and updateTimer matches
     * exactly the object passed to postDelayed; a fresh method reference each time would not be
     * removed.
     */
    private final Runnable mTimerRunnable = this::updateTimer;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_game;
    }

    @Override
    protected String getImportFailedMessage(int reason) {
        // The int reason is compared against InvalidConfigurationReason ordinals, so callers must
        // pass an ordinal; any other value, including a reason added later without a branch here,
        // falls through to the shared generic message.
        if(reason == InvalidConfigurationReason.UnsolvablePuzzle.ordinal()) {
            return getString(R.string.text_game_configuration_invalid_unsolvable);
        }
        else if(reason == InvalidConfigurationReason.NoIslands.ordinal()) {
            return getString(R.string.text_game_configuration_invalid_no_islands);
        }
        else {
            return getString(ch.zenreren.puzzle.R.string.text_game_configuration_invalid);
        }
    }

    @Override
    protected Integer getMenuResource() {
        return R.menu.hashi_game_menu;
    }

    @Override
    protected boolean getShowInterstitalAd() {
        return true;
    }

    @Override
    public GameViewModel getViewModel() {
        // ViewModelProvider returns the same GameViewModel for this activity on every call, so the
        // many getViewModel() calls below share one state.
        return new ViewModelProvider(this).get(GameViewModel.class);
    }

    @Override
    protected String getWonMessage(int points, long durationMillis, long timeMillis){
        // The high-score line is added only for a new high score on a non-custom table; table 0
        // never shows it even when isNewHighScore is true.
        String highscore = getViewModel().isNewHighScore() && getViewModel().getTableId().getValue() != 0 ? "\n" + getString(ch.zenreren.puzzle.R.string.text_end_points_highscore) : "";
        // The template gets the formatted play duration first and the points second, e.g. 95000 ms
        // and 120 points fill it with the formatted 95 seconds and 120.
        return String.format(getString(ch.zenreren.puzzle.R.string.text_won),
                new DurationFormatter(this).formatDurationFromMillis(durationMillis), points) + highscore;
    }

    @Override
    public void onBackPressed() {
        PhUtils.showInterstitialAdOnNextActivity(this);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below rely on the content view being in place once the base
        // onCreate returns.
        super.onCreate(savedInstanceState);

        // Only WON and FINISHED produce a dialog here; a second observer on the same LiveData
        // further down rebuilds the menu for every state.
        getViewModel().getGameState().observe(this, state -> {
            switch(state) {
                case WON:
                    onGameFinished();
                    break;

                case FINISHED:
                    showIncompletedMessage();
                    break;

                default:
                    break;
            }
        });

        // A custom game (table 0) without a configuration asks for one, without allowing to cancel
        getViewModel().getTableId().observe(this, id -> {
            if(id == 0 && getViewModel().getGameConfiguration() == null) {
                showCustomSettingsDialog(false);
                invalidateOptionsMenu();
            }
        });

        getViewModel().getStatistic().getShowHighScore().observe(this, showHighScore -> {
            ScoreView scoreView = findViewById(R.id.scoreView);
            // The observer may fire when the layout has no score view, so the update is skipped
            // instead of failing.
            if(scoreView == null) return;

            scoreView.setHighScoreEnabled(showHighScore);
        });

        // Connect the viewModel with the content view
        GameViewModel model = getViewModel();
        model.getIsProcessing().observe(this, isProcessing -> {
            findViewById(R.id.table_loading_indicator).setVisibility(isProcessing ? View.VISIBLE : View.GONE);
        });

        TableView tableView = findViewById(R.id.table_canvas);
        // The table view gets the view model directly and handles its own drawing and touch input
        // from it.
        tableView.attachViewModel(model);

        // Update the action bar when stuff has changed which needs to reflect in the action bar
        model.getAvailableHints().observe(this, hints -> {
            invalidateOptionsMenu();
        });

        model.getGameState().observe(this, state -> {
            invalidateOptionsMenu();
        });

        // Run the timer loop
        updateTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh loop while the screen is not visible; onResume restarts it.
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loop stopped in onPause; on first start the chain from onCreate is replaced
        // rather than doubled.
        updateTimer();
    }

    @Override
    public void onGameFinished() {
        super.onGameFinished(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_solve) {
            getViewModel().solve();

            return true;
        }
        else if(item.getItemId() == R.id.action_hint) {
            getViewModel().hint(this);

            return true;
        }
        else if(item.getItemId() == R.id.action_configure_game) {
            // Unlike the forced dialog for a fresh custom game, this one may be dismissed and
            // keeps the current game.
            showCustomSettingsDialog(true); // allowed to exit!

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem hintItem = menu.findItem(R.id.action_hint);
        if(hintItem != null) {
            boolean unlockAllPurchased = PhUtils.hasActivePurchase();
            int hints = mGameService.get().getHints();

            hintItem.setVisible(true);

            // Show the right badge
            if(unlockAllPurchased) {
                // Badge state has three cases: an active purchase hides every badge, a positive
                // count shows the number, e.g. 3 hints shows "3", and zero hints shows the refresh
                // badge instead.
                hintItem.getActionView().findViewById(R.id.action_hint_badge_text).setVisibility(View.GONE);
                hintItem.getActionView().findViewById(R.id.action_hint_badge_refresh).setVisibility(View.GONE);
                hintItem.getActionView().findViewById(R.id.action_hint_badge).setVisibility(View.GONE);
            }
            else if(hints > 0) {
                TextView badge = hintItem.getActionView().findViewById(R.id.action_hint_badge_text);
                badge.setText(Integer.toString(hints));
                hintItem.getActionView().findViewById(R.id.action_hint_badge_text).setVisibility(View.VISIBLE);
                hintItem.getActionView().findViewById(R.id.action_hint_badge_refresh).setVisibility(View.GONE);
            }
            else {
                hintItem.getActionView().findViewById(R.id.action_hint_badge_text).setVisibility(View.GONE);
                hintItem.getActionView().findViewById(R.id.action_hint_badge_refresh).setVisibility(View.VISIBLE);
            }

            // A menu item with a custom action view does not deliver its clicks to
            // onOptionsItemSelected by itself, so the action view forwards them explicitly.
            hintItem.getActionView().setOnClickListener((x) -> this.onOptionsItemSelected(hintItem));

            // States whose value is above FINISHED disable the hint action on both the item and
            // its action view and drop the tooltip; FINISHED and lower states keep it usable.
            if(getViewModel().getGameState().getValue().getValue() > GameState.FINISHED.getValue()) {
                Log.d(LOG_NAME, "GameState is " + getViewModel().getGameState().getValue() + " -> disabling hint action in toolbar");
                TooltipCompat.setTooltipText(hintItem.getActionView(), null);
                hintItem.setEnabled(false);
                hintItem.getActionView().setEnabled(false);
            }
            else {
                Log.d(LOG_NAME, "GameState is " + getViewModel().getGameState().getValue() + " -> enabling hint action in toolbar");
                TooltipCompat.setTooltipText(hintItem.getActionView(), hintItem.getTitle());
                hintItem.setEnabled(true);
                hintItem.getActionView().setEnabled(true);
            }
        }

        MenuItem configureItem = menu.findItem(R.id.action_configure_game);
        if(configureItem != null) {
            // Configuring is offered only for custom games, identified by table id 0.
            configureItem.setVisible(getViewModel().getTableId().getValue() == 0);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    protected void showCustomSettingsDialog(boolean cancelable) {
        // The dialog starts from the current configuration; with none, the dialog uses its own
        // resource-based defaults.
        GameCustomSettingsDialog dialog = GameCustomSettingsDialog.newInstance(getViewModel().getGameConfiguration());
        dialog.setOnClickListener((d, button) -> {
            // Only the new-game button starts a game; the dialog's configuration is read at click
            // time, so it reflects the final slider and switch values.
            if(button == GameCustomSettingsDialog.BUTTON_NEW_GAME) {
                getViewModel().createCustomGame(dialog.getConfiguration());
            }
        });
        dialog.setCancelable(cancelable);

        try {
            // Showing a fragment dialog can throw IllegalStateException, for example after the
            // activity state is saved; the failure is logged and reported, no dialog appears, and
            // the ad call after show is skipped.
            dialog.show(getSupportFragmentManager(), null);

            PhUtils.showInterstitialAd(this);
        } catch(IllegalStateException t) {
            timber.log.Timber.e(t);
            FirebaseCrashlytics.getInstance().recordException(t);
            Log.w(LOG_NAME, "An exception has been thrown, while trying to show the custom game settings dialog.", t);
        }
    }

    protected void showIncompletedMessage() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_incomplete)
                .setCancelable(true)
                .setMessage(R.string.text_incomplete)
                .setPositiveButton(R.string.button_confirm_incomplete, (d, b) -> {})
                .setNegativeButton(getString(R.string.button_incomplete_open_instructions), (d, b) -> showHelp(2, 9))
                .show();
    }

    @Override
    protected void showStartupDialogs() {
        super.showStartupDialogs();

        // Runs after the base startup dialogs so the help counter is lowered once per startup
        // pass.
        mConfigurationService.decreaseCounter("help");
    }

    /**
     * Refreshes the score and high score, then posts itself again 100 ms later on the main looper.
     * A pending post is replaced, so there is one refresh chain, about ten updates a second, from
     * onCreate or onResume until onPause. Views are touched only while a statistic with a high
     * score exists.
     */
    protected void updateTimer() {
        if(getViewModel() != null) {
            TableStatistic statistic = getViewModel().getStatistic();
            if(statistic != null && statistic.getHighScore() != null) {
                DurationFormatter formatter = new DurationFormatter(this);
                String highscore = formatter.formatTimeStopwatch(statistic.getHighScore().getValue());
                String score = formatter.formatTimeStopwatch(statistic.getTimeMillis());

                ((ScoreView)findViewById(R.id.scoreView)).setScore(score);
                ((ScoreView)findViewById(R.id.scoreView)).setHighScore(highscore);
            }
        }

        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, 100);
    }
}
