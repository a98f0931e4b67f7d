/*
 * Tests the Play Games path of the menu and game screens under Robolectric. The PlayGamesService
 * instance is read through reflection from BaseActivity's lazily injected field and awaited until
 * it is initialized. Sign-in screens are answered through activity results. The toolbar menu's
 * visibility and the intents it starts are then checked. Calls the service makes are compared
 * through the log lines under the PlayGames tag. The solve, idle and waitFor helpers come from
 * GamePlayTest.
 */
package ch.zenreren.puzzle.services;

import static ch.zenreren.bridges.view.GamePlayTest.idle;
import static ch.zenreren.bridges.view.GamePlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.bridges.view.GamePlayTest;
import ch.zenreren.bridges.view.MainMenuActivity;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.data.StatisticDao;
import ch.zenreren.puzzle.view.BaseActivity;
import ch.zenreren.puzzle.viewmodel.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import dagger.Lazy;

/**
 * Play Games as the manifest declares it, with the stand-ins of Google sign-in and Play Games.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesServiceTest {

    @Test
    public void signedInPlayerGetsTheSeededAchievementsAndScoreAndTheHighScoreBack() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(menu);

        // The player answers the start's sign-in screen with an account
        answer(menu, awaitSignIn(menu), "player@example.com");
        // Signed in: sign-in hidden, sign-out shown, achievements and leaderboards shown.
        assertMenu(menu, false, true, true, true);
        perform(menu, R.id.action_achievements);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextStarted(menu).getAction());
        perform(menu, R.id.action_leaderboards);
        assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS", nextStarted(menu).getAction());

        // Winning a Small game sends what the seeded rules give for table 2 and its time
        GameActivity game = openTable(menu, 1);
        GameViewModel model = game.getViewModel();
        // The log size is noted so that only entries written during the win are compared.
        int logged = playGamesLog().size();
        GamePlayTest.solve(game, 0);
        assertEquals(GameState.WON, model.getGameState().getValue());
        long time = model.getStatistic().getTimeMillis();
        // Keeps the run within 60000 ms, since the expected list includes the fast-solve unlock.
        assertTrue(time <= 60000);
        List<String> expected = new ArrayList<>(Arrays.asList(
                "unlock achievement_first_puzzle: unlocked",
                "increment achievement_bridge_builder: 1",
                "unlock achievement_solved_small: unlocked",
                "unlock achievement_fast_small: unlocked",
                "submitScore leaderboard_time_small: " + time));
        // Both lists are sorted, so the order of the calls does not matter.
        Collections.sort(expected);
        waitFor(() -> playGamesLog().size() >= logged + expected.size());
        // A short extra wait lets any unexpected extra call reach the log before the comparison.
        idle(100);
        List<String> sent = new ArrayList<>(playGamesLog().subList(logged, playGamesLog().size()));
        Collections.sort(sent);
        assertEquals(expected, sent);

        perform(game, R.id.action_show_leaderboard);
        Intent leaderboard = nextStarted(game);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
        // The game screen's leaderboard action opens the board for its table size.
        assertEquals("leaderboard_time_small", leaderboard.getStringExtra("leaderboardId"));

        // As on a new install, the high score is gone; signing out and in brings it back
        StatisticDao statistics = service.mGameService.get().mStatisticDatabase.get().statisticDao();
        // Zeroes the stored row of table 2 off the main thread, where Room accepts the call.
        inBackground(() -> statistics.update(2, 0, 0, 0, 0));
        perform(menu, R.id.action_sign_out);
        // Signed out: only sign-out is hidden and sign-in is shown.
        assertMenu(menu, true, false, true, true);
        perform(menu, R.id.action_sign_in);
        answer(menu, awaitSignIn(menu), "player@example.com");
        assertMenu(menu, false, true, true, true);
        // An AtomicLong carries the value read on the background thread back to the test thread.
        AtomicLong highScore = new AtomicLong();
        waitFor(() -> {
            // Reloads the row on each round until the high score equals the time sent at the win.
            inBackground(() -> highScore.set(statistics.loadByTableId(2).highScore));
            return highScore.get() == time;
        });
    }

    @Test
    public void failedSignInShowsItsMessageAndNothingReachesPlayGames() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(menu);

        // At the start the silent sign-in fails and the sign-in screen is offered instead; it is
        // closed without an account
        ShadowActivity.IntentForResult signIn = awaitSignIn(menu);
        assertFalse(menu.isFinishing());
        assertTrue(service.isAutoConnect());
        Shadows.shadowOf(menu).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        assertFalse(service.isAutoConnect());
        // The stored flag is read with true as its default, so a missing key would fail as well.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences(PlayGamesService.SETTINGS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PlayGamesService.SETTINGS_KEY_AUTO_SIGN_IN, true));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Google sign-in is not available here",
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertMenu(menu, true, false, true, true);

        perform(menu, R.id.action_achievements);
        perform(menu, R.id.action_leaderboards);
        // Neither menu action starts anything while signed out.
        assertNull(Shadows.shadowOf(menu).getNextStartedActivityForResult());
        GameActivity game = openTable(menu, 0);
        // The leaderboard item stays visible in the game but starts nothing.
        assertTrue(menuOf(game).findItem(R.id.action_show_leaderboard).isVisible());
        perform(game, R.id.action_show_leaderboard);
        assertNull(Shadows.shadowOf(game).getNextStartedActivityForResult());

        // Scores sent while signed out must write no log line even after time to run.
        service.updateScores(1, 12, 20000, 3);
        idle(300);
        assertTrue(playGamesLog().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static PlayGamesService initializedService(BaseActivity activity) throws Exception {
        // mPlayGamesService is a private field of BaseActivity holding a dagger Lazy; get()
        // returns the service instance.
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("mPlayGamesService");
        field.setAccessible(true);
        PlayGamesService service = ((Lazy<PlayGamesService>) field.get(activity)).get();
        // Waits until the service reports it is initialized.
        waitFor(() -> Boolean.TRUE.equals(service.getIsInitialized().getValue()));
        assertTrue(service.isPlayApplication());
        return service;
    }

    private static ShadowActivity.IntentForResult awaitSignIn(Activity activity) {
        // Waits until the activity has started a screen for a result, then takes it off the queue.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Only the sign-in request code is accepted.
        assertEquals(PlayGamesService.SIGN_IN_RESULT, signIn.requestCode);
        return signIn;
    }

    /**
     * The sign-in screen's answer naming the chosen account
     */
    private static void answer(Activity activity, ShadowActivity.IntentForResult signIn, String accountName) {
        // Returns RESULT_OK with the account name extra, then drains the looper so the service
        // handles the answer.
        Shadows.shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
        ShadowLooper.idleMainLooper();
    }

    private static GameActivity openTable(MainMenuActivity menu, int index) {
        ((ViewGroup) menu.findViewById(R.id.main_menu_table_list)).getChildAt(index).performClick();
        Intent intent = nextStarted(menu);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameViewModel model = game.getViewModel();
        // Waits until the table id from the intent is loaded and processing has stopped.
        waitFor(() -> model.getTableId().getValue() == intent.getIntExtra(GameActivity.EXTRA_TABLE_ID, -1)
                && !model.getIsProcessing().getValue());
        return game;
    }

    private static Intent nextStarted(Activity activity) {
        // Takes the next started intent off the queue; the test fails when there is none.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        return started.intent;
    }

    private static List<String> playGamesLog() {
        // Builds a new list on each call, in log order, with the message text only.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayGames")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void inBackground(Runnable work) {
        // Runs the work on a new thread and joins it, so it leaves the main thread yet finishes
        // before the call returns.
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupted join fails the test.
            throw new AssertionError(e);
        }
    }

    private static Menu menuOf(Activity activity) {
        // Draining the looper first lets pending menu updates apply.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu();
    }

    /**
     * Checks the visibility of sign-in, sign-out, achievements and leaderboards, in that order.
     */
    private static void assertMenu(Activity activity, boolean signIn, boolean signOut, boolean achievements, boolean leaderboards) {
        Menu menu = menuOf(activity);
        assertEquals(signIn, menu.findItem(R.id.action_sign_in).isVisible());
        assertEquals(signOut, menu.findItem(R.id.action_sign_out).isVisible());
        assertEquals(achievements, menu.findItem(R.id.action_achievements).isVisible());
        assertEquals(leaderboards, menu.findItem(R.id.action_leaderboards).isVisible());
    }

    private static void perform(Activity activity, int id) {
        // Runs the item as if it had been picked, then drains the looper so its handling
        // completes.
        menuOf(activity).performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }
}
