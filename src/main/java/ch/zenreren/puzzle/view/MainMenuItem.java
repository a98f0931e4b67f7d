package ch.zenreren.puzzle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.databinding.MainMenuItemBinding;

import java.util.Arrays;

/**
 * Menu entry with a shaded background image, a title and a description. The table id it carries is
 * read by MainMenuActivity to start a game.
 */
public class MainMenuItem extends ConstraintLayout {
    /**
     * Height-to-width ratio used when the width is derived from the height, e.g. height 90 gives
     * width 300.
     */
    protected static final double IMAGE_PROPORTION = 0.3;
    /**
     * Share of the longer screen side used as item height when the parent fixes none, e.g. 1920 px
     * gives 268 px.
     */
    protected static final double ITEM_SIZE_PROPORTION = 0.14;
    /**
     * Alpha for title, description and image while the item is not clickable.
     */
    protected static final float NOT_CLICKABLE_OPACITY = 0.4f;

    private final MainMenuItemBinding mBinding;

    /**
     * The id of the table which is started by this item.
     */
    private int mTableId;

    /**
     * Reused by every measure pass, so onMeasure allocates no Point.
     */
    private final Point mPoint = new Point();

    public MainMenuItem(@NonNull Context context) {
        this(context, null);
    }

    public MainMenuItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.mainMenuItemStyle);
    }

    public MainMenuItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated before the attributes are read, since every setter those readers call writes
        // into the bound views.
        mBinding = MainMenuItemBinding.inflate(LayoutInflater.from(context), this, true);

        readAndroidAttributes(context, attrs, defStyleAttr);
        readCustomAttributes(context, attrs, defStyleAttr);
        // Applies the dimmed look at once if the item starts out not clickable.
        updateClickable();
    }

    /**
     * Gets the description text.
     *
     * @return The description text.
     */
    public CharSequence getDescription() {
        return mBinding.mainMenuItemDescription.getText();
    }

    /**
     * Gets the resource id of the background image.
     *
     * @return The resource id of the background image.
     */
    public int getImageId() {
        return mBinding.mainMenuItemBackground.getImageId();
    }

    /**
     * Gets the id of the table.
     *
     * @return The id of the table.
     */
    public int getTableId() {
        return mTableId;
    }

    /**
     * Gets the main text.
     *
     * @return The main text.
     */
    public CharSequence getText() {
        return mBinding.mainMenuItemTitle.getText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With both sizes exact, the parent's spec is kept. Otherwise the unfixed side comes from
        // the screen size or from IMAGE_PROPORTION, and both sides are then passed on as exact.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else {
                width = widthSize;
                WindowManager wm = (WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE
                );
                wm.getDefaultDisplay().getSize(mPoint);
                height = (int) (Math.max(mPoint.x, mPoint.y) * ITEM_SIZE_PROPORTION);
            }
        } else {
            // Width is derived from height when the height is exact, or when the width is
            // unspecified and the height is AT_MOST.
            if (heightMode == MeasureSpec.EXACTLY
                    || (widthMode != MeasureSpec.AT_MOST
                    && heightMode == MeasureSpec.AT_MOST)) {
                height = heightSize;
                width = (int) (height / IMAGE_PROPORTION);
            } else {
                WindowManager wm = (WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getSize(mPoint);
                height = (int) (Math.max(mPoint.x, mPoint.y) * ITEM_SIZE_PROPORTION);
                width = widthSize;
            }
        }

        // The mode lives in the top two bits and the size in the rest, so OR-ing the size with
        // EXACTLY builds a valid exact spec.
        widthMeasureSpec = width | MeasureSpec.EXACTLY;
        heightMeasureSpec = height | MeasureSpec.EXACTLY;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reads the Android attributes from a {@link MainMenuItem}.
     *
     * @param context The context.
     * @param attrs The attribute set.
     * @param defStyleAttr The theme attribute that holds the default style.
     */
    protected void readAndroidAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        int[] attrsArray = new int[] {
                android.R.attr.textColor
        };
        // obtainStyledAttributes needs the attribute ids in ascending order; index 0 below then
        // refers to textColor.
        Arrays.sort(attrsArray);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                attrsArray,
                defStyleAttr,
                0);

        try {
            // A textColor missing from both the XML and the style falls back to colorPrimaryText.
            setTextColor(typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorPrimaryText)));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Reads the custom attributes from a {@link MainMenuItem}.
     *
     * @param context The context.
     * @param attrs The attribute set.
     * @param defStyleAttr The theme attribute that holds the default style.
     */
    protected void readCustomAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MainMenuItem,
                defStyleAttr,
                0);

        try {
            // A missing tableId reads as 0, which MainMenuActivity treats as a startable table.
            mTableId = typedArray.getInt(R.styleable.MainMenuItem_tableId, 0);
            setImageId(typedArray.getResourceId(R.styleable.MainMenuItem_image, 0));

            setText(typedArray.getString(R.styleable.MainMenuItem_text));

            setDescription(typedArray.getString(R.styleable.MainMenuItem_description));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Keeps the alpha in step with the clickable state every time it changes.
        updateClickable();
    }

    /**
     * Sets the description text.
     *
     * @param description The description text.
     */
    public void setDescription(CharSequence description) {
        mBinding.mainMenuItemDescription.setText(description);
    }

    /**
     * Sets the resource id of the image.
     *
     * @param imageId The image's resource id.
     */
    public void setImageId(int imageId) {
        mBinding.mainMenuItemBackground.setImageId(imageId);
    }

    /**
     * Sets the id of the table.
     *
     * @param tableId The table's id.
     */
    public void setTableId(int tableId) {
        mTableId = tableId;
    }

    /**
     * Sets the main text.
     *
     * @param text The main text.
     */
    public void setText(CharSequence text) {
        mBinding.mainMenuItemTitle.setText(text);
    }

    /**
     * Sets the text color of the {@link MainMenuItem#getText()} and the {@link MainMenuItem#getDescription()}.
     *
     * @param color The color.
     */
    public void setTextColor(int color) {
        mBinding.mainMenuItemTitle.setTextColor(color);
        mBinding.mainMenuItemDescription.setTextColor(color);
    }

    /**
     * Updates the alpha value of the header-text and the description-text, and the background image.
     */
    public void updateClickable() {
        float alpha = isClickable() ? 1f : NOT_CLICKABLE_OPACITY;
        mBinding.mainMenuItemTitle.setAlpha(alpha);
        mBinding.mainMenuItemDescription.setAlpha(alpha);
        mBinding.mainMenuItemBackground.setAlpha(alpha);
    }
}
