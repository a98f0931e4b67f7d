/*
 * Shows the puzzle board as a pannable, zoomable stack of three full-size children: grid, bridges
 * and islands, drawn in that order. Two-finger touches are intercepted from the children and
 * turned into changes of mScaleFactor and mTranslation. onLayout gives every child the same
 * rectangle derived from those two values, so a gesture only needs requestLayout. After
 * attachViewModel, LiveData observers relayout the grid when the board size changes and show each
 * new hint as a Snackbar.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.viewmodel.GameViewModel;
import ch.zenreren.bridges.viewmodel.HintType;
import ch.zenreren.bridges.viewmodel.Island;
import ch.zenreren.puzzle.view.ViewHelper;

import com.google.android.material.snackbar.Snackbar;

public class TableView extends ViewGroup {

    protected BridgesContainer mBridgesContainer;
    protected IslandContainer mIslandContainer;
    protected GridView mGridView;
    private GameViewModel mViewModel;
    /**
     * Fraction of the view size the board may be panned past each edge; 0.1 on a 1000 px wide view
     * allows 100 px.
     */
    protected float mTranslationBounds = 0.1f;
    /**
     * Null until the first layout with a nonzero size, when initializeTranslation centers the
     * board.
     */
    protected PointF mTranslation;
    protected float mScaleFactor = 0.95f;
    protected float mScaleFactorMin = 0.8f;
    /**
     * Initial cap only; getBoundScaleFactor replaces it with board width / 3 once the width is
     * known.
     */
    protected float mScaleFactorMax = Float.MAX_VALUE;
    protected Snackbar mCurrentSnackbar;

    protected boolean mIsTouchStarted = false;
    protected float mStartDistance = 0.0f;
    protected PointF mStartTouchPoint = new PointF(0.0f, 0.0f);

    public TableView(Context context) {
        super(context);
        addViews();
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addViews();
    }

    public TableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addViews();
    }

    protected void addViews() {
        mGridView = new GridView(getContext());
        addView(mGridView);
        mBridgesContainer = new BridgesContainer(getContext());
        addView(mBridgesContainer);
        mIslandContainer = new IslandContainer(getContext());
        addView(mIslandContainer);
    }

    public void attachViewModel(GameViewModel viewModel) {
        mViewModel = viewModel;
        // The context must be a LifecycleOwner, such as the hosting activity, or these casts
        // throw.
        mViewModel.getCurrentHint().observe((LifecycleOwner)getContext(), this::showHint);
        mViewModel.getWidth().observe((LifecycleOwner)getContext(), v -> relayoutGridView());
        mViewModel.getHeight().observe((LifecycleOwner)getContext(), v -> relayoutGridView());
        int childs = getChildCount();
        for (int i = 0; i < childs; i++) {
            final View v = getChildAt(i);
            if (v instanceof IslandContainer) {
                ((IslandContainer)v).attachViewModel(viewModel);
            }
            if (v instanceof BridgesContainer) {
                ((BridgesContainer)v).attachViewModel(viewModel);
            }
        }
    }

    protected float getBoundValue(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    protected float getBoundScaleFactor(float scaleFactor) {
        // The cap is computed only while it still holds its huge initial value and the width is
        // positive; for example, width 12 gives a maximum scale of 4. Until then, scaling is
        // bounded below only. attachViewModel must have run first.
        if (mScaleFactorMax > 1000 && mViewModel.getWidth().getValue() != null && mViewModel.getWidth().getValue() > 0)
            mScaleFactorMax = mViewModel.getWidth().getValue() / (float)3.0;
        return getBoundValue(scaleFactor, mScaleFactorMin, mScaleFactorMax);
    }

    protected float getDistance(float x1, float y1, float x2, float y2) {
        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);
        return (float)Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0));
    }

    protected float getCenter(float a, float b) {
        return (a + b) / 2.0f;
    }

    protected PointF getPoint(float x1, float y1, float x2, float y2) {
        return new PointF(getCenter(x1, x2), getCenter(y1, y2));
    }

    protected void initializeTranslation() {
        if (mTranslation == null) {
            // Offsets that center the scaled board: with width 1000 and scale 0.95, cX is 25, and
            // onLayout then places children from 23 to 973 px.
            float cX = getWidth() * (1.0f - mScaleFactor) / 2.0f;
            float cY = getHeight() * (1.0f - mScaleFactor) / 2.0f;
            mTranslation = new PointF(cX, cY);
            Log.d("TableView", "Translation: " + mTranslation);
        }
    }

    protected PointF getBoundTranslation(PointF t) {
        // Lets the board move at most mTranslationBounds of the view beyond either edge: with
        // width 1000, scale 2 and bound 0.1, x stays in [-1100, 100].
        float xMin = -(getWidth() * (mScaleFactor - 1.0f) + getWidth() * mTranslationBounds);
        float xMax = getWidth() * mTranslationBounds;
        float yMin = -(getHeight() * (mScaleFactor - 1.0f) + getHeight() * mTranslationBounds);
        float yMax = getHeight() * mTranslationBounds;
        t.x = getBoundValue(t.x, xMin, xMax);
        t.y = getBoundValue(t.y, yMin, yMax);
        return t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only multi-touch is taken from the children, so single taps still reach island and
        // bridge views. Clearing mIsTouchStarted makes the first pinch event just record a
        // baseline.
        boolean interceptTouch = event.getPointerCount() > 1;
        if (interceptTouch) {
            Log.d("TableView", "Intercepted");
            mIsTouchStarted = false;
        }
        return interceptTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventHandled = true;
        int action = event.getActionMasked();
        // Lifting any finger ends the gesture, so the next two-finger event starts a fresh
        // baseline instead of jumping from stale start values.
        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_CANCEL ||
            action == MotionEvent.ACTION_POINTER_UP)
        {
            //touchEnd
            mIsTouchStarted = false;
            eventHandled = true;
        } else if (event.getPointerCount() > 1) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            float newDistance = getDistance(x1, y1, x2, y2);
            PointF newTouchPoint = getPoint(x1, y1, x2, y2);

            if (mIsTouchStarted) {
                float oldScaleFactor = mScaleFactor;
                // Zoom follows the relative change in finger spread since the previous event: 200
                // px growing to 220 px adds 0.1 to the scale.
                float scaleDistance = newDistance / mStartDistance - 1;
                float scaleFactor = getBoundScaleFactor(mScaleFactor + scaleDistance);
                // shift needed to keep the touch center in place while scaling
                float scaleAdjustFactor = (1 / oldScaleFactor) - (1 / scaleFactor);
                mScaleFactor = scaleFactor;

                // Finger movement is divided by the new scale so the board tracks the fingers at
                // any zoom level.
                PointF moveChange = new PointF(
                        (newTouchPoint.x - mStartTouchPoint.x) / scaleFactor,
                        (newTouchPoint.y - mStartTouchPoint.y) / scaleFactor
                );
                PointF newTranslation = new PointF(
                        mTranslation.x + moveChange.x,
                        mTranslation.y + moveChange.y
                );
                newTranslation.x -= newTouchPoint.x * scaleAdjustFactor;
                newTranslation.y -= newTouchPoint.y * scaleAdjustFactor;
                mTranslation = getBoundTranslation(newTranslation);
            }

            // Baselines are replaced on every event, so each step applies only the change since
            // the last one.
            mStartTouchPoint = newTouchPoint;
            mStartDistance = newDistance;
            mIsTouchStarted = true;
            // Position and zoom are applied only in onLayout, so a new layout pass is needed for
            // the change to show.
            requestLayout();
        } else {
            mIsTouchStarted = false;
        }
        return eventHandled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float width = right - left;
        float height = bottom - top;
        // Skips layout before the view has a size, so centering is not computed from a zero width
        // and then kept.
        if (width <= 0.0f || height <= 0.0f)
            return;

        initializeTranslation();
        int childCount = getChildCount();
        // Every child gets the same rectangle: the view size shifted by mTranslation and then
        // multiplied by mScaleFactor.
        int l = (int)(mTranslation.x * mScaleFactor);
        int r = (int)((mTranslation.x + width) * mScaleFactor);
        int t = (int)(mTranslation.y * mScaleFactor);
        int b = (int)((mTranslation.y + height) * mScaleFactor);
        for (int i = 0; i < childCount; i++) {
            final View v = getChildAt(i);
            v.layout(l, t, r, b);
        }
    }

    protected void positionSnackbar(View snackbarView) {
        snackbarView.setAlpha(0.9f);
        float boundY = getHeight() * 0.8f;
        // Only the first island with a mark is checked. If its bottom lies in the lowest 20% of
        // the view, the snackbar moves to the top so it does not hide that island. The snackbar's
        // layout params must be FrameLayout params.
        for (int i = 0; i < mIslandContainer.getChildCount(); i++) {
            View v = mIslandContainer.getChildAt(i);
            if (!(v instanceof IslandView))
                continue;
            IslandView islandView = (IslandView)v;
            if (islandView.getIsland().getMark().getValue() != Island.MarkType.NONE) {
                if (islandView.getBottom() > boundY) {
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    snackbarView.setLayoutParams(params);
                }
                break;
            }
        }
    }

    protected void relayoutGridView() {
        mGridView.setGridDimesions(mViewModel.getWidth().getValue(), mViewModel.getHeight().getValue());
        ViewHelper.relayout(mGridView);
        ViewHelper.relayout(this);
        mGridView.invalidate();
    }

    protected void showHint(HintType type) {
        // Keeps at most one hint on screen; a NONE hint just clears the current one.
        if (mCurrentSnackbar != null) {
            mCurrentSnackbar.dismiss();
            mCurrentSnackbar = null;
        }
        if (type == HintType.NONE) {
            return;
        }

        // The message string is looked up by the name hint_ plus the enum ordinal, so reordering
        // HintType changes which text appears.
        final Snackbar snackbar = Snackbar.make(this, getResources().getIdentifier(
                "hint_" + type.ordinal(), "string", getContext().getPackageName()), Snackbar.LENGTH_INDEFINITE);
        TextView snackbarTextView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setMaxLines(3);
        // Bridge errors get an action that removes the wrong bridges in the view model before
        // dismissing; other hints get a plain dismiss action.
        if (type == HintType.BRIDGE_ERROR) {
            snackbar.setAction(R.string.hint_remove_wrong_bridges, v -> {
                mViewModel.removeWrongBridges();
                snackbar.dismiss();
            });
        } else {
            snackbar.setAction(R.string.hint_dismiss, v -> snackbar.dismiss());
        }
        mCurrentSnackbar = snackbar;
        // Positioned before show so the top gravity is already in place when the snackbar appears.
        positionSnackbar(mCurrentSnackbar.getView());
        mCurrentSnackbar.show();
    }
}
