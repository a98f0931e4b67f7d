/*
 * Draws one island as a circle with several layers: a background disc, a full-size mark disc when
 * the island is marked as cause, a diagonal hatch band when satisfied (crossed by a second band
 * when violated), an outline ring, and the expected bridge count as centred text. setIsland binds
 * the view to an Island's LiveData, and its observers set the satisfied, violated, mark and
 * selected flags before refreshing the drawable state and redrawing. onCreateDrawableState turns
 * the two flags into custom states, and onDraw picks the hatch and ring colours from colour state
 * lists by that state. All sizes scale with the view's width.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.viewmodel.Island;

import java.util.Locale;

public class IslandView extends AppCompatTextView {
    /**
     * Custom drawable states merged in onCreateDrawableState so the island colour lists can react
     * to satisfied and violated.
     */
    public static final int[] STATE_SATISFIED = {R.attr.state_satisfied};
    public static final int[] STATE_VIOLATED = {R.attr.state_violated};

    /**
     * Written by the island observers and setters, and read in onDraw and onCreateDrawableState.
     */
    private volatile boolean mSatisfied = false;
    private volatile boolean mViolated = false;
    private volatile Island mIsland;
    private volatile Island.MarkType mMarkType = Island.MarkType.NONE;

    /**
     * Colour lists resolved per drawable state in onDraw, for the hatch and the outline ring.
     */
    private volatile ColorStateList mBackgroundColor;
    private volatile ColorStateList mHatchColor;
    private final Path mBackgroundPath = new Path();
    private final Path mHatchPath = new Path();
    private final Paint mHatch = new Paint();
    private final Paint mBackground = new Paint();
    private final Paint mMark = new Paint();
    private final Paint mStroke = new Paint();
    private final Paint mTextPaint = new Paint();
    private final Rect mBounds = new Rect();

    public IslandView(final Context context) {
        this(context, null);
    }

    public IslandView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IslandView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // On Android Q and later, the resolved attributes are stored for view inspection tools;
        // the typed array is recycled right after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IslandView, defStyleAttr, 0);
            saveAttributeDataForStyleable(context, R.styleable.IslandView, attrs, typedArray, defStyleAttr, 0);
            typedArray.recycle();
        }

        init(context);
    }

    public Island getIsland() {
        return mIsland;
    }

    public boolean getSatisfied() {
        return mSatisfied;
    }

    public boolean getViolated() {
        return mViolated;
    }

    /**
     * Ring and hatch colours depend on state and are resolved while drawing; background, mark and
     * text colours are fixed here.
     */
    protected void init(final Context context) {
        mBackgroundColor = AppCompatResources.getColorStateList(
                getContext(), R.color.island_background);
        mHatchColor = AppCompatResources.getColorStateList(
                getContext(), R.color.island_hatch);

        mBackground.setColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        mBackground.setAntiAlias(true);

        mMark.setColor(ContextCompat.getColor(getContext(), R.color.island_mark));
        mMark.setAntiAlias(true);

        mHatch.setStyle(Paint.Style.FILL);
        mHatch.setAntiAlias(true);

        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setAntiAlias(true);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.island_text));
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Two extra slots are requested so both custom states fit when merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (getSatisfied()) mergeDrawableStates(drawableState, STATE_SATISFIED);
        if (getViolated()) mergeDrawableStates(drawableState, STATE_VIOLATED);
        return drawableState;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Ring width is a per-mille share of the width; for example, width 40 and a per-mille of
        // 50 give 2 pixels.
        float stroke = ((float) getWidth()) / 1000
                * getResources().getInteger(R.integer.island_stroke_permill);

        mBackgroundPath.reset();
        // Circles use half the width as radius, relying on the container laying islands out as
        // squares.
        canvas.drawCircle(((float) getWidth()) / 2, ((float) getHeight()) / 2,
                ((float) getWidth()) / 2, mBackground);
        if (mMarkType == Island.MarkType.CAUSE) {
            canvas.drawCircle(((float) getWidth()) / 2, ((float) getHeight()) / 2,
                    ((float) getWidth()) / 2, mMark);
        }

        // Hatch colour follows the current drawable state, falling back to the list's default.
        mHatch.setColor(mHatchColor.getColorForState(
                getDrawableState(), mHatchColor.getDefaultColor()));
        mHatch.setStrokeWidth(stroke);

        mHatchPath.reset();
        if (mSatisfied || mViolated) {
            float hatchStroke = ((float) getWidth()) / 1000
                    * getResources().getInteger(R.integer.island_hatch_permill);
            // hatchCenter is where a 45 degree diagonal meets the inner side of the ring: w/2
            // minus (w - stroke)/2 times sin 45. Example: width 40 and stroke 2 give 20 - 19 ×
            // 0.707 ≈ 6.57, so the band runs from (6.57, 6.57) to (33.43, 33.43).
            float hatchCenter = (((float) getWidth()) / 2)
                    - ((float) ((getWidth() - stroke) / 2
                        * Math.sin(Math.toRadians(45))));

            // A violated island gets a second band from the top-right to the bottom-left, making a
            // cross; each band is a quadrilateral hatchStroke thick, filled by the hatch paint.
            if (mViolated) {
                mHatchPath.moveTo(getWidth() - hatchCenter - (hatchStroke / 2),
                        hatchCenter - (hatchStroke / 2));
                mHatchPath.lineTo(getWidth() - hatchCenter + (hatchStroke / 2),
                        hatchCenter + (hatchStroke / 2));
                mHatchPath.lineTo(hatchCenter + (hatchStroke / 2),
                        getHeight()- hatchCenter + (hatchStroke / 2));
                mHatchPath.lineTo(hatchCenter - (hatchStroke / 2),
                        getHeight()- hatchCenter - (hatchStroke / 2));
            }
            // The top-left to bottom-right band, drawn for both satisfied and violated islands.
            mHatchPath.moveTo(hatchCenter - (hatchStroke / 2),
                    hatchCenter + (hatchStroke / 2));
            mHatchPath.lineTo(hatchCenter + (hatchStroke / 2),
                    hatchCenter - (hatchStroke / 2));
            mHatchPath.lineTo(getWidth() - hatchCenter + (hatchStroke / 2),
                    getHeight() - hatchCenter - (hatchStroke / 2));
            mHatchPath.lineTo(getWidth() - hatchCenter - (hatchStroke / 2),
                    getHeight() - hatchCenter + (hatchStroke / 2));
            canvas.drawPath(mHatchPath, mHatch);
        }

        mStroke.setColor(mBackgroundColor.getColorForState(
                getDrawableState(), mBackgroundColor.getDefaultColor()));
        mStroke.setStrokeWidth(stroke);
        // A radius of (w - stroke)/2 keeps the stroke, which is centred on the circle, inside the
        // view: its outer edge lands at w/2.
        canvas.drawCircle(((float) getWidth()) / 2, ((float) getHeight()) / 2,
                (getWidth() - stroke) / 2, mStroke);
        mTextPaint.setTextSize(
                ((float) getWidth() * getResources().getInteger(R.integer.island_text_size_permill)) / 1000
        );

        // Bold numbers mark islands that are satisfied or violated.
        if (mSatisfied || mViolated) {
            mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        } else {
            mTextPaint.setTypeface(Typeface.DEFAULT);
        }

        final String text = getText().toString();
        mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
        // A baseline at (h + text height)/2 centres the glyph bounds vertically; for example,
        // height 40 and bounds height 14 put it at 27.
        canvas.drawText(text,
                ((float) getWidth()) / 2,
                (((float) getHeight()) + mBounds.height()) / 2,
                mTextPaint);
    }

    /**
     * The context must be an AppCompatActivity, which owns the observers. Each observer returns
     * early on unchanged values, so redraws happen only on real changes, and refreshDrawableState
     * re-runs onCreateDrawableState so the colour lists see the new flags. The label is set once
     * from the expected weight.
     */
    public void setIsland(Island island) {
        mIsland = island;

        mIsland.getState().observe(((AppCompatActivity) getContext()), s -> {
            boolean violated = s == Island.IslandState.VIOLATED;
            boolean satisfied = s == Island.IslandState.SATISFIED;
            if (violated == mViolated && satisfied == mSatisfied) return;

            mViolated = violated;
            mSatisfied = satisfied;
            refreshDrawableState();
            invalidate();
        });

        mIsland.getMark().observe(((AppCompatActivity) getContext()), m -> {
            if (m == mMarkType) return;

            mMarkType = m;
            invalidate();
        });

        mIsland.getIsSelected().observe(((AppCompatActivity) getContext()), this::setSelected);
        setText(String.format(Locale.getDefault(), "%d", island.getExpectedWeight()));
    }

    /**
     * Same early return and refresh as the state observer, for callers that set the flag directly.
     */
    public void setSatisfied(final boolean satisfied) {
        if (mSatisfied == satisfied) {
            return;
        }

        mSatisfied = satisfied;
        refreshDrawableState();
        invalidate();
    }

    @Override
    public void setSelected(final boolean selected) {
        if (selected == isSelected()) {
            return;
        }

        super.setSelected(selected);
        refreshDrawableState();
        invalidate();
    }

    public void setViolated(final boolean violated) {
        if (mViolated == violated) {
            return;
        }

        mViolated = violated;
        refreshDrawableState();
        invalidate();
    }

    @Override
    public String toString() {
        return "IslandView{" +
                "x=" + mIsland.getX() +
                ", y=" + mIsland.getY() +
                ", bridge-weight=" + mIsland.getBridgeWeight() +
                ", expected-weight=" + mIsland.getExpectedWeight() +
                ", is-selected=" + isSelected() +
                ", mSatisfied=" + mSatisfied +
                ", mViolated=" + mViolated +
                ", mMarkType=" + mMarkType +
                '}';
    }
}
