/*
 * Checks under Robolectric what a fresh start of the app produces: the application's dependency
 * component, the initializables behind the main menu and their completion, the order of the table
 * list, the help dialog shown once, the game screen a tapped table opens, and how a menu image is
 * scaled beside a padding. Each test builds its own activities. The helpers read private fields by
 * reflection, find views and fragments by walking the hierarchy, and poll the main looper while
 * background work runs, failing if a condition is not met within the time limit.
 */
package ch.zenreren.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ch.zenreren.bridges.data.BridgesDatabase;
import ch.zenreren.bridges.view.GameActivity;
import ch.zenreren.bridges.view.IslandView;
import ch.zenreren.bridges.view.MainMenuActivity;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.data.StatisticDatabase;
import ch.zenreren.puzzle.services.ConfigurationService;
import ch.zenreren.puzzle.services.IInitializable;
import ch.zenreren.puzzle.services.InitializerService;
import ch.zenreren.puzzle.services.PlayGamesService;
import ch.zenreren.puzzle.view.BaseActivity;
import ch.zenreren.puzzle.view.HelpDialogFragment;
import ch.zenreren.puzzle.view.MainMenuItem;
import ch.zenreren.puzzle.view.ShadedBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Robolectric gives each test a fresh application and private storage, which the first test relies
 * on to see the state of a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithTheTableListAndTheHelpOnANewInstall() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BridgesApplication);
        // A non-null component shows the dependency graph exists before any activity is built.
        assertNotNull(((BridgesApplication) application).generatedComponent());

        // setup() takes the activity through create, start, resume and visible, so its views and
        // initialization are running when it returns.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The field is private to BaseActivity and is read by reflection, so the test checks the
        // very instance the activity uses.
        InitializerService initializer = (InitializerService) field(BaseActivity.class, "mInitializerService").get(activity);
        @SuppressWarnings("unchecked")
        Set<IInitializable> initializables = (Set<IInitializable>) field(InitializerService.class, "mInitializables").get(initializer);
        List<Class<?>> kinds = Arrays.asList(StatisticDatabase.class, BridgesDatabase.class,
                ConfigurationService.class, PlayGamesService.class);
        // The size check rejects extra members and the loop below rejects a missing kind.
        assertEquals(kinds.size(), initializables.size());
        for (Class<?> kind : kinds) {
            // The simple name is the failure message, so a failing run names the missing kind.
            assertTrue(kind.getSimpleName(), initializables.stream().anyMatch(kind::isInstance));
        }
        // Initialization finishes asynchronously. The overall flag is awaited first, then every
        // member is checked on its own, so a member still false while the flag is true also fails.
        waitFor(() -> Boolean.TRUE.equals(initializer.getIsInitialized().getValue()));
        for (IInitializable initializable : initializables) {
            assertEquals(Boolean.TRUE, initializable.getIsInitialized().getValue());
        }

        ViewGroup tableList = activity.findViewById(R.id.main_menu_table_list);
        List<Integer> tableIds = new ArrayList<>();
        for (int i = 0; i < tableList.getChildCount(); i++) {
            tableIds.add(((MainMenuItem) tableList.getChildAt(i)).getTableId());
        }
        // The first five items carry ids 1 to 5 in order, and the item with id 0 comes last.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 0), tableIds);

        // The help dialog appears only after later looper work, so it is polled; helpOf finds the
        // fragment only once its dialog exists, which lets the next line call isShowing safely.
        waitFor(() -> helpOf(activity) != null);
        assertTrue(helpOf(activity).getDialog().isShowing());
        // Shown once: the help counter is switched off for later starts.
        assertFalse(application.getSharedPreferences("Configuration", Context.MODE_PRIVATE)
                .getBoolean(ConfigurationService.KEY_HELP + "Enabled", true));
    }

    @Test
    public void tappingATableOpensItsGeneratedPuzzle() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ViewGroup tableList = menu.findViewById(R.id.main_menu_table_list);
        // Clicking the first item, table 1, should ask for the game screen.
        tableList.getChildAt(0).performClick();

        // Robolectric records a started intent instead of opening it, so the test reads it and
        // builds the game activity from it itself.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(1, intent.getIntExtra(GameActivity.EXTRA_TABLE_ID, -1));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameViewModel model = game.getViewModel();
        // The table id is published last, once the table and its statistic are loaded.
        waitFor(() -> model.getTableId().getValue() >= 0
                && !islandViews(game.getWindow().getDecorView(), new ArrayList<>()).isEmpty());

        // A generated table for id 1 is 5 by 5.
        assertEquals(Integer.valueOf(1), model.getTableId().getValue());
        assertEquals(Integer.valueOf(5), model.getWidth().getValue());
        assertEquals(Integer.valueOf(5), model.getHeight().getValue());
        List<IslandView> views = islandViews(game.getWindow().getDecorView(), new ArrayList<>());
        // Only shown island views are counted, so each island of the model must have exactly one
        // visible view.
        assertEquals(model.getIslands().getValue().size(), views.size());
        for (IslandView view : views) {
            Island island = view.getIsland();
            assertTrue(model.getIslands().getValue().contains(island));
            // Coordinates must lie inside the 5 by 5 grid.
            assertTrue(island.getX() < 5 && island.getY() < 5);
            assertTrue(island.getExpectedWeight() >= 1 && island.getExpectedWeight() <= 8);
            // Each island view's label is its expected weight.
            assertEquals(String.valueOf(island.getExpectedWeight()), view.getText().toString());
        }
    }

    @Test
    public void aMenuImageKeepsItsShapeBesideAPadding() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadedBackground background = ((ViewGroup) menu.findViewById(R.id.main_menu_table_list))
                .getChildAt(0).findViewById(R.id.mainMenuItemBackground);
        // A left padding of 40 on a 600 by 100 view leaves 560 by 100 for drawing.
        background.setPadding(40, 0, 0, 0);
        background.layout(0, 0, 600, 100);
        List<RectF> drawn = new ArrayList<>();
        // Overriding drawRect records each rectangle instead of drawing it; the copy keeps the
        // values even if the caller reuses its RectF.
        background.onDraw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });

        // The image fills the height and keeps its aspect ratio.
        Drawable image = ContextCompat.getDrawable(menu, background.getImageId());
        // The first rectangle must take the full height of 100 within half a pixel.
        assertEquals(100f, drawn.get(0).height(), 0.5f);
        // Its width over height must match the drawable's intrinsic ratio within 0.02; a drawable
        // of 300 by 150 has ratio 2, so the rectangle must be about 200 wide.
        assertEquals((float) image.getIntrinsicWidth() / image.getIntrinsicHeight(),
                drawn.get(0).width() / drawn.get(0).height(), 0.02f);
    }

    private static HelpDialogFragment helpOf(MainMenuActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A help fragment counts only once its dialog exists, so callers can use getDialog()
            // without a null check.
            if (fragment instanceof HelpDialogFragment && ((HelpDialogFragment) fragment).getDialog() != null) {
                return (HelpDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Walks the hierarchy depth first and adds shown island views to the given list, which it also
     * returns. It does not descend into an IslandView.
     */
    private static List<IslandView> islandViews(View view, List<IslandView> found) {
        if (view instanceof IslandView && view.isShown()) {
            found.add((IslandView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                islandViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, so
        // the caller names the declaring class.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds. Each round advances the main looper by 10 ms and sleeps 20 ms so
        // background threads can progress, about 10 s of real time in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that never held fails with this
        // message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
