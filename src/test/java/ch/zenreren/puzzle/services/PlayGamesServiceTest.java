package ch.zenreren.puzzle.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.bridges.view.MainMenuActivity;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.view.BaseActivity;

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

import dagger.Lazy;

/**
 * Play Games as the manifest declares it, with the stand-ins in which nobody is ever signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesServiceTest {

    @Test
    public void mainMenuOffersSignInAndAFailedSignInShowsItsMessage() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(activity);

        // At the start the silent sign-in fails and the sign-in screen is offered instead; the
        // main menu stays.
        assertEquals(PlayGamesService.SIGN_IN_RESULT, awaitSignIn(activity).requestCode);
        assertFalse(activity.isFinishing());
        assertMenu(activity, true, false, true, true);

        perform(activity, R.id.action_sign_in);
        ShadowActivity.IntentForResult signIn = awaitSignIn(activity);
        assertEquals(PlayGamesService.SIGN_IN_RESULT, signIn.requestCode);
        assertTrue(service.isAutoConnect());

        Shadows.shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        assertFalse(service.isAutoConnect());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences(PlayGamesService.SETTINGS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PlayGamesService.SETTINGS_KEY_AUTO_SIGN_IN, true));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Google sign-in is not available here",
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertMenu(activity, true, false, true, true);

        perform(activity, R.id.action_achievements);
        perform(activity, R.id.action_leaderboards);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void gameScreenOffersTheLeaderboardAndSendsNoScoresWithoutAccount() throws Exception {
        // The game screen is opened after the start's sign-in, so it does not try again.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(menu);
        awaitSignIn(menu);
        ((ViewGroup) menu.findViewById(R.id.main_menu_table_list)).getChildAt(0).performClick();
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

        assertTrue(menuOf(activity).findItem(R.id.action_show_leaderboard).isVisible());
        perform(activity, R.id.action_show_leaderboard);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());

        // Table 1 has achievements and a leaderboard; without an account none reaches Play Games
        // (which would fail the async task).
        service.updateScores(1, 12, 60000, 3);
        for (int i = 0; i < 100; i++) {
            if (!ShadowLog.getLogsForTag("AsyncService").isEmpty())
                fail("Play Games was called without an account");
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static PlayGamesService initializedService(BaseActivity activity) throws Exception {
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("mPlayGamesService");
        field.setAccessible(true);
        PlayGamesService service = ((Lazy<PlayGamesService>) field.get(activity)).get();
        for (int i = 0; i < 500 && !Boolean.TRUE.equals(service.getIsInitialized().getValue()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(service.getIsInitialized().getValue());
        assertTrue(service.isPlayApplication());
        return service;
    }

    private static ShadowActivity.IntentForResult awaitSignIn(Activity activity) throws Exception {
        ShadowActivity.IntentForResult signIn = null;
        for (int i = 0; i < 500 && signIn == null; i++) {
            ShadowLooper.idleMainLooper();
            signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (signIn == null)
                Thread.sleep(10);
        }
        assertNotNull(signIn);
        return signIn;
    }

    private static Menu menuOf(Activity activity) {
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu();
    }

    private static void assertMenu(Activity activity, boolean signIn, boolean signOut, boolean achievements, boolean leaderboards) {
        Menu menu = menuOf(activity);
        assertEquals(signIn, menu.findItem(R.id.action_sign_in).isVisible());
        assertEquals(signOut, menu.findItem(R.id.action_sign_out).isVisible());
        assertEquals(achievements, menu.findItem(R.id.action_achievements).isVisible());
        assertEquals(leaderboards, menu.findItem(R.id.action_leaderboards).isVisible());
    }

    private static void perform(Activity activity, int id) {
        menuOf(activity).performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }
}
