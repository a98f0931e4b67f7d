/*
 * Drives the game screen under Robolectric. The help dialog, opened from the toolbar menu, is
 * paged forward and back through a category and then left with the back key. The tip shown at
 * start is turned off through its checkbox, which must store tipEnabled as false in the
 * Configuration preferences. Assertions compare the English texts the dialogs show. await polls a
 * lookup such as find until it gives a fragment, while idle advances the main looper by a second
 * of simulated time so that page scrolls finish before the next check.
 */
package ch.zenreren.puzzle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.view.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    @Test
    public void helpFromTheGameMenuLeafsThroughACategoryAndBack() {
        GameActivity activity = openGame();
        Toolbar toolbar = activity.findViewById(R.id.activity_toolbar);
        // A true result means the activity handled the help item.
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_help)));
        // The dialog appears through a fragment transaction, so find is polled until it gives a
        // fragment with a view.
        HelpDialogFragment help = await(() -> find(activity, HelpDialogFragment.class));

        assertStartPage(help);
        clickCategory(help, "Rules");
        // Opening Rules shows its first page.
        assertEquals("Every circle is an island. Its number tells how many bridges must end at it.", pageText(help));
        click(help, R.id.helpDialogPagerNext);
        // Next moves the pager one page on, to item 1.
        assertEquals(1, ((ViewPager2) help.requireView().findViewById(R.id.helpDialogPager)).getCurrentItem());
        assertTrue(pageText(help).startsWith("Bridges run straight"));
        click(help, R.id.helpDialogPagerBack);
        assertTrue(pageText(help).startsWith("Every circle is an island."));
        // Back on the first page of a category returns to the start page instead of closing the
        // dialog.
        click(help, R.id.helpDialogPagerBack);
        assertStartPage(help);

        // The system back key leads from a category to the start page too, and only there it closes.
        clickCategory(help, "Controls");
        // The dialog's own onBackPressed is called as the system back key would.
        help.requireDialog().onBackPressed();
        idle();
        assertStartPage(help);
        // From a category, back only returns to the start page, and the dialog stays showing.
        assertTrue(help.requireDialog().isShowing());
        help.requireDialog().onBackPressed();
        idle();
        // From the start page, back dismisses the dialog, so its fragment is no longer added.
        assertFalse(help.isAdded());
    }

    @Test
    public void theTipsCheckboxTurnsTipsOff() {
        GameActivity activity = openGame();
        // The game screen shows a tip when it starts.
        TipDialogFragment tip = await(() -> find(activity, TipDialogFragment.class));

        CheckBox showTips = tip.requireView().findViewById(R.id.tipDialogShowTips);
        // Tips start enabled, so the box is ticked.
        assertTrue(showTips.isChecked());
        // One click unticks it; confirming then closes the tip and stores the choice.
        showTips.performClick();
        tip.requireView().findViewById(R.id.tipDialogConfirm).performClick();
        idle();

        assertFalse(tip.isAdded());
        // The default of true makes the check fail both when false was stored as true and when the
        // key was never written.
        assertFalse(activity.getSharedPreferences("Configuration", Context.MODE_PRIVATE)
                .getBoolean("tipEnabled", true));
    }

    private static GameActivity openGame() {
        // The intent passes table id 1 in EXTRA_TABLE_ID to GameActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("EXTRA_TABLE_ID", 1);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * The start page has this introduction and three buttons in the order Rules, Solving
     * techniques, Controls; the back steps in the first test return to it.
     */
    private static void assertStartPage(HelpDialogFragment help) {
        assertEquals("Connect all islands with bridges. Choose a topic to learn more.",
                ((TextView) help.requireView().findViewById(R.id.helpDialogText)).getText().toString());
        ViewGroup buttons = help.requireView().findViewById(R.id.helpDialogButtons);
        assertEquals(3, buttons.getChildCount());
        assertEquals("Rules", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Solving techniques", ((Button) buttons.getChildAt(1)).getText().toString());
        assertEquals("Controls", ((Button) buttons.getChildAt(2)).getText().toString());
    }

    private static void clickCategory(HelpDialogFragment help, String title) {
        ViewGroup buttons = help.requireView().findViewById(R.id.helpDialogButtons);
        // Every button with a matching label is clicked; if none matches, nothing is clicked and
        // only the later text checks fail.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(title)) {
                buttons.getChildAt(i).performClick();
            }
        }
        // Idling lets the page change run before the caller reads the text.
        idle();
    }

    private static void click(HelpDialogFragment help, int id) {
        help.requireView().findViewById(id).performClick();
        // Idles as clickCategory does, so a pager scroll started by Next or Back has ended before
        // the next check.
        idle();
    }

    /**
     * The text of the page the pager shows: its page fragment is the resumed one.
     */
    private static String pageText(HelpDialogFragment help) {
        for (Fragment page : help.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return ((TextView) page.requireView().findViewById(R.id.helpDialogText)).getText().toString();
            }
        }
        // If no page fragment is resumed, the pager shows nothing.
        throw new AssertionError("no page shown");
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact class and requires a created view; returning null makes await keep
            // polling.
            if (fragment.getClass() == type && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Runs the main looper for a second, so page scrolls come to their end.
     */
    private static void idle() {
        // idleFor moves the looper's clock one second on and runs whatever falls due, without
        // waiting in real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T> T await(Supplier<T> value) {
        // At most 500 rounds of 10 ms, about five seconds of real time.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Supplier cannot throw InterruptedException, so an interrupt ends the test as a
                // failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not reached");
    }
}
