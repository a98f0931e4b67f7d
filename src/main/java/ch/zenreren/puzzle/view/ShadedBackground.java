package ch.zenreren.puzzle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Draws an image scaled to the view height and pushed to the right. Its left, top and bottom edges
 * and the right padding fade out by erasing pixels.
 */
public class ShadedBackground extends View {

    protected static final float IMAGE_IDENT = 0.5f;

    /**
     * The id of the image.
     */
    private int mImageId;

    public ShadedBackground(Context context) {
        super(context);
        // A software layer gives the view its own buffer, so the DST_OUT passes erase only this
        // view's pixels and not what lies beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ShadedBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ShadedBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Draws the background with the specified id into the canvas.
     *
     * @param canvas The canvas, where this view is drawn into.
     * @param id The id of the image.
     */
    protected void drawBackground(@NonNull Canvas canvas, int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        if (drawable == null) {
            return;
        }
        // Drawables with no intrinsic size (reported as -1) are skipped; they would break the
        // aspect ratio.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Determine image width.
            float factor = ((float)drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();

            // Bound rect.
            Rect boundRect = new Rect();
            boundRect.left = getPaddingLeft();
            // Width follows the image's aspect ratio at the inner height.
            boundRect.right = boundRect.left + (int) ((getHeight() - getPaddingBottom() - getPaddingTop()) * factor);
            boundRect.top = getPaddingTop();
            boundRect.bottom = getHeight() - getPaddingBottom();
            drawable.setBounds(boundRect);

            canvas.save();

            // Translate image to the right.
            float translation = Math.max(getWidth() * IMAGE_IDENT, getWidth() - boundRect.width());
            canvas.translate(translation - getPaddingRight(), 0f);
            drawable.draw(canvas);

            // Remove transparent area.
            removeTransparentArea(canvas, factor, getWidth() - translation);

            canvas.restore();

            if (getPaddingRight() > 0) {
                // Draw padding
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // Under DST_OUT, pixels are kept left of width - 2p, fade out to width - p, and
                // are fully erased in the last p.
                paint.setShader(new LinearGradient(
                        getWidth() - getPaddingRight() * 2,
                        0,
                        getWidth() - getPaddingRight(),
                        0,
                        Color.TRANSPARENT,
                        Color.WHITE,
                        Shader.TileMode.CLAMP)
                );

                canvas.drawRect(new Rect(
                        getWidth() - getPaddingRight() * 2,
                        0,
                        getWidth(),
                        canvas.getHeight()), paint);
            }
        }
    }

    /**
     * Gets the resource id of the image.
     *
     * @return The resource id of the image.
     */
    public int getImageId() {
        return mImageId;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        drawBackground(canvas, mImageId);
        super.onDraw(canvas);
    }

    /**
     * Removes dark area (with transparency) on the left, bottom and top.
     *
     * @param canvas The canvas to draw upon.
     * @param factor The factor of the image.
     * @param leftSpace The available space on the left.
     */
    protected void removeTransparentArea(@NonNull Canvas canvas, float factor, float leftSpace) {
        // Left
        Shader leftGradient = new LinearGradient(
                0,
                0,
                (int) (leftSpace * 0.85),
                -(int) (leftSpace * 0.2 / factor),
                Color.WHITE,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(leftGradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

        // Bottom
        Shader bottomGradient = new LinearGradient(
                0,
                canvas.getHeight(),
                0,
                (int) (canvas.getHeight() * 0.9),
                Color.WHITE,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        // The paint is reused, so the DST_OUT mode stays set and only the shader changes.
        paint.setShader(bottomGradient);
        // Fades out the bottom 10% of the height, fully erased at the bottom edge.
        canvas.drawRect(new Rect(
                0,
                canvas.getHeight(),
                getWidth(),
                (int) (canvas.getHeight() * 0.9)), paint);

        // Top
        Shader topGradient = new LinearGradient(
                0,
                0,
                0,
                (int) (canvas.getHeight() * 0.1),
                Color.WHITE,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        paint.setShader(topGradient);
        // Fades out the top 10% of the height, fully erased at the top edge.
        canvas.drawRect(new Rect(
                0,
                0,
                getWidth(),
                (int) (canvas.getHeight() * 0.1)),
                paint);
    }

    /**
     * Sets the image resource id of the background which should be displayed.
     *
     * @param id The image resource id.
     */
    public void setImageId(int id) {
        mImageId = id;
        invalidate();
        requestLayout();
    }
}
