package ch.zenreren.puzzle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ch.zenreren.puzzle.R;

/**
 * Text view that paints the score, and optionally the high score, itself, each preceded by an icon
 * tinted in its own color.
 */
public class ScoreView extends AppCompatTextView {

    /**
     * Share of the view height used as padding around text and icons, e.g. 100 px high gives 10
     * px.
     */
    protected static final float PADDING_HEIGHT_FACTOR = 0.1f;

    /**
     * The image displayed in front of the score.
     */
    private int mImageId;

    /**
     * The score.
     */
    protected String mScore = "0";

    /**
     * The high score.
     */
    protected String mHighScore = "0";

    /**
     * The text paint.
     */
    private final Paint mTextPaint = new Paint();

    /**
     * The image bounds.
     */
    private final Rect mImageBounds = new Rect();

    /**
     * True if high score is displayed, otherwise false.
     */
    private boolean mHighScoreEnabled = true;

    /**
     * The score color.
     */
    protected int mScoreColor = ContextCompat.getColor(getContext(), R.color.colorValid);

    /**
     * The highScore color.
     */
    protected int mHighScoreColor = ContextCompat.getColor(getContext(), R.color.colorValid);

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.scoreViewStyle);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readCustomAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Draws the score.
     *
     * @param canvas The canvas.
     */
    protected void drawScore(@NonNull Canvas canvas) {
        mTextPaint.setColor(mScoreColor);

        float paddingImage = getHeight() * PADDING_HEIGHT_FACTOR;
        // The ascent is negative, so this is a positive ratio that does not depend on the current
        // text size. E.g. ascent -80 and descent 20 give 1.25.
        float textOffset = -(mTextPaint.descent() - mTextPaint.ascent()) / mTextPaint.ascent();
        // Three paddings come off the width: left, right and the gap between icon and text. E.g.
        // 300x100 leaves 270 wide and 80 high.
        float actualTextWidth = getWidth() - 3f * paddingImage;
        float actualTextHeight = getHeight() - 2f * paddingImage;

        float factor = 1f;
        float textHeight = textOffset * actualTextHeight;
        mTextPaint.setTextSize(textHeight);
        float textWidth = mTextPaint.measureText(mScore);
        float imageWidth = 0f;

        // Determine image-width and resize text to fit.
        Drawable imageDrawable = ContextCompat.getDrawable(getContext(), mImageId);
        if (imageDrawable != null) {
            // The width of the image relative to the height.
            float imageFactor = ((float) imageDrawable. getIntrinsicWidth()) / imageDrawable.getIntrinsicHeight();
            // The icon is drawn at full text-box height with its intrinsic aspect, so its width is
            // counted with the text.
            imageWidth =  factor * actualTextHeight * imageFactor;
            textWidth += imageWidth;
        }
        if (textWidth > actualTextWidth) {
            // Text and icon shrink by the same ratio to fit, e.g. 360 measured in 270 gives 0.75.
            // After this block, factor holds the icon height in pixels.
            factor = actualTextWidth / textWidth;

            textWidth *= factor;
            imageWidth *= factor;
            textHeight *= factor;
            factor *= actualTextHeight; // Now containing the required image-height.

            mTextPaint.setTextSize(textHeight);
        } else factor *= actualTextHeight;

        // Calculate coordinates.
        float baseline = getHeight() - ((getHeight() - textHeight + mTextPaint.descent()) / 2f);
        // Centres icon plus text inside the padded width.
        float leftBound = paddingImage + (actualTextWidth - textWidth) / 2f;

        // Draw Image
        if (imageDrawable != null) {

            mImageBounds.top = 0;
            mImageBounds.left = 0;
            mImageBounds.right = (int) imageWidth;
            mImageBounds.bottom = (int) factor;
            imageDrawable.setBounds(mImageBounds);
            canvas.save();
            // Centres the icon vertically; the save/restore keeps the translation from moving the
            // text drawn next.
            canvas.translate(leftBound, (getHeight() - mImageBounds.height()) / 2f);
            imageDrawable.setColorFilter(mScoreColor, PorterDuff.Mode.SRC_IN);
            imageDrawable.draw(canvas);
            canvas.restore();

            // The text starts one padding to the right of the icon.
            leftBound += mImageBounds.width() + paddingImage;
        }

        canvas.drawText(mScore, leftBound, baseline, mTextPaint);
    }

    /**
     * Draws the score and the high score.
     *
     * @param canvas The canvas.
     */
    protected void drawScoreAndHighScore(@NonNull Canvas canvas) {
        float paddingImage = getHeight() * PADDING_HEIGHT_FACTOR;
        float textOffset = -(mTextPaint.descent() - mTextPaint.ascent()) / mTextPaint.ascent();
        // Each half of the view gets its own text box, e.g. 400x100 gives 170 wide and 80 high per
        // half.
        float actualTextWidth = getWidth() / 2f - 3f * paddingImage;
        float actualTextHeight = getHeight() - 2f * paddingImage;

        float factor = 1f;
        float textHeight = textOffset * actualTextHeight;
        mTextPaint.setTextSize(textHeight);
        float scoreTextWidth = mTextPaint.measureText(mScore);
        float highScoreTextWidth = mTextPaint.measureText(mHighScore);
        float scoreImageWidth = 0f, highScoreImageWidth = 0f;

        // Determine image-widths and resize text to fit.
        Drawable scoreImageDrawable = ContextCompat.getDrawable(getContext(), mImageId);
        if (scoreImageDrawable != null) {
            // The width of the image relative to the height.
            float imageFactor = ((float) scoreImageDrawable.getIntrinsicWidth()) / scoreImageDrawable.getIntrinsicHeight();
            scoreImageWidth =  factor * actualTextHeight * imageFactor;
            scoreTextWidth += scoreImageWidth;
        }

        Drawable highScoreImageDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_trophy_mask_24dp);
        if (highScoreImageDrawable != null) {
            // The width of the image relative to the height.
            float imageFactor = ((float) highScoreImageDrawable.getIntrinsicWidth()) / highScoreImageDrawable.getIntrinsicHeight();
            highScoreImageWidth =  factor * actualTextHeight * imageFactor;
            highScoreTextWidth += highScoreImageWidth;
        }

        float imageHeight = actualTextHeight;
        // Both halves shrink by the ratio of the wider entry, so score and high score keep one
        // text size and one icon height.
        if(Math.max(scoreTextWidth, highScoreTextWidth) > actualTextWidth) {
            factor = actualTextWidth / Math.max(scoreTextWidth, highScoreTextWidth);
            scoreTextWidth *= factor;
            highScoreTextWidth *= factor;
            scoreImageWidth *= factor;
            highScoreImageWidth *= factor;
            textHeight *= factor;
            imageHeight *= factor;

            mTextPaint.setTextSize(textHeight);
        }

        // Example: height 100, text size 80, descent 16 gives baseline 100 - 36 / 2 = 82.
        float baseline = getHeight() - ((getHeight() - textHeight + mTextPaint.descent()) / 2f);
        float leftBound = paddingImage + (actualTextWidth - scoreTextWidth) / 2f;

        // Draw Score-Image
        if (scoreImageDrawable != null) {
            mImageBounds.top = 0;
            mImageBounds.left = 0;
            mImageBounds.right = (int) scoreImageWidth;
            mImageBounds.bottom = (int) imageHeight;
            scoreImageDrawable.setBounds(mImageBounds);
            canvas.save();
            canvas.translate(leftBound, (getHeight() - mImageBounds.height()) / 2f);
            scoreImageDrawable.setColorFilter(mScoreColor, PorterDuff.Mode.SRC_IN);
            scoreImageDrawable.draw(canvas);
            canvas.restore();

            leftBound += mImageBounds.width() + paddingImage;
        }

        // Draw score.
        mTextPaint.setColor(mScoreColor);
        canvas.drawText(mScore, leftBound, baseline, mTextPaint);

        // 2nd part.
        leftBound = getWidth() / 2f + (actualTextWidth - highScoreTextWidth) / 2f + paddingImage;

        // Draw highScore-image.
        if (highScoreImageDrawable != null) {
            mImageBounds.top = 0;
            mImageBounds.left = 0;
            mImageBounds.right = (int) highScoreImageWidth;
            mImageBounds.bottom = (int) imageHeight;
            highScoreImageDrawable.setBounds(mImageBounds);

            canvas.save();
            canvas.translate(leftBound, (getHeight() - mImageBounds.height()) / 2f);
            highScoreImageDrawable.setColorFilter(mHighScoreColor, PorterDuff.Mode.SRC_IN);
            highScoreImageDrawable.draw(canvas);
            canvas.restore();

            leftBound += mImageBounds.width() + paddingImage;
        }

        // Draw highScore.
        mTextPaint.setColor(mHighScoreColor);
        canvas.drawText(mHighScore, leftBound, baseline, mTextPaint);
    }

    /**
     * Gets the high score.
     *
     * @return The high score.
     */
    public String getHighScore() {
        return mHighScore;
    }

    /**
     * Gets the high score color.
     *
     * @return The high score color.
     */
    public int getHighScoreColor() {
        return mHighScoreColor;
    }

    /**
     * Gets the score.
     *
     * @return The score.
     */
    public String getScore() {
        return mScore;
    }

    /**
     * Gets the score color.
     *
     * @return The score color.
     */
    public int getScoreColor() {
        return mScoreColor;
    }

    /**
     * True if high score should be displayed, otherwise false.
     *
     * @return High score visible flag.
     */
    public boolean isHighScoreDisplayed() {
        // Hidden when turned off or when the high score is empty, e.g. after setHighScore(null).
        return mHighScoreEnabled && !TextUtils.isEmpty(mHighScore);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setAntiAlias(true);

        if (isHighScoreDisplayed()) {
            drawScoreAndHighScore(canvas);
        } else {
            drawScore(canvas);
        }
    }

    @SuppressLint("Recycle")
    protected void readCustomAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ScoreView,
                defStyleAttr,
                0);

        try {
            // With no scoreDrawable attribute the points icon is used.
            mImageId = typedArray.getResourceId(R.styleable.ScoreView_scoreDrawable, R.drawable.ic_points_mask_24dp);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Sets the high score text.
     *
     * @param highScore The high score text.
     */
    public void setHighScore(@Nullable String highScore) {
        mHighScore = highScore == null ? "" : highScore;
        invalidate();
    }

    /**
     * Sets the color of the high score.
     *
     * @param colorResId The high score color resource.
     */
    public void setHighScoreColor(int colorResId) {
        // This goes through the same conversion as the R.color defaults above, so it takes the
        // same kind of id. No redraw is requested; the color shows on the next draw.
        mHighScoreColor = ContextCompat.getColor(getContext(), colorResId);
    }

    public void setHighScoreEnabled(boolean enabled) {
        mHighScoreEnabled = enabled;
        invalidate();
    }

    /**
     * Sets the score text.
     *
     * @param score The score text.
     */
    public void setScore(@Nullable String score) {
        mScore = score == null ? "" : score;
        invalidate();
    }

    /**
     * Sets the color of the score.
     *
     * @param colorResId The score color resource.
     */
    public void setScoreColor(int colorResId) {
        mScoreColor = ContextCompat.getColor(getContext(), colorResId);
    }

    /**
     * Sets the image drawable resource.
     *
     * @param imageId The image resource id.
     */
    public void setScoreImageRessource(int imageId) {
        mImageId = imageId;
    }
}
