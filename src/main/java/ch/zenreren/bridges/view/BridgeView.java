/*
 * Draws a single bridge between two islands as one or two parallel lines, coloured by the bridge's
 * weight and mark, with a selection line drawn on top. setBridge subscribes to the bridge's
 * weight, selection and mark LiveData. Each callback passes its new value, together with the two
 * current ones, to updateState. updateState stores the values, shows or hides the view, and
 * requests a redraw only when something changed. onDraw derives stroke widths and line offsets
 * from the view's short side and from resource divisors, so the drawing scales with whatever
 * bounds the parent assigns.
 */
package ch.zenreren.bridges.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ch.zenreren.bridges.R;
import ch.zenreren.bridges.viewmodel.Bridge;

public class BridgeView extends View {

    /**
     * The Bridge this view draws the line for
     */
    private Bridge mBridge;
    /**
     * The current weight of this bridge
     */
    private volatile int mWeight;
    /**
     * The type of the current mark
     */
    private volatile Bridge.MarkType mMarkType = Bridge.MarkType.NONE;

    /**
     * The paint for the selection frame
     */
    private final Paint mBridgeSelectionPaint = new Paint();

    /**
     * The base paint
     */
    private final Paint mBridgeDefaultPaint = new Paint();
    /**
     * The paint for indicating invalid drawings
     */
    private final Paint mBridgeInvalidPaint = new Paint();
    /**
     * The paint for drawing a hint
     */
    private final Paint mBridgeHintPaint = new Paint();

    public BridgeView(Context context) {
        super(context);
        init();
    }

    public BridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws the weight line(s)
     * @param canvas the canvas to draw on
     * @param paint1 the paint for the main weight and the upper weight in case of 2 weights
     * @param paint2 if not null, the lower weight in case of 2 weights
     */
    protected void drawLines(Canvas canvas, Paint paint1, Paint paint2) {
        if (paint2 == null) {
            if (isHorizontal()) {
                // Integer division, so with an odd height the centre rounds down to a whole pixel.
                float centerY = getHeight() / 2;
                canvas.drawLine(0, centerY, getWidth(), centerY, paint1);
            } else {
                float centerX = getWidth() / 2;
                canvas.drawLine(centerX, 0, centerX, getHeight(), paint1);
            }
        } else {
            // Two lines sit at the centre plus and minus the short side divided by this divider;
            // for example, height 30 and divider 6 give offset 5 and lines at y 10 and 20.
            float divider = getResources().getInteger(R.integer.bridge_weight_two_offset_divider);
            if (isHorizontal()) {
                float offset = (getHeight() / divider);
                float centerY = getHeight() / 2;
                float y1 = centerY - offset;
                canvas.drawLine(0, y1, getWidth(), y1, paint1);
                float y2 = centerY + offset;
                canvas.drawLine(0, y2, getWidth(), y2, paint2);
            } else {
                float offset = (getWidth() / divider);
                float centerX = getWidth() / 2;
                float x1 = centerX - offset;
                canvas.drawLine(x1, 0, x1, getHeight(), paint1);
                float x2 = centerX + offset;
                canvas.drawLine(x2, 0, x2, getHeight(), paint2);
            }
        }
    }

    public Bridge getBridge() {
        return mBridge;
    }

    public int getWeight() {
        return mWeight;
    }

    protected void init() {
        mBridgeSelectionPaint.setColor(ContextCompat.getColor(getContext(), R.color.bridge_selection_color));
        mBridgeSelectionPaint.setAntiAlias(true);

        mBridgeDefaultPaint.setColor(ContextCompat.getColor(getContext(), R.color.bridge_color));
        mBridgeDefaultPaint.setAntiAlias(true);

        mBridgeInvalidPaint.setColor(ContextCompat.getColor(getContext(), R.color.bridge_color_invalid));
        mBridgeInvalidPaint.setAntiAlias(true);

        mBridgeHintPaint.setColor(ContextCompat.getColor(getContext(), R.color.bridge_color_hint));
        mBridgeHintPaint.setAntiAlias(true);

        // Stays hidden until updateState finds a weight, a required change or a selection to show.
        setVisibility(View.GONE);
    }

