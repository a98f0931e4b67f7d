package ch.zenreren.puzzle.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Helpers for views.
 */
public class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Unwraps the context until an activity is found. Returns null when there is none.
     */
    public static Activity getRootActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * A view wider than high shows the table turned a quarter, as OrientedCoordinateTransformer
     * does.
     */
    public static boolean isRotated(View view) {
        return view.getWidth() > view.getHeight();
    }

    /**
     * Measures and lays out the view again at its current size and position, at once, so children
     * added after the last layout pass get their place.
     */
    public static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
