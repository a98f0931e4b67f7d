/*
 * Drives the game screen in Robolectric as a player would: it starts games from the main menu or
 * from a shared link, selects toolbar items, answers dialogs and reads the share chooser, then
 * checks the state the GameViewModel publishes. Work started by a tap can finish later, so each
 * step waits through await, which runs the main looper and polls a condition. open and openLink
 * return activities that are already set up, and every helper that taps something also runs the
 * looper so the tap's effects are visible to the next assertion.
 */
package ch.zenreren.bridges.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.services.GameConfiguration;
import ch.zenreren.bridges.viewmodel.Bridge;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.view.DeepLinkLauncher;
import ch.zenreren.puzzle.view.MainMenuItem;
import ch.zenreren.puzzle.viewmodel.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    /**
     * Every shared text must end with this store link.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=ch.zenreren.bridges";

    @Test
    public void solveNewGameAndRestartFromTheMenu() {
        // Table 1 is the Mini table, as the shared texts below show.
        GameActivity activity = open(1);
        GameViewModel model = activity.getViewModel();

        // Solving sets every bridge to its expected weight and ends in WON, which shows the result
        // dialog with the time taken.
        click(activity, R.id.action_solve);
        await(() -> model.getGameState().getValue() == GameState.WON);
        for (Bridge bridge : model.getBridges().getValue()) {
            assertEquals(bridge.getExpectedWeight(), bridge.getCurrentWeight());
        }
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        assertTrue(Shadows.shadowOf(result).getMessage().toString().startsWith("You solved the puzzle in "));

        // Kept by reference: the new game counts as loaded only once the model publishes a
        // different, non-empty island list and is no longer processing.
        List<Island> solvedIslands = model.getIslands().getValue();
        click(activity, R.id.action_new_game);
        await(() -> model.getIslands().getValue() != solvedIslands && !model.getIslands().getValue().isEmpty()
                && !model.getIsProcessing().getValue());
        assertEquals(GameState.NONE, model.getGameState().getValue());
        assertNoBridges(model);

        // Code taken before solving; after a restart the bridges must be cleared but the puzzle
        // must stay the same.
        String code = model.getGameConfiguration().getConfigurationCode().getCode();
        click(activity, R.id.action_solve);
        await(() -> model.getGameState().getValue() == GameState.WON);
        click(activity, R.id.action_restart);
        await(() -> model.getGameState().getValue() == GameState.NONE);
        assertNoBridges(model);
        assertEquals(code, model.getGameConfiguration().getConfigurationCode().getCode());
    }

    @Test
    public void customGameAsksForItsSizeAndTheConfigureItemAsksAgain() {
        GameActivity activity = open(0);
        GameViewModel model = activity.getViewModel();

        // Table 0 is the custom game: the size dialog appears by itself, cannot be cancelled and
        // shows 12 x 15 by default.
        GameCustomSettingsDialog dialog = awaitSettingsDialog(activity, null);
        assertFalse(dialog.isCancelable());
        assertEquals("12 x 15", shownSize(dialog));
        // Sliders start at 5, so 7 x 6 becomes progress 2 and 1.
        saveSize(dialog, 7, 6);
        await(() -> model.getWidth().getValue() == 7 && model.getHeight().getValue() == 6
                && model.getIslands().getValue() != null && !model.getIslands().getValue().isEmpty() && !model.getIsProcessing().getValue());
        assertEquals(0, (int) model.getTableId().getValue());

        assertTrue(menuItem(activity, R.id.action_configure_game).isVisible());
        click(activity, R.id.action_configure_game);
        // The first dialog is passed in so that only a new one is found; this one can be cancelled
        // and shows the saved size.
        GameCustomSettingsDialog again = awaitSettingsDialog(activity, dialog);
        assertTrue(again.isCancelable());
        assertEquals("7 x 6", shownSize(again));
    }

    @Test
    public void sharingThePuzzleAndAWonResultOpensTheChooser() {
        GameActivity activity = open(1);
        GameViewModel model = activity.getViewModel();
        // The configure item only appears for the custom table.
        assertFalse(menuItem(activity, R.id.action_configure_game).isVisible());

        click(activity, R.id.action_share_game);
        // Sharing before any move describes the puzzle only.
        assertEquals("Can you solve a Mini puzzle of Bridges? " + STORE_URL,
                sharedText(activity));

        // Win by building each bridge of the solution, as the table does on each swipe.
        int moves = 0;
        // moves counts each single increase, and the shared text must report the same number.
        for (Bridge bridge : model.getBridges().getValue()) {
            for (int i = 0; i < bridge.getExpectedWeight(); i++, moves++) {
                model.increaseBridgeWeight(bridge);
            }
        }
        await(() -> model.getGameState().getValue() == GameState.WON);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the result dialog shares the result.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        String text = sharedText(activity);
        assertTrue(text, text.startsWith("I solved a Mini puzzle of Bridges in "));
        assertTrue(text, text.endsWith(" with " + moves + " moves. Can you be faster? " + STORE_URL));
    }

    @Test
    public void aSharedLinkOpensItsPuzzle() {
        // Islands (0,0)=1, (2,0)=2 and (2,2)=1 on a 6 x 5 field: one bridge from (0,0) to (2,0)
        // and one from (2,0) to (2,2) solve it, which gives 3 islands.
        String code = code(new int[6][5], 1, 2, 1);

        GameActivity activity = openLink(code);
        GameViewModel model = activity.getViewModel();
        await(() -> model.getGameConfiguration() != null && !model.getIsProcessing().getValue());

        assertEquals(code, model.getGameConfiguration().getConfigurationCode().getCode());
        assertEquals(3, model.getIslands().getValue().size());
        assertEquals(GameState.NONE, model.getGameState().getValue());
    }

    @Test
    public void sharedCodesThatCannotBePlayedShowTheirMessage() {
        // An empty field has no islands, a lone island of weight 1 cannot be solved, and the three
        // solvable islands on a 4-wide field get a third message.
        assertImportFails(code(new int[6][5]), "This shared puzzle has no islands.");
        assertImportFails(code(new int[6][5], 1), "This shared puzzle has no solution.");
        assertImportFails(code(new int[4][5], 1, 2, 1), "This shared puzzle cannot be played.");
    }

    @Test
    public void aStartedCustomGameIsOnlyReplacedWhenThePlayerAgrees() {
        GameActivity custom = open(0);
        GameViewModel customModel = custom.getViewModel();
        saveSize(awaitSettingsDialog(custom, null), 6, 5);
        await(() -> customModel.getIslands().getValue() != null && !customModel.getIslands().getValue().isEmpty() && !customModel.getIsProcessing().getValue());
        // One move takes the custom game to STARTED, so a shared link must ask before replacing
        // it.
        customModel.increaseBridgeWeight(customModel.getBridges().getValue().get(0));
        assertEquals(GameState.STARTED, customModel.getGameState().getValue());
        String code = code(new int[6][5], 1, 2, 1);

        GameActivity declined = openLink(code);
        AlertDialog question = awaitQuestion();
        // Declining finishes the newly opened screen without loading any configuration.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(declined.isFinishing());
        assertNull(declined.getViewModel().getGameConfiguration());

        GameActivity accepted = openLink(code);
        awaitQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        GameViewModel model = accepted.getViewModel();
        await(() -> model.getGameConfiguration() != null && !model.getIsProcessing().getValue());
        // The shared puzzle is played under the custom table id 0.
        assertEquals(0, (int) model.getTableId().getValue());
        assertEquals(code, model.getGameConfiguration().getConfigurationCode().getCode());
    }

    /**
     * Taps the table's item in the main menu and opens the game screen it starts.
     */
    private GameActivity open(int tableId) {
        // Taps the menu entry whose table id matches.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ViewGroup items = menu.findViewById(R.id.main_menu_table_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((MainMenuItem) items.getChildAt(i)).getTableId() == tableId) {
                items.getChildAt(i).performClick();
            }
        }
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameViewModel model = activity.getViewModel();
        // For table 0 nothing is generated until the size dialog is saved, so only the table id is
        // awaited; other tables also wait until processing ends.
        await(() -> model.getTableId().getValue() == tableId
                && (tableId == 0 || !model.getIsProcessing().getValue()));
        return activity;
    }

    /**
     * Opens a shared link and follows the launcher to the game screen.
     */
    private GameActivity openLink(String code) {
        // The code goes into the query as it is.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ch.zenreren.bridges://game?code=" + code));
        DeepLinkLauncher launcher = Robolectric.buildActivity(DeepLinkLauncher.class, link).setup().get();
        // The one-element array lets the lambda keep the intent it found; the launcher may start
        // the next screen only after some work, hence the polling.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null);
        assertTrue(launcher.isFinishing());
        // The intent is resolved through the package manager, so the check also covers how it is
        // routed, not only its fields.
        assertEquals(GameActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next[0], 0).activityInfo.name);
        return Robolectric.buildActivity(GameActivity.class, next[0]).setup().get();
    }

    private void assertImportFails(String code, String message) {
        // The latest dialog is tracked across the whole test, so the one present before is kept to
        // wait for a newer one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        GameActivity activity = openLink(code);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, Shadows.shadowOf(dialog).getMessage().toString());
        // Confirming the message must close the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private AlertDialog awaitQuestion() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The shared puzzle replaces the game you have started. Continue?",
                Shadows.shadowOf(question).getMessage().toString());
        return question;
    }

    /**
     * The share code of a field with the islands (0,0), (2,0) and (2,2) of the given weights.
     */
    private static String code(int[][] field, int... weights) {
        // Positions are [x][y]; weights fill them in order, so fewer weights leave islands out.
        // The given array is changed in place.
        int[][] positions = {{0, 0}, {2, 0}, {2, 2}};
        for (int i = 0; i < weights.length; i++) {
            field[positions[i][0]][positions[i][1]] = weights[i];
        }
        return new GameConfiguration(field).getConfigurationCode().getCode();
    }

    private static void assertNoBridges(GameViewModel model) {
        for (Bridge bridge : model.getBridges().getValue()) {
            assertEquals(0, bridge.getCurrentWeight());
        }
    }

    private static GameCustomSettingsDialog awaitSettingsDialog(GameActivity activity, Fragment previous) {
        GameCustomSettingsDialog[] found = new GameCustomSettingsDialog[1];
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, so its sliders and labels can be
                // used; the first dialog is skipped through previous.
                if (fragment instanceof GameCustomSettingsDialog && fragment != previous && fragment.getView() != null) {
                    found[0] = (GameCustomSettingsDialog) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Progress equals the size minus 5, the smallest slider value.
     */
    private static void saveSize(GameCustomSettingsDialog dialog, int width, int height) {
        ((SeekBar) dialog.requireView().findViewById(R.id.game_custom_settings_width_slider)).setProgress(width - 5);
        ((SeekBar) dialog.requireView().findViewById(R.id.game_custom_settings_height_slider)).setProgress(height - 5);
        dialog.requireView().findViewById(R.id.game_custom_settings_button_save).performClick();
        // Running the looper lets the save take effect, after which the dialog must be gone.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    private static String shownSize(GameCustomSettingsDialog dialog) {
        return ((TextView) dialog.requireView().findViewById(R.id.game_custom_settings_width_value)).getText()
                + " x " + ((TextView) dialog.requireView().findViewById(R.id.game_custom_settings_height_value)).getText();
    }

    private static MenuItem menuItem(GameActivity activity, int id) {
        // Runs the looper first so that pending menu changes, such as item visibility, are applied
        // before the item is read.
        ShadowLooper.idleMainLooper();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu().findItem(id);
        assertNotNull(item);
        return item;
    }

    /**
     * Selects an item of the toolbar's menu, as a tap on it does.
     */
    private static void click(GameActivity activity, int id) {
        // The activity must report the item as handled.
        assertTrue(activity.onOptionsItemSelected(menuItem(activity, id)));
        ShadowLooper.idleMainLooper();
    }

    private static String sharedText(GameActivity activity) {
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, and the text travels in
        // EXTRA_TEXT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void await(BooleanSupplier condition) {
        // Up to 500 rounds of running the looper, checking and sleeping 10 ms, so about five
        // seconds of sleep in total; the sleep gives background threads time to post their
        // results.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition never became true, so a hang shows up as a failed test.
        throw new AssertionError("condition not reached");
    }
}
