/*
 * Checks that each view binding, whether from the app or from the puzzle module, inflates its
 * layout with all its views. Each binding is inflated with the inflater of a running
 * MainMenuActivity, so themed attributes resolve. Reflection then walks its public instance
 * fields. Each field must be non-null and under the binding's root, and nested bindings are
 * checked the same way. The app's main menu binding is bound to the live container instead of
 * being inflated.
 */
package ch.zenreren.puzzle.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.viewbinding.ViewBinding;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.databinding.ActivityGameBinding;
import ch.zenreren.bridges.databinding.GameCustomSettingsDialogBinding;
import ch.zenreren.bridges.view.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The puzzle ActivityMainMenuBinding is left out: it expects a LinearLayout root, while the one
     * activity_main_menu layout (set by MainMenuActivity) has the FrameLayout root of the app's own
     * binding.
     */
    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();

        assertBindsAllViews(DialogCancelableHeaderBinding.inflate(inflater));
        assertBindsAllViews(HelpDialogBinding.inflate(inflater));
        assertBindsAllViews(HelpDialogContentBinding.inflate(inflater));
        assertBindsAllViews(HelpDialogPagerBinding.inflate(inflater));
        assertBindsAllViews(HelpDialogStartBinding.inflate(inflater));
        assertBindsAllViews(MainMenuItemBinding.inflate(inflater));
        assertBindsAllViews(PurchaseDialogBinding.inflate(inflater));
        assertBindsAllViews(TipDialogBinding.inflate(inflater));
        assertBindsAllViews(ActivityGameBinding.inflate(inflater));
        assertBindsAllViews(GameCustomSettingsDialogBinding.inflate(inflater));

        // activity_main_menu as the main menu shows it.
        assertBindsAllViews(ch.zenreren.bridges.databinding.ActivityMainMenuBinding.bind(
                activity.findViewById(R.id.main_menu_content_container)));
    }

    /**
     * Every view field is the root or lies under it; every nested binding's root lies under it.
     */
    private static void assertBindsAllViews(ViewBinding binding) throws IllegalAccessException {
        View root = binding.getRoot();
        // getFields returns only public fields, the ones generated for the layout's views.
        for (Field field : binding.getClass().getFields()) {
            // Static fields are skipped; only instance fields are bound views.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(binding);
            // Class and field name make the assertion message.
            String name = binding.getClass().getSimpleName() + "." + field.getName();
            assertNotNull(name, value);
            // For a nested binding, its root is the view that must lie under the outer root.
            View view = value instanceof ViewBinding ? ((ViewBinding) value).getRoot() : (View) value;
            if (value instanceof ViewBinding) {
                // Its own fields are checked against its own root.
                assertBindsAllViews((ViewBinding) value);
            }
            assertTrue(name + " is not in the layout", isInside(view, root));
        }
    }

    private static boolean isInside(View view, View root) {
        // Walks up the parents; a view that is the root itself counts as inside.
        while (view != root) {
            ViewParent parent = view.getParent();
            // A parent that is null or not a View ends the walk without reaching the root.
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
        }
        return true;
    }
}
