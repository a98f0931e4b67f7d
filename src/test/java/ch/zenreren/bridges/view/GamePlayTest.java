/*
 * Robolectric tests that play the puzzle screen end to end. Each test opens GameActivity for a
 * table through an intent extra and waits until the view model reports that table and has stopped
 * processing. It then plays by sending touch events between island views and firing toolbar menu
 * actions, and checks the view model's LiveData, the statistic, dialogs and what survives a
 * reopen. No helper keeps state of its own; idle and waitFor drain the main looper and give
 * background threads real time. solve, idle and waitFor are public so other test classes reuse
 * them.
 */
package ch.zenreren.bridges.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.services.GameConfiguration;
import ch.zenreren.bridges.viewmodel.Bridge;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.HintType;
import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.util.ph.PhUtils;
import ch.zenreren.puzzle.view.HelpDialogFragment;
import ch.zenreren.puzzle.view.ScoreView;
import ch.zenreren.puzzle.viewmodel.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Test
    public void dragsBuildBridgesThatAreKeptWhenTheTableIsReopened() {
        ActivityController<GameActivity> controller = open(5);
        GameActivity activity = controller.get();
        GameViewModel model = activity.getViewModel();

        // A horizontal bridge and a vertical one that would cross it
        Bridge horizontal = null;
        Bridge vertical = null;
        // Every horizontal bridge is paired with every vertical one; the loop does not break, so
        // the last crossing pair found is kept.
        for (Bridge h : model.getBridges().getValue()) {
            for (Bridge v : model.getBridges().getValue()) {
                // The pair crosses when each one's fixed coordinate lies strictly between the
                // other's ends, e.g. h from (0,2) to (4,2) and v from (2,0) to (2,4): 2 lies in
                // (0,4) both ways.
                if (h.getY() == h.getY2() && v.getX() == v.getX2()
                        && v.getX() > Math.min(h.getX(), h.getX2()) && v.getX() < Math.max(h.getX(), h.getX2())
                        && h.getY() > Math.min(v.getY(), v.getY2()) && h.getY() < Math.max(v.getY(), v.getY2())) {
                    horizontal = h;
                    vertical = v;
                }
            }
        }
        // Both are set together, so one null check covers both.
        assertNotNull(vertical);

        drag(activity, horizontal);
        assertEquals(1, horizontal.getCurrentWeight());
        assertEquals(GameState.STARTED, model.getGameState().getValue());
        // With the horizontal bridge built, the crossing drag is refused and no move is counted.
        drag(activity, vertical);
        assertEquals(0, vertical.getCurrentWeight());
        assertEquals(1, model.getStatistic().getMoves());
        drag(activity, horizontal);
        assertEquals(2, horizontal.getCurrentWeight());
        drag(activity, horizontal);
        // A fourth drag on a double bridge takes it back to zero, which counts as a move too.
        assertEquals(0, horizontal.getCurrentWeight());

        // An island is satisfied by its own bridges and violated by one bridge more
        Bridge extra = null;
        // The last bridge with an expected weight below 2 can still take one unit above its
        // solution weight.
        for (Bridge bridge : model.getBridges().getValue()) {
            if (bridge.getExpectedWeight() < 2) {
                extra = bridge;
            }
        }
        IslandView islandView = islandView(activity, extra.getX(), extra.getY());
        for (Bridge bridge : islandView.getIsland().getBridges()) {
            // Each bridge of the island is dragged once per unit of its expected weight, so the
            // island reaches its number exactly.
            for (int i = 0; i < bridge.getExpectedWeight(); i++) {
                drag(activity, bridge);
            }
        }
        assertTrue(islandView.getSatisfied());
        // If extra belongs to this island, one more drag pushes the island past its number.
        drag(activity, extra);
        assertTrue(islandView.getViolated());
        assertFalse(islandView.getSatisfied());

        int moves = model.getStatistic().getMoves();
        // Three accepted drags of the crossing check, plus the island's bridge weight as
        // getBridgeWeight reports it after the extra drag.
        assertEquals(3 + islandView.getIsland().getBridgeWeight(), moves);
        long time = model.getStatistic().getTimeMillis();
        // idle sleeps in real time, so the game time must grow by at least the 50 ms slept.
        idle(50);
        assertTrue(model.getStatistic().getTimeMillis() >= time + 50);

        // After destroy the old view model's time must stay put across 300 ms.
        controller.pause().stop().destroy();
        time = model.getStatistic().getTimeMillis();
        idle(300);
        assertEquals(time, model.getStatistic().getTimeMillis());

        // A fresh activity on the same table must load the saved moves, state and weights.
        GameViewModel reopened = open(5).get().getViewModel();
        assertEquals(moves, reopened.getStatistic().getMoves());
        assertEquals(GameState.STARTED, reopened.getGameState().getValue());
        List<Bridge> bridges = model.getBridges().getValue();
        List<Bridge> reopenedBridges = reopened.getBridges().getValue();
        // Bridges and islands are compared by list position, so both loads must keep the same
        // order.
        for (int i = 0; i < bridges.size(); i++) {
            assertEquals(bridges.get(i).getCurrentWeight(), reopenedBridges.get(i).getCurrentWeight());
        }
        List<Island> islands = model.getIslands().getValue();
        List<Island> reopenedIslands = reopened.getIslands().getValue();
        for (int i = 0; i < islands.size(); i++) {
            assertEquals(islands.get(i).getState().getValue(), reopenedIslands.get(i).getState().getValue());
        }
    }

    @Test
    public void buildingTheSolutionWinsAndKeepsTheBestTime() {
        GameActivity activity = open(1).get();
        GameViewModel model = activity.getViewModel();

        solve(activity, 0);
        assertEquals(GameState.WON, model.getGameState().getValue());
        long firstTime = model.getStatistic().getTimeMillis();
        // A first win with no stored record makes its own time the high score.
        assertEquals(firstTime, (long) model.getStatistic().getHighScore().getValue());
        // Hints are disabled once the game is won.
        assertFalse(menuItem(activity, R.id.action_hint).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String highScoreLine = activity.getString(ch.zenreren.puzzle.R.string.text_end_points_highscore);
        // The end dialog names the high score only when this game set it.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(highScoreLine));

        // Sharing the result shares the time and the moves of the won game
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Sharing starts a chooser; the shared text is inside the chooser's EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(" " + model.getStatistic().getMoves() + " moves"));
        assertEquals(GameState.SEE_RESULT, model.getGameState().getValue());

        // A slower second win keeps the first time as high score
        menu(activity, R.id.action_restart);
        // The restart finishes in the background, so the test waits for NONE before new drags.
        waitFor(() -> model.getGameState().getValue() == GameState.NONE);
        // Waiting 100 ms longer than the first run before the last drag makes the second time
        // strictly larger.
        solve(activity, firstTime + 100);
        assertEquals(GameState.WON, model.getGameState().getValue());
        assertTrue(model.getStatistic().getTimeMillis() > firstTime);
        assertEquals(firstTime, (long) model.getStatistic().getHighScore().getValue());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(highScoreLine));
        // Gives the result time to be stored before the reopen below reads it.
        idle(300);

        GameViewModel reopened = open(1).get().getViewModel();
        assertEquals(model.getStatistic().getMoves(), reopened.getStatistic().getMoves());
        assertEquals(firstTime, (long) reopened.getStatistic().getHighScore().getValue());
    }

    @Test
    public void metNumbersWithSeparateGroupsShowTheIncompleteMessage() {
        // Four islands in a square: the ring of single bridges is the solution, two double
        // bridges meet every number without joining the groups.
        int[][] field = new int[5][5];
        field[0][0] = 2;
        field[2][0] = 2;
        field[0][2] = 2;
        field[2][2] = 2;
        // The field is encoded through GameConfiguration and passed as a configuration code
        // instead of a table id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("EXTRA_GAME_CONFIGURATION", new GameConfiguration(field).getConfigurationCode().getCode());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameViewModel model = activity.getViewModel();
        // Waits until all four islands are loaded and processing has stopped.
        waitFor(() -> model.getIslands().getValue() != null && model.getIslands().getValue().size() == 4
                && !model.getIsProcessing().getValue());

        for (Bridge bridge : model.getBridges().getValue()) {
            // Only horizontal bridges are dragged, twice each, so each gets weight 2.
            if (bridge.getY() == bridge.getY2()) {
                drag(activity, bridge);
                drag(activity, bridge);
            }
        }

        assertEquals(GameState.FINISHED, model.getGameState().getValue());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button of the incomplete dialog opens the help dialog fragment.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        HelpDialogFragment help = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HelpDialogFragment) {
                help = (HelpDialogFragment) fragment;
            }
        }
        // The help fragment must open at the index this expression gives.
        assertEquals((2 << 8) + 9, help.getArguments().getInt("current_index"));
    }

    @Test
    public void undoAndRedoAlsoAfterReopening() {
        ActivityController<GameActivity> controller = open(1);
        GameActivity activity = controller.get();
        Bridge bridge = activity.getViewModel().getBridges().getValue().get(0);

        drag(activity, bridge);
        drag(activity, bridge);
        menu(activity, R.id.action_undo);
        assertEquals(1, bridge.getCurrentWeight());
        menu(activity, R.id.action_redo);
        assertEquals(2, bridge.getCurrentWeight());
        // Stays one step back so a redo is pending when the screen is destroyed.
        menu(activity, R.id.action_undo);
        controller.pause().stop().destroy();
        // Gives the state time to be saved before the reopen.
        idle(300);

        activity = open(1).get();
        bridge = activity.getViewModel().getBridges().getValue().get(0);
        assertEquals(1, bridge.getCurrentWeight());
        assertTrue(menuItem(activity, R.id.action_undo).isEnabled());
        // Both stay enabled after the reopen: one step is left to undo and one to redo.
        assertTrue(menuItem(activity, R.id.action_redo).isEnabled());
        menu(activity, R.id.action_redo);
        assertEquals(2, bridge.getCurrentWeight());
        menu(activity, R.id.action_undo);
        menu(activity, R.id.action_undo);
        assertEquals(0, bridge.getCurrentWeight());
        // Undo is disabled once the history is back at its start.
        assertFalse(menuItem(activity, R.id.action_undo).isEnabled());
    }

    @Test
    public void hintsMarkTheNextStepOrWrongBridgesAndAskForPurchaseWhenUsedUp() {
        GameActivity activity = open(1).get();
        GameViewModel model = activity.getViewModel();
        TableView table = activity.findViewById(R.id.table_canvas);
        int hints = activity.mGameService.get().getHints();

        // A hint marks bridges the solution needs; asking again for the same hint uses none
        menuItem(activity, R.id.action_hint).getActionView().performClick();
        HintType hint = model.getCurrentHint().getValue();
        assertTrue(hint != HintType.NONE && hint != HintType.BRIDGE_ERROR);
        assertTrue(table.mCurrentSnackbar.isShown());
        // The snackbar text is the string resource named hint_ followed by the hint type's
        // ordinal.
        assertEquals(activity.getResources().getString(activity.getResources().getIdentifier("hint_" + hint.ordinal(), "string", activity.getPackageName())),
                ((TextView) table.mCurrentSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        int marked = 0;
        for (Bridge bridge : model.getBridges().getValue()) {
            if (bridge.getMark().getValue() != Bridge.MarkType.NONE) {
                // A marked change must never push a bridge past its solution weight.
                assertTrue(bridge.getCurrentWeight() + bridge.getMark().getValue().getRequiredChange() <= bridge.getExpectedWeight());
                marked++;
            }
        }
        assertTrue(marked > 0);
        menuItem(activity, R.id.action_hint).getActionView().performClick();
        // Two clicks for the same hint use up only one hint.
        assertEquals(hints - 1, activity.mGameService.get().getHints());
        assertEquals(Integer.toString(hints - 1), ((TextView) menuItem(activity, R.id.action_hint).getActionView().findViewById(R.id.action_hint_badge_text)).getText().toString());

        // The hint is dismissed, so it covers no island. A bridge above its weight is a bridge
        // error, whose action lowers it again
        table.mCurrentSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // One simulated second lets the snackbar finish hiding.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(table.mCurrentSnackbar.isShown());
        Bridge wrong = null;
        for (Bridge bridge : model.getBridges().getValue()) {
            if (bridge.getExpectedWeight() < 2) {
                wrong = bridge;
            }
        }
        // The loop runs expectedWeight + 1 times, leaving this bridge one unit above its solution.
        for (int i = 0; i <= wrong.getExpectedWeight(); i++) {
            drag(activity, wrong);
        }
        menuItem(activity, R.id.action_hint).getActionView().performClick();
        assertEquals(HintType.BRIDGE_ERROR, model.getCurrentHint().getValue());
        assertEquals(Bridge.MarkType.ONE_TOO_MUCH, wrong.getMark().getValue());
        assertEquals(hints - 2, activity.mGameService.get().getHints());
        table.mCurrentSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
        // The bridge-error action lowers the bridge back to its expected weight and clears the
        // hint.
        assertEquals(wrong.getExpectedWeight(), wrong.getCurrentWeight());
        assertEquals(HintType.NONE, model.getCurrentHint().getValue());

        // Without hints the purchase dialog opens, and nothing is bought
        activity.mGameService.get().setHints(0);
        menuItem(activity, R.id.action_hint).getActionView().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ch.zenreren.puzzle.R.id.purchaseDialogRewardedHintMenuItem));
        assertEquals(HintType.NONE, model.getCurrentHint().getValue());
        assertEquals(0, activity.mGameService.get().getHints());
        // Opening the dialog alone must not count as an active purchase.
        assertFalse(PhUtils.hasActivePurchase());
    }

    @Test
    public void theScoreTimerRunsOnlyWhileTheScreenIsResumed() {
        ActivityController<GameActivity> controller = open(1);
        ScoreView score = controller.get().findViewById(R.id.scoreView);
        controller.pause();
        score.setScore("paused");
        // Advances the simulated looper clock rather than sleeping, so only posted timer work can
        // change the score.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("paused", score.getScore());
        controller.resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals("paused", score.getScore());
        controller.pause().stop().destroy();
        score.setScore("destroyed");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("destroyed", score.getScore());
    }

    /**
     * setup() runs the activity through create, start and resume. The wait makes sure bridges and
     * islands of the requested table are loaded before the caller reads them. The controller is
     * returned so tests can drive the lifecycle.
     */
    private ActivityController<GameActivity> open(int tableId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("EXTRA_TABLE_ID", tableId);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameViewModel model = controller.get().getViewModel();
        waitFor(() -> model.getTableId().getValue() == tableId && !model.getIsProcessing().getValue());
        return controller;
    }

    /**
     * Builds every bridge of the solution with drags, waiting the given time before the last one.
     */
    public static void solve(GameActivity activity, long waitMillis) {
        // last lags one step behind, so every drag except the final one happens before the wait.
        // For bridges A(1) and B(2): A is held, A is dragged, B is held, B is dragged, then after
        // the wait B is dragged again: three drags in all.
        Bridge last = null;
        for (Bridge bridge : activity.getViewModel().getBridges().getValue()) {
            for (int i = 0; i < bridge.getExpectedWeight(); i++) {
                if (last != null) {
                    drag(activity, last);
                }
                last = bridge;
            }
        }
        idle(waitMillis);
        drag(activity, last);
    }

    /**
     * Searches the island container's children in order for the island at these grid coordinates.
     */
    private static IslandView islandView(GameActivity activity, int x, int y) {
        IslandContainer container = ((TableView) activity.findViewById(R.id.table_canvas)).mIslandContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            IslandView view = (IslandView) container.getChildAt(i);
            if (view.getIsland().getX() == x && view.getIsland().getY() == y) {
                return view;
            }
        }
        // Fails the test when no island has these coordinates.
        throw new AssertionError("No island at " + x + "," + y);
    }

    /**
     * A finger touches the bridge's first island and is lifted on the second one.
     */
    private static void drag(GameActivity activity, Bridge bridge) {
        int[] from = new int[2];
        int[] to = new int[2];
        View start = islandView(activity, bridge.getX(), bridge.getY());
        View end = islandView(activity, bridge.getX2(), bridge.getY2());
        start.getLocationInWindow(from);
        end.getLocationInWindow(to);
        // Touches at the centres of the two islands, in window coordinates as dispatchTouchEvent
        // expects.
        float x1 = from[0] + start.getWidth() / 2f;
        float y1 = from[1] + start.getHeight() / 2f;
        float x2 = to[0] + end.getWidth() / 2f;
        float y2 = to[1] + end.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // All three events share one down time, so they form a single gesture with moves 10 ms
        // apart.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        // Lets the gesture's effects and any posted updates run before the caller checks them.
        idle(50);
    }

    private MenuItem menuItem(GameActivity activity, int id) {
        // Fifty simulated milliseconds let pending menu invalidation run, so enabled states are
        // current.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu().findItem(id);
    }

    private void menu(GameActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu().performIdentifierAction(menuItem(activity, id).getItemId(), 0);
        idle(50);
    }

    /**
     * Lets the background work of the app run for a while, like the pause of a player between
     * two moves.
     */
    public static void idle(long millis) {
        // Draining first starts work already posted to the main thread.
        ShadowLooper.idleMainLooper();
        try {
            // Real sleep, because background threads do not follow the simulated clock.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Delivers results that background threads posted back while the test slept.
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds of 25 ms sleep, about 10 s, before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(25);
        }
        // Checks the condition once more and fails the test if it still does not hold.
        assertTrue(condition.getAsBoolean());
    }
}
