/*
 * Drives the app from one entry point, the launcher, a main-menu table or a view link, the way the
 * system would, then captures what ends up on screen. launch resolves an intent against the
 * manifest, builds that activity, and keeps a stack of controllers, pausing and stopping the one
 * below and dropping it if it finished. follow idles the main looper until the top activity has
 * been quiet for a while, launching in turn any activity it starts. start then takes the top
 * activity's windows, draws them into one PNG and prints each visible text with its position.
 * mStack is the state all of these share, and top() always reads its last entry.
 */
package ch.zenreren.bridges;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.zenreren.puzzle.view.MainMenuItem;
import ch.zenreren.puzzle.view.ScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would and shows what it shows; run only when asked (see README, Start):
 * -Dstart= empty for the launcher, table:ID to tap that main-menu item, link:URI for a shared puzzle.
 * It writes a PNG of the screen and prints the texts of the visible views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Wall-clock limit for one follow; past it, the run prints a note and captures whatever is
     * shown.
     */
    private static final long IDLE_LIMIT_MILLIS = 60_000;
    /**
     * Virtual time the main looper advances per step.
     */
    private static final long STEP_MILLIS = 10;
    /**
     * The screen counts as idle only after 30 quiet steps in a row; one busy step resets the
     * count, so 29 quiet steps followed by a busy one start again at 0.
     */
    private static final int QUIET_STEPS = 30;

    /**
     * Controllers in start order. The last one is the current screen, and a controller below it
     * that finished itself has been destroyed and removed.
     */
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Trimmed, so a property of only spaces behaves like an empty one and starts the launcher.
        String start = System.getProperty("start", "").trim();
        Application application = RuntimeEnvironment.getApplication();
        String name;

        if (start.startsWith("link:")) {
            // The prefix is cut off and the rest is sent as a browsable view intent. setPackage
            // limits the match to this app, and MATCH_DEFAULT_ONLY accepts only activities that
            // also take the default category, the filter startActivity applies.
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse(start.substring("link:".length())))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(application.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY);
            name = "link";
        } else if (start.isEmpty() || start.startsWith("table:")) {
            // The launcher intent is resolved with no flags, so the default category is not
            // required.
            launch(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(application.getPackageName()), 0);
            name = "launcher";
            if (!start.isEmpty()) {
                // The id is read after the prefix and trimmed, so "table: 3" gives 3; text that is
                // not a number throws NumberFormatException.
                int tableId = Integer.parseInt(start.substring("table:".length()).trim());
                // The item is searched on whatever screen the launcher start ended on.
                MainMenuItem item = findMenuItem(top().getWindow().getDecorView(), tableId);
                if (item == null) {
                    throw new IllegalArgumentException("The main menu has no item for table " + tableId);
                }
                item.performClick();
                // The click only records a started intent; follow picks it up and launches the
                // game screen.
                follow();
                name = "table-" + tableId;
            }
        } else {
            // Any other form stops the run before anything is launched.
            throw new IllegalArgumentException("-Dstart is empty, table:<id> or link:<uri>, not: " + start);
        }

        // The top is read again after following, so it can be a screen other than the one first
        // launched.
        Activity activity = top();
        List<View> windows = windowsOf(activity);
        // The folder defaults to target, giving for example target/start-table-3.png.
        File png = new File(System.getProperty("start.dir", "target"), "start-" + name + ".png");
        writePng(windows, png);

        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("PNG: " + png.getAbsolutePath());
        System.out.println("Texts:");
        for (View window : windows) {
            // Each window's frame is printed, and the activity's own window is marked.
            System.out.println("  window at " + frameOf(window).toShortString()
                    + (window == activity.getWindow().getDecorView() ? " (activity)" : ""));
            printTexts(window);
        }
    }

    private Activity top() {
        // Throws if the stack is empty; start calls it only after a launch has pushed a
        // controller.
        return mStack.get(mStack.size() - 1).get();
    }

    /**
     * Resolves the intent against the manifest (flags as a launcher or startActivity would), starts
     * that activity and follows whatever it starts.
     */
    private void launch(Intent intent, int flags) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        // resolveActivity returns null when no activity of the app matches the intent under these
        // flags.
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, flags);
        if (info == null) {
            throw new IllegalStateException("No activity of the manifest takes " + intent);
        }
        // Naming the resolved component makes the intent explicit, so the built activity receives
        // the intent it would get when started.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> activityClass;
        try {
            // asSubclass throws ClassCastException if the named class is not an activity.
            activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The manifest names a missing activity", e);
        }

        // The order follows Android's own: the previous activity is paused before the new one is
        // created and stopped once the new one is shown.
        ActivityController<? extends Activity> previous = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        mStack.add(Robolectric.buildActivity(activityClass, intent).setup());
        if (previous != null) {
            previous.stop();
            // An activity that finished itself after starting the next is destroyed and removed,
            // so it is never taken for the top.
            if (previous.get().isFinishing()) {
                previous.destroy();
                mStack.remove(previous);
            }
        }
        // Keeps running the looper for the new top; follow may recurse back into launch.
        follow();
    }

    /**
     * Runs the main looper until the screen is idle; an activity it starts is launched in turn.
     */
    private void follow() throws InterruptedException {
        // Captured once. When a newer activity is launched the loop returns, so it never goes on
        // watching an old screen.
        Activity activity = top();
        long deadline = System.currentTimeMillis() + IDLE_LIMIT_MILLIS;
        int quiet = 0;
        while (quiet < QUIET_STEPS) {
            if (System.currentTimeMillis() > deadline) {
                System.out.println("Not idle after " + IDLE_LIMIT_MILLIS / 1000 + " s");
                break;
            }
            ShadowLooper.idleMainLooper(STEP_MILLIS, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // getNextStartedActivity takes the recorded intent off the list, so each start is
            // handled once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                // A stand-in's screen (the sign-in's) is not part of the app: nothing opens.
                System.out.println("Started, but no activity takes it: " + next);
            } else if (next != null) {
                // launch follows the new activity itself, so this loop ends here instead of idling
                // the old one.
                launch(next, PackageManager.MATCH_DEFAULT_ONLY);
                return;
            }
            // A step is busy while the looper still has due messages or any window of the activity
            // shows a progress bar.
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle() || showsProgress(windowsOf(activity));
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * The windows of the activity: its own, then its dialogs' in the order they were added.
     */
    private static List<View> windowsOf(Activity activity) {
        // The decor comes first, and only if attached. Other root views follow in the window
        // manager's order, so later dialogs are drawn over earlier ones.
        List<View> result = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        if (decor.isAttachedToWindow()) {
            result.add(decor);
        }
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Keeps attached, visible windows whose context unwraps to this activity, so windows
            // of other activities are left out.
            if (view != decor && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE
                    && ownerOf(view.getContext()) == activity) {
                result.add(view);
            }
        }
        return result;
    }

    /**
     * Unwraps context wrappers until an activity is found; returns null when none is found, which
     * keeps such windows out.
     */
    private static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Any shown progress bar counts as work still in progress, whatever its mode.
     */
    private static boolean showsProgress(List<View> windows) {
        for (View window : windows) {
            if (findShown(window, ProgressBar.class) != null) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T findShown(View view, Class<T> type) {
        // A hidden view hides its whole subtree, so the search prunes it.
        if (!view.isShown()) {
            return null;
        }
        // Returns the first match in depth-first child order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findShown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first item with the id in depth-first order, without regard to visibility; null if
     * there is none.
     */
    private static MainMenuItem findMenuItem(View view, int tableId) {
        if (view instanceof MainMenuItem && ((MainMenuItem) view).getTableId() == tableId) {
            return (MainMenuItem) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MainMenuItem found = findMenuItem(group.getChildAt(i), tableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the windows onto one screen-sized bitmap, dimming behind a window that asks for it.
     */
    private static void writePng(List<View> windows, File file) throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The bitmap has the display's size, and the black fill shows any area no window covers.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Dims everything already drawn before the window itself is drawn; a dimAmount of
                // 0.6 gives alpha round(153.0) = 153.
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = frameOf(window);
            canvas.save();
            // Translating to the window's frame puts its top-left corner at its place on the
            // screen; save and restore keep the next window unshifted.
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates the output folder; the absolute file always has a parent, even for a bare file
        // name.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Where the window manager puts the window: by its gravity and offsets on the screen.
     */
    private static Rect frameOf(View window) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect frame = new Rect();
        // A window without gravity is placed top-start. Example: a centered 600 by 400 window on a
        // 1080 by 1920 screen with zero offsets lands at left 240, top 760.
        Gravity.apply(params.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : params.gravity,
                window.getWidth(), window.getHeight(), new Rect(0, 0, metrics.widthPixels, metrics.heightPixels),
                params.x, params.y, frame);
        return frame;
    }

    private static void printTexts(View view) {
        // Skips hidden views and their subtrees.
        if (!view.isShown()) {
            return;
        }
        String text = null;
        if (view instanceof ScoreView) {
            ScoreView score = (ScoreView) view;
            // A score view is described by its score, plus its high score only when it shows one.
            text = "score " + score.getScore() + (score.isHighScoreDisplayed() ? ", high score " + score.getHighScore() : "");
        } else if (view instanceof TextView) {
            CharSequence viewText = ((TextView) view).getText();
            // Empty or null text is not printed.
            text = viewText == null || viewText.length() == 0 ? null : viewText.toString();
        }
        if (text != null) {
            int[] location = new int[2];
            // The position is within the view's window, not the screen.
            view.getLocationInWindow(location);
            // Line breaks are escaped so each text stays on one output line.
            System.out.println("    " + view.getClass().getSimpleName() + " at " + location[0] + "," + location[1]
                    + ": " + text.replace("\n", "\\n"));
        }
        // Children are visited even when the group printed a text of its own.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
