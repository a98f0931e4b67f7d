/*
 * Hosts one BridgeView per bridge of the GameViewModel, places each one over its grid segment, and
 * turns touches on them into selection and weight calls on the view model. attachViewModel must
 * run first. Its observers rebuild the views whenever the bridge list changes, switch touch
 * listeners on or off with the game state, and keep the coordinate transformer's table size in
 * step with the puzzle width and height. onLayout then maps each bridge's end coordinates to
 * pixels and widens the segment into a band one island radius wide on either side.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.viewmodel.Bridge;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.puzzle.transform.CoordinateTransformer;
import ch.zenreren.puzzle.transform.OrientedCoordinateTransformer;
import ch.zenreren.puzzle.view.ViewHelper;
import ch.zenreren.puzzle.viewmodel.GameState;

import java.util.List;

/**
 * A container for all the BridgeViews.
 * The layout will loop through its children and only handle the BridgeViews.
 */
public class BridgesContainer extends ViewGroup implements View.OnTouchListener {

    private GameViewModel mViewModel;
    /**
     * Starts with zero table and view sizes; the width and height observers and onLayout fill them
     * in.
     */
    private final CoordinateTransformer mTransformer = new OrientedCoordinateTransformer(0, 0, 0, 0);

    public BridgesContainer(Context context) {
        super(context);
    }

    public BridgesContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgesContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets or removes all the onTouch listeners from all the BridgeViews
     * @param enable true if the listeners should be enabled, false to disable them
     */
    private void setAllListeners(boolean enable) {
        // Passing null removes the listener; only BridgeView children are changed.
        OnTouchListener listener = (enable) ? this : null;
        for (int i = getChildCount(); i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof BridgeView) {
                child.setOnTouchListener(listener);
            }
        }
    }

    public void addBridges() {
        // remove all existing views first
        removeAllViews();
        // Rebuilding from scratch keeps one view per bridge when the list is posted again; a null
        // list leaves the container empty.
        List<Bridge> bridges = mViewModel.getBridges().getValue();
        if (bridges == null) {
            return;
        }
        for (Bridge bridge : bridges) {
            BridgeView bridgeView = new BridgeView(getContext());
            bridgeView.setBridge(bridge);
            // Touch is wired only while the game state's value is at most FINISHED's, the same
            // rule the state observer in attachViewModel applies.
            if (mViewModel.getGameState().getValue().getValue() <= GameState.FINISHED.getValue()) {
                bridgeView.setOnTouchListener(this);
            }
            addView(bridgeView);
        }
        ViewHelper.relayout(this);
    }

    public void attachViewModel(GameViewModel viewModel) {
        mViewModel = viewModel;
        // The context must be a LifecycleOwner; each dimension observer resizes the table and
        // keeps the other dimension as it is.
        viewModel.getGameState().observe(((LifecycleOwner) getContext()), value -> setAllListeners(value.getValue() <= GameState.FINISHED.getValue()));
        viewModel.getBridges().observe(((LifecycleOwner) getContext()), value -> addBridges());
        viewModel.getWidth().observe(((LifecycleOwner) getContext()), value -> mTransformer.resizeTable(value, mTransformer.getTableHeight()));
        viewModel.getHeight().observe(((LifecycleOwner) getContext()), value -> mTransformer.resizeTable(mTransformer.getTableWidth(), value));
    }

    /**
     * Checks if a motion event is inside a BridgeView or not.
     * @param v the bridge view
     * @param event the motion event
     * @return true if the event is inside the view, false if not
     */
    protected boolean isInsideBridge(BridgeView v, MotionEvent event) {
        // Event coordinates in onTouch are relative to the touched view, so they are checked
        // against 0 to width and 0 to height shifted by the scroll offsets, with the edges
        // included.
        return (v.getScrollX() <= event.getX())
                && (v.getScrollX() + v.getWidth() >= event.getX())
                && (v.getScrollY() <= event.getY())
                && (v.getScrollY() + v.getHeight() >= event.getY());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing can be placed before a view model is attached or while there are no children.
        if (mViewModel == null) {
            return;
        }
        final int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        mTransformer.resizeView(getWidth(), getHeight());
        // Island radius in pixels; for example, a grid step of 40 with divider 20 gives 40 × 10 /
        // 20 = 20.
        float islandRadiusNormalized = (mTransformer.getGridX()) * 10f / getResources().getInteger(R.integer.island_radius_divider);

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof BridgeView) {
                Bridge bridge = ((BridgeView) v).getBridge();

                float posX1 = mTransformer.transformX(bridge.getX(), bridge.getY());
                float posY1 = mTransformer.transformY(bridge.getX(), bridge.getY());
                float posX2 = mTransformer.transformX(bridge.getX2(), bridge.getY2());
                float posY2 = mTransformer.transformY(bridge.getX2(), bridge.getY2());

                // ensure ascending order
                if (posX2 < posX1) {
                    // layout needs left at most right and top at most bottom, and the transform
                    // can return the two ends in either order.
                    float tmp = posX1;
                    posX1 = posX2;
                    posX2 = tmp;
                }
                if (posY2 < posY1) {
                    float tmp = posY1;
                    posY1 = posY2;
                    posY2 = tmp;
                }
                if (posX1 == posX2) {
                    // vertical bridge
                    posX1 -= islandRadiusNormalized;
                    posX2 += islandRadiusNormalized;
                } else {
                    // A horizontal bridge has posY1 equal to posY2, so posY2 must be set from
                    // posY1 before posY1 is lowered; for example, y 100 with radius 20 gives the
                    // band 80 to 120.
                    posY2 = posY1 + islandRadiusNormalized;
                    posY1 -= islandRadiusNormalized;
                }

                // The casts truncate the float edges to whole pixels.
                v.layout((int) posX1, (int) posY1, (int) posX2, (int) posY2);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof BridgeView)) {
            return false;
        }
        BridgeView bridgeView = (BridgeView) v;
        Bridge bridge = bridgeView.getBridge();
        if (bridge != null) {
            // Only single-pointer events are handled; other events, and moves or releases outside
            // the view, end in removeSelection.
            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        boolean isInside = isInsideBridge(bridgeView, event);
                        // While dragging, the selection follows whether the finger is still
                        // inside; leaving the view deselects it and then also calls
                        // removeSelection.
                        mViewModel.selectBridge(bridge, isInside);
                        if (isInside) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        mViewModel.selectBridge(bridge, true);
                        // Returning true on ACTION_DOWN lets this view receive the rest of the
                        // gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Only a release that ends inside the view acts on the bridge, and
                        // consuming it skips removeSelection.
                        if (isInsideBridge(bridgeView, event)) {
                            mViewModel.clearBridgeWeight(bridge);
                            return true;
                        }
                        break;
                }
            }
            mViewModel.removeSelection(bridge);
        }
        return false;
    }
}