    protected boolean isHorizontal() {
        // A square view counts as vertical.
        return (Math.abs(getWidth())) > Math.abs(getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke widths are recomputed on every draw because they follow the view's current short
        // side.
        float size = (isHorizontal()) ? getHeight() : getWidth();
        float width = size / getResources().getInteger(R.integer.bridge_stroke_width_divider);
        mBridgeDefaultPaint.setStrokeWidth(width);
        mBridgeInvalidPaint.setStrokeWidth(width);
        mBridgeHintPaint.setStrokeWidth(width);
        mBridgeSelectionPaint.setStrokeWidth(size / getResources().getInteger(R.integer.bridge_selection_stroke_width_divider));

        // Under a mark, missing lines use the hint paint and surplus lines the invalid paint; a
        // weight with no case under its mark draws nothing, as does weight 0 with no mark.
        switch (mMarkType) {
            case NONE:
                switch (mWeight) {
                    case 1:
                        drawLines(canvas, mBridgeDefaultPaint, null);
                        break;
                    case 2:
                        drawLines(canvas, mBridgeDefaultPaint, mBridgeDefaultPaint);
                        break;
                }
                break;
            case ONE_TOO_FEW:
                switch (mWeight) {
                    case 0:
                        drawLines(canvas, mBridgeHintPaint, null);
                        break;
                    case 1:
                        // Weight 1 keeps its real line in the default paint and shows the missing
                        // second line as a hint.
                        drawLines(canvas, mBridgeDefaultPaint, mBridgeHintPaint);
                        break;
                    default:
                        drawLines(canvas, mBridgeDefaultPaint, mBridgeDefaultPaint);
                }
                break;
            case TWO_TOO_FEW:
                switch (mWeight) {
                    case 0:
                        drawLines(canvas, mBridgeHintPaint, mBridgeHintPaint);
                        break;
                    default:
                        drawLines(canvas, mBridgeDefaultPaint, mBridgeDefaultPaint);
                }
                break;
            case ONE_TOO_MUCH:
                switch (mWeight) {
                    case 1:
                        drawLines(canvas, mBridgeInvalidPaint, null);
                        break;
                    case 2:
                        // With two lines only the second is drawn as invalid; with weight 1 the
                        // single line is invalid.
                        drawLines(canvas, mBridgeDefaultPaint, mBridgeInvalidPaint);
                        break;
                }
                break;
            case TWO_TOO_MUCH:
                switch (mWeight) {
                    case 1:
                        drawLines(canvas, mBridgeInvalidPaint, null);
                        break;
                    case 2:
                        drawLines(canvas, mBridgeInvalidPaint, mBridgeInvalidPaint);
                        break;
                }
                break;
            default:
        }

        // Selection is drawn last as a single centre line with its own stroke width, so it lies
        // over the bridge lines.
        if (isSelected()) {
            drawLines(canvas, mBridgeSelectionPaint, null);
        }
    }

    public void setBridge(Bridge bridge) {
        mBridge = bridge;
        // The context must be an AppCompatActivity, and the observers are tied to that activity's
        // lifecycle; each callback replaces only its own part of the state and passes the current
        // values of the other two.
        bridge.getWeight().observe(((AppCompatActivity) getContext()), value -> updateState(value, isSelected(), mMarkType));
        mBridge.getIsSelected().observe(((AppCompatActivity) getContext()), value -> updateState(mWeight, value, mMarkType));
        mBridge.getMark().observe(((AppCompatActivity) getContext()), value -> updateState(mWeight, isSelected(), value));
    }

    @Override
    public String toString() {
        // Needs setBridge to have run first, because it reads the bridge coordinates.
        return "BridgeView{" +
                "x=" + mBridge.getX() +
                ", y=" + mBridge.getY() +
                ", x2=" + mBridge.getX2() +
                ", y2=" + mBridge.getY2() +
                ", is-selected=" + isSelected() +
                ", mWeight=" + mWeight +
                ", mMarkType=" + mMarkType +
                '}';
    }

    /**
     * (Re-)draws the view with the new state
     * @param weight the new weight for this line
     * @param selected true if the view is selected
     * @param markType the new mark type
     */
    protected void updateState(int weight, boolean selected, Bridge.MarkType markType) {
        // Skipping unchanged states avoids needless redraws when observers deliver values that are
        // already shown.
        if (mWeight != weight
                || selected != isSelected()
                || markType != mMarkType) {
            mWeight = weight;
            mMarkType = markType;
            setSelected(selected);
            // Visible when it has a weight, a mark asking for a positive change, or a selection;
            // otherwise GONE, so it takes no layout space and receives no touches.
            setVisibility((weight > 0 || markType.getRequiredChange() > 0 || selected) ? View.VISIBLE : View.GONE);
            invalidate();
        }
    }
}
