package ch.zenreren.puzzle.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import ch.zenreren.bridges.view.MainMenuActivity;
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

@RunWith(RobolectricTestRunner.class)
public class PlayGamesServiceTest {

    @Test
    public void withoutSignInTheSignInScreenIsStartedAndAFailedResultTurnsAutoConnectOff() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(activity);

        assertFalse(service.isPlayApplication());
        assertFalse(service.isConnected());

        service.connect(activity);
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayGamesService.SIGN_IN_RESULT, signIn.requestCode);
        assertTrue(autoSignInSetting());

        Shadows.shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(autoSignInSetting());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        service.updateScores(1, 12, 60000, 3);
        ShadowLooper.idleMainLooper();
        assertFalse(service.isConnected());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void playApplicationFallsBackToSignInScreenAndSendsNoScoresWithoutAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.gms.games.APP_ID", "123456789");
        Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        PlayGamesService service = initializedService(activity);
        assertTrue(service.isPlayApplication());

        // Once everything is initialized the screen auto-connects: the silent sign-in fails and
        // the sign-in screen is opened instead.
        ShadowActivity.IntentForResult signIn = null;
        for (int i = 0; i < 500 && signIn == null; i++) {
            ShadowLooper.idleMainLooper();
            signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (signIn == null)
                Thread.sleep(10);
        }
        assertNotNull(signIn);
        assertEquals(PlayGamesService.SIGN_IN_RESULT, signIn.requestCode);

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
        return service;
    }

    private static boolean autoSignInSetting() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(PlayGamesService.SETTINGS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PlayGamesService.SETTINGS_KEY_AUTO_SIGN_IN, false);
    }
}
