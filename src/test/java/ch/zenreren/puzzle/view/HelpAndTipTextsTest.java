/*
 * Starts the main menu activity under Robolectric and checks the texts of the help and tip dialogs
 * it shows. The first test checks the tip count and the due tip. The second checks the help start
 * page, a category opened from its button, and a page opened directly through showHelp. Each test
 * first waits in waitForDialog, which alternates idling the main looper with short real sleeps
 * until the dialog has a view. Dialog texts are then read by view id through textOf.
 */
package ch.zenreren.puzzle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import ch.zenreren.puzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpAndTipTextsTest {

    @Test
    public void tipsAreCountedAndTheDueTipIsShown() throws InterruptedException {
        BaseActivity activity = startMainMenu();
        // The startup help shows once the services (and the tip counter) are initialized.
        waitForDialog(activity, HelpDialogFragment.class);
        // The count is checked only after the startup help appears, since the counter is set up
        // with the services; five tips are expected.
        assertEquals(5, TipDialogFragment.getTipCount(activity));

        // As BaseActivity.showStartupDialogs does: the first due tip is the last one.
        activity.mConfigurationService.showTip(activity);
        // The tip dialog is awaited the same way as the startup help, so its texts are read only
        // once its view exists.
        TipDialogFragment tip = waitForDialog(activity, TipDialogFragment.class);
        assertEquals(activity.getString(R.string.title_tips), textOf(tip, R.id.alertTitle));
        // With five tips counted from index 0, the last one is tip_4.
        assertEquals(activity.getString(R.string.tip_4), textOf(tip, R.id.helpDialogText));
    }

    @Test
    public void helpStartPageCategoriesAndPagesResolve() throws InterruptedException {
        BaseActivity activity = startMainMenu();

        // The main menu opens the help at its start page the first time.
        HelpDialogFragment help = waitForDialog(activity, HelpDialogFragment.class);
        assertEquals(activity.getString(R.string.help), textOf(help, R.id.alertTitle));
        assertEquals(activity.getString(R.string.help_0_0), textOf(help, R.id.helpDialogText));
        LinearLayout buttons = help.requireView().findViewById(R.id.helpDialogButtons);
        // The start page offers three category buttons.
        assertEquals(3, buttons.getChildCount());
        // The button at index 1 carries the help_0_2 label, and the steps below show that clicking
        // it opens category 2.
        assertEquals(activity.getString(R.string.help_0_2), ((Button) buttons.getChildAt(1)).getText().toString());

        // Its second button opens category 2 with pages help_2_0 to help_2_9.
        buttons.getChildAt(1).performClick();
        // The click commits a fragment change that only runs once the main looper is idled.
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = help.requireView().findViewById(R.id.helpDialogPager);
        // Category 2 has ten pages, help_2_0 to help_2_9, and the pager starts on the first.
        assertEquals(10, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        // The incomplete message opens page 9 of category 2 directly.
        activity.showHelp(2, 9);
        ShadowLooper.idleMainLooper();
        // showHelp adds a second HelpDialogFragment beside the first, so the one that is not help
        // is picked; if there are several, the last one listed wins.
        HelpDialogFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HelpDialogFragment && fragment != help) {
                page = (HelpDialogFragment) fragment;
            }
        }
        assertNotNull(page);
        ViewPager2 pagePager = page.requireView().findViewById(R.id.helpDialogPager);
        assertEquals(9, pagePager.getCurrentItem());
        Fragment shown = null;
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            // current_index packs the category shifted left by 8 plus the page: (2 << 8) + 9 = 512
            // + 9 = 521, which selects the page fragment for category 2, page 9.
            if (fragment.requireArguments().getInt("current_index") == (2 << 8) + 9) {
                shown = fragment;
            }
        }
        assertNotNull(shown);
        assertEquals(activity.getString(R.string.help_2_9), textOf(shown, R.id.helpDialogText));
    }

    private static BaseActivity startMainMenu() {
        // setup() takes the activity through create, start and resume, so its startup dialogs get
        // queued.
        return Robolectric.buildActivity(ch.zenreren.bridges.view.MainMenuActivity.class).setup().get();
    }

    private static <T extends Fragment> T waitForDialog(BaseActivity activity, Class<T> type)
            throws InterruptedException {
        // Up to 200 rounds with 25 ms sleeps give the dialog roughly five seconds of real time to
        // appear.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The class must match exactly and the view must exist, so a dialog that is added
                // but not yet laid out is not returned before textOf can read it.
                if (fragment.getClass() == type && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
            Thread.sleep(25);
        }
        // Fails with the simple name of the dialog type that never appeared.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String textOf(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
