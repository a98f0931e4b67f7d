package ch.zenreren.puzzle.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.game.GameConfiguration;
import ch.zenreren.puzzle.game.TableStatistic;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.viewmodel.GameState;
import ch.zenreren.puzzle.viewmodel.ITableViewModel;

import java.text.ParseException;

/**
 * Screen of one game table. It opens the table of EXTRA_TABLE_ID, or the shared game whose code
 * is in EXTRA_GAME_CONFIGURATION, once the services are initialized. The statistic runs only
 * while the screen is in front.
 */
public abstract class GameActivity extends BaseActivity {
    public static final String LOG_NAME = "GameActivity";

    /**
     * Action that opens the game screen of the app, e.g. for a shared game.
     */
    public static final String ACTION_OPEN_GAME = "ch.zenreren.puzzle.action.OPEN_GAME";
    public static final String EXTRA_TABLE_ID = "EXTRA_TABLE_ID";
    public static final String EXTRA_GAME_CONFIGURATION = "EXTRA_GAME_CONFIGURATION";

    /**
     * Reason handed to getImportFailedMessage when a shared code cannot be read at all.
     */
    public static final int IMPORT_FAILED_UNREADABLE = -1;

    /**
     * A recreated screen keeps the game its view model already holds.
     */
    private boolean mIsRecreated;

    protected abstract String getImportFailedMessage(int reason);

    protected abstract boolean getShowInterstitalAd();

    public abstract ITableViewModel getViewModel();

    /**
     * @param timeMillis The time the game was won at.
     */
    protected abstract String getWonMessage(int points, long durationMillis, long timeMillis);

    /**
     * Parses the shared code and starts its game. A code that cannot be read, or a game the view
     * model refuses, is reported.
     */
    protected void importGame(String code) {
        GameConfiguration configuration = null;
        try {
            configuration = mSocialService.get().parseGameConfiguration(code);
        } catch (ParseException e) {
            Log.w(LOG_NAME, "Shared game could not be read: " + code, e);
        }

        if (configuration == null) {
            showImportFailedMessage(IMPORT_FAILED_UNREADABLE);
            return;
        }

        getViewModel().startGame(this, configuration, this::showImportFailedMessage);
    }

    protected void initializeTable() {
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_GAME_CONFIGURATION)) {
            if (!mIsRecreated) {
                importGame(intent.getStringExtra(EXTRA_GAME_CONFIGURATION));
            }
        } else {
            // Without an id the view model opens its default table.
            getViewModel().setTableId(intent.getIntExtra(EXTRA_TABLE_ID, -1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsRecreated = savedInstanceState != null;

        // The tables live in the databases, which are ready only after the initialization.
        mInitializerService.getIsInitialized().observe(this, initialized -> {
            if (Boolean.TRUE.equals(initialized)) {
                initializeTable();
            }
        });
    }

    public void onGameFinished() {
        onGameFinished(getViewModel().getGameState().getValue() == GameState.WON);
    }

    /**
     * Shows the result until the player confirms it, shares it or starts a new game.
     */
    protected void onGameFinished(boolean won) {
        ITableViewModel viewModel = getViewModel();

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> viewModel.confirmResult())
                .setNeutralButton(R.string.button_share_result, (dialog, which) -> {
                    viewModel.shareResult(this);
                    viewModel.confirmResult();
                })
                .setNegativeButton(R.string.button_new_game, (dialog, which) -> startNewGame())
                .setOnCancelListener(dialog -> viewModel.confirmResult());

        if (won) {
            TableStatistic statistic = viewModel.getStatistic();
            builder.setMessage(getWonMessage(statistic.getPoints().getValue(),
                    statistic.getTimeMillis(), System.currentTimeMillis()));
        }

        AlertDialogHelper.show(this, builder, R.string.title_game_finished, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_new_game) {
            startNewGame();
            return true;
        } else if (id == R.id.action_restart) {
            getViewModel().restart();
            return true;
        } else if (id == R.id.action_share_game) {
            getViewModel().shareConfiguration(this);
            return true;
        } else if (id == R.id.action_show_leaderboard) {
            getViewModel().showCurrentLeaderboard(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getViewModel().pauseGame();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setItemVisible(menu, R.id.action_show_leaderboard, mPlayGamesService.get().isPlayApplication());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().resumeGame();
    }

    /**
     * A refused shared game leaves nothing to play, so the screen closes with the message.
     */
    protected void showImportFailedMessage(int reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getImportFailedMessage(reason))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish());

        AlertDialogHelper.show(this, builder, R.string.title_import_game, true);
    }

    protected void startNewGame() {
        getViewModel().newGame();

        if (getShowInterstitalAd()) {
            PhUtils.showInterstitialAd(this);
        }
    }
}
