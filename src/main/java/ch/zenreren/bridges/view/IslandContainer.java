/*
 * Builds one touchable IslandView per island of a GameViewModel, lays them out as squares on the
 * board and turns drags on an island into bridge actions. attachViewModel must run first. Its
 * observers rebuild the children when the island list changes, toggle touch handling when the game
 * state changes and pass the grid size to the shared coordinate transformer. onLayout maps each
 * island through that transformer, and onTouch classifies drag points with getDirection before
 * calling the view model.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.game.Direction;
import ch.zenreren.puzzle.transform.CoordinateTransformer;
import ch.zenreren.puzzle.transform.OrientedCoordinateTransformer;
import ch.zenreren.puzzle.view.ViewHelper;
import ch.zenreren.puzzle.viewmodel.GameState;

import java.util.List;

public class IslandContainer extends ViewGroup implements View.OnTouchListener {
    public static final String LOG_NAME = "IslandContainer";
    /**
     * Starts with all sizes zero; the observers set the table size, and onLayout sets the pixel
     * size.
     */
    private final CoordinateTransformer mTransformer = new OrientedCoordinateTransformer(0, 0, 0, 0);
    private GameViewModel mViewModel;

    public IslandContainer(final Context c) {
        super(c);
    }

    public IslandContainer(final Context c, final AttributeSet attrs) {
        super(c, attrs);
    }

    public IslandContainer(final Context c, final AttributeSet attrs, final int defStyle) {
        super(c, attrs, defStyle);
    }

    /**
     * Rebuilds all children from scratch so no stale view stays; a null list leaves the container
     * empty.
     */
    private void addIslands() {
        removeAllViews();
        final List<Island> islands = mViewModel.getIslands().getValue();
        if (islands == null) return;
        Log.d(LOG_NAME, String.format("Adding %d islands to container", islands.size()));

        for (Island island : islands) {
            IslandView v = new IslandView(getContext());
            v.setIsland(island);
            // Touches are wired only while the state value is at or below FINISHED, the same rule
            // setAllListeners applies on later state changes.
            if (mViewModel.getGameState().getValue().getValue() <= GameState.FINISHED.getValue()) {
                v.setOnTouchListener(this);
            }
            addView(v);
            v.forceLayout();
        }

        ViewHelper.relayout(this);
    }


    /**
     * Sets or clears this container as touch listener on each IslandView child; other children are
     * left untouched.
     */
    private void setAllListeners(boolean enabled) {
        View.OnTouchListener listener = enabled ? this : null;
        int n = getChildCount();
        while(n >= 0) {
            View child = getChildAt(n);
            if (child instanceof IslandView) {
                child.setOnTouchListener(listener);
            }
            n--;
        }
    }

    /**
     * The context must be a LifecycleOwner, as every observer binds to it. Until this runs,
     * onLayout does nothing.
     */
    public void attachViewModel(GameViewModel viewModel) {
        mViewModel = viewModel;

        mViewModel.getGameState().observe(((LifecycleOwner) getContext()), s -> {
            setAllListeners(s.getValue() <= GameState.FINISHED.getValue());
        });
        mViewModel.getIslands().observe(((LifecycleOwner) getContext()), d -> {
            addIslands();
        });

        mViewModel.getWidth().observe(((LifecycleOwner) getContext()), d -> {
            // Width and height arrive separately, so each observer keeps the transformer's other
            // dimension as it is.
            mTransformer.resizeTable(d, mTransformer.getTableHeight());
        });
        mViewModel.getHeight().observe(((LifecycleOwner) getContext()), d -> {
            mTransformer.resizeTable(mTransformer.getTableWidth(), d);
        });

    }

    /**
     * Returns a direction only once the point has left the view, else null; the axis with the
     * larger offset from the centre decides. Example: in a 40 by 40 view, point (50, 25) has
     * offsets 30 and 5, and 50 is past the right edge, so RIGHT; at (35, 25) the result is null.
     */
    protected Direction getDirection(View v, MotionEvent event) {
        Direction d = null;
        if (Math.abs(event.getX() - ((float) v.getWidth() / 2)) > Math.abs(event.getY() - ((float) v.getHeight() / 2))) {
            if (event.getX() - ((float) v.getWidth() / 2) > 0) {
                if (event.getX() > v.getWidth()) {
                    d = Direction.RIGHT;
                }
            } else {
                if (event.getX() < 0) {
                    d = Direction.LEFT;
                }
            }
        } else {
            if (event.getY() - ((float) v.getHeight() / 2) > 0) {
                if (event.getY() > v.getHeight()) {
                    d = Direction.BOTTOM;
                }
            } else {
                if (event.getY() < 0) {
                    d = Direction.TOP;
                }
            }
        }

        // a rotated view swaps the screen directions against the grid directions
        if (d != null) {
            // Each screen direction turns a quarter step, so a rightward drag on a rotated board
            // yields TOP.
            if (ViewHelper.isRotated(this)) {
                switch (d) {
                    case TOP:
                        d = Direction.LEFT;
                        break;
                    case RIGHT:
                        d = Direction.TOP;
                        break;
                    case BOTTOM:
                        d = Direction.RIGHT;
                        break;
                    case LEFT:
                        d = Direction.BOTTOM;
                        break;
                }
            }
        }

        return d;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mViewModel == null) return;

        final int n = getChildCount();
        if (n <= 0) return;
        // Refreshed on each pass so island positions follow the current bounds.
        mTransformer.resizeView(getWidth(), getHeight());
        // islandRadius is half the child's side, since children span center ± islandRadius.
        // Example: gridX 50 and divider 25 give 20, so a 40px square.
        float islandRadius = (mTransformer.getGridX() * 10)
                / getResources().getInteger(R.integer.island_radius_divider);

        Log.d(LOG_NAME, String.format("Layouting %d islands in island container", n));

        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof IslandView) {
                Island island = ((IslandView) child).getIsland();

                float centerX = mTransformer.transformX(island.getX(), island.getY());
                float centerY = mTransformer.transformY(island.getX(), island.getY());
                child.layout(
                        (int) (centerX - islandRadius),
                        (int) (centerY - islandRadius),
                        (int) (centerX + islandRadius),
                        (int) (centerY + islandRadius)
                );
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on other views, or on an island view with no island, stay unhandled.
        if (!(v instanceof IslandView)) return false;
        Island island = ((IslandView) v).getIsland();
        if (island == null) return false;

        // Only single-finger gestures act: DOWN selects the island, MOVE previews or clears a
        // bridge, and UP commits.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewModel.selectIsland(island, true);
                    return true;
                // Weight is added only when the finger is released outside the island; the island
                // is deselected either way.
                case MotionEvent.ACTION_UP:
                    Direction d = getDirection(v, event);
                    if (d != null) {
                        mViewModel.increaseBridgeWeight(island, d);
                    }
                    mViewModel.selectIsland(island, false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    d = getDirection(v, event);
                    if (d == null) {
                        mViewModel.deselectBridges(island);
                    } else {
                        mViewModel.selectBridge(island, d, true);
                    }
                    return true;
            }
        }

        // Multi-touch and other actions, such as a cancel, drop the selection and report the event
        // as unhandled.
        mViewModel.removeSelection(island);
        return false;
    }
}
