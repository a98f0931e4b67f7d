/*
 * Shows one numbered tip in a dialog: the text comes from the string resource named tip_<index>
 * and an optional image from the drawable of the same name, both looked up by name at run time.
 * newInstance stores the index in the arguments, onViewCreated reads it back and calls setContent,
 * which first sizes the dialog from the activity or window height, then fills the text and image
 * and starts any animated vector drawable in a loop. After layout a posted call caps the image
 * height, and the show-tips switch writes its state to ConfigurationService under the key tip.
 */
package ch.zenreren.puzzle.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;
import ch.zenreren.puzzle.databinding.TipDialogBinding;
import ch.zenreren.puzzle.services.ConfigurationService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.viewbinding.ViewBinding;

import timber.log.Timber;

public class TipDialogFragment extends InjectableTipDialogBase {

    /**
     * Prefix of the ImageView tag set when an animated drawable is started, e.g. animation3 for
     * index 3; it replaces the resource-id tag set just before.
     */
    public static final String TAG_PREFIX_ANIMATION = "animation";

    protected static final String PREFIX_RESOURCE_IDENTIFIER_NAME = "tip";

    protected static final String ARGUMENT_NAME_CURRENT_ORIENTATION = "current_orientation";

    protected static final String ARGUMENT_NAME_CURRENT_INDEX = "current_index";

    /**
     * Shared by all instances; when false the framework drawable is reset but not started and the
     * compat drawable is left untouched.
     */
    protected static volatile boolean USE_ANIMATIONS = true;

    /**
     * Set in inflateBinding; the accessors below read it, so they only work after the view has
     * been inflated.
     */
    private TipDialogBinding mBinding;

    /**
     * Filled by the members injector during inject on attach, which comes before the view and its
     * switch listener exist.
     */
    protected ConfigurationService mConfigurationService;

    protected static String formatResourceIdentifierName(String prefix, int index) {
        return prefix + "_" + index;
    }

    protected static int getResourceIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Counts consecutive string resources from tip_0 upward and stops at the first missing one:
     * with tip_0, tip_1 and tip_2 present the result is 3; with only tip_0 and tip_2 it is 1;
     * without tip_0 it is 0.
     */
    public static int getTipCount(Context context) {
        int count = 0;
        while (true) {
            int id = getResourceIdentifier(context, "string",
                    formatResourceIdentifierName(PREFIX_RESOURCE_IDENTIFIER_NAME, count));
            // getIdentifier returns 0 when no resource has that name.
            if (id == 0) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * The index goes into the argument bundle rather than a field, so it survives the fragment
     * being recreated from its arguments.
     */
    public static TipDialogFragment newInstance(Context context, int index) {
        TipDialogFragment result = new TipDialogFragment();
        result.setBundleArguments(context, index);
        return result;
    }

    protected String formatResourceIdentifierName(int index) {
        return formatResourceIdentifierName(PREFIX_RESOURCE_IDENTIFIER_NAME, index);
    }

    @Override
    protected String getClassName() {
        return TipDialogFragment.class.getSimpleName();
    }

    protected ViewGroup getDialogContainer() {
        return mBinding.tipDialog;
    }

    protected ViewGroup getDialogContentContainer() {
        return mBinding.tipDialogContent.getRoot();
    }

    @Override
    protected DialogCancelableHeaderBinding getHeader() {
        return mBinding.tipDialogHeader;
    }

    protected int getResourceIdentifier(Context context, String type, int index) {
        return getResourceIdentifier(context, type, formatResourceIdentifierName(index));
    }

    /**
     * Returns null rather than throwing when tip_<index> has no string resource, letting
     * setContent report the gap.
     */
    protected String getStringResource(Context context, int index) {
        int id = getResourceIdentifier(context, "string", index);
        if (id == 0) {
            return null;
        }
        return context.getString(id);
    }

    @Override
    protected int getTitle() {
        return R.string.title_tips;
    }

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Keeps the binding for the accessors above; false leaves adding the root to the container
        // to the caller.
        mBinding = TipDialogBinding.inflate(inflater, container, false);
        return mBinding;
    }

    protected boolean isStartAnimationsImmediately() {
        return true;
    }

    @Override
    public void onDestroyView() {
        removeAllViews();
        super.onDestroyView();
    }

    public void onViewCreated(int initialIndex) {
        setContent(mBinding.getRoot(), initialIndex);
        // Posted, so the limit is taken from the container once it has been laid out.
        mBinding.getRoot().post(() -> setMaxImageHeight(mBinding.getRoot(), R.id.helpDialogImage, R.id.tipDialogContent));

        mBinding.tipDialogConfirm.setOnClickListener(view -> dismiss());

        // The switch is checked before its listener is attached, so this initial state is not
        // written to the configuration.
        mBinding.tipDialogShowTips.setChecked(true);
        // Each toggle stores the new state as the counter flag named tip.
        mBinding.tipDialogShowTips.setOnCheckedChangeListener((buttonView, isChecked) ->
                mConfigurationService.setCounterEnabled("tip", isChecked));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key both fall back to the first tip, index 0.
        final int initialIndex = getArguments() != null
                ? getArguments().getInt(ARGUMENT_NAME_CURRENT_INDEX, 0) : 0;
        onViewCreated(initialIndex);
    }

    protected void removeAllViews() {
        mBinding.getRoot().removeAllViews();
    }

    protected void setBundleArguments(Context context, int index) {
        // save all additional arguments
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_NAME_CURRENT_ORIENTATION, context.getResources().getConfiguration().orientation);
        arguments.putInt(ARGUMENT_NAME_CURRENT_INDEX, index);
        setArguments(arguments);
    }

    protected void setContent(View view, int index) {
        if (view == null) {
            return;
        }
        // Sizing runs before the text lookup, so the dialog height is set even when the tip text
        // turns out to be missing.
        updateContentHeight();

        // find views
        TextView textView = view.findViewById(R.id.helpDialogText);
        ImageView imageView = view.findViewById(R.id.helpDialogImage);

        // set string resource
        String text = getStringResource(view.getContext(), index);
        if (text == null) {
            // Thrown and caught at once only so the exception carries a stack trace when logged
            // and sent to Crashlytics; the method then returns without touching the image.
            try {
                throw new Resources.NotFoundException("Could not find string resource "
                        + PREFIX_RESOURCE_IDENTIFIER_NAME + "_" + index);
            } catch (Resources.NotFoundException exception) {
                Timber.d(exception);
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            return;
        }
        // Html.fromHtml collapses plain newlines, so they become <br> tags first: a\nb then shows
        // as two lines.
        text = text.replace("\n", "<br>");
        // The flag-taking overload exists from API 24; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(text));
        }
        // Needed for links in the tip text to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // set image resource
        int imageRes = getResourceIdentifier(view.getContext(), "drawable", index);
        if (imageRes != 0) {
            Drawable imageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), imageRes);
            // The tag holds the resource id; startAnimation overwrites it with an animation tag
            // when the drawable is animated.
            imageView.setTag(imageRes);
            imageView.setImageDrawable(imageDrawable);
            startAnimation(imageView, imageDrawable, index);
        } else {
            // With no drawable named tip_<index> the image is hidden and the gap is reported like
            // a missing text.
            imageView.setVisibility(View.GONE);
            try {
                throw new Resources.NotFoundException("Could not find drawable resource "
                        + PREFIX_RESOURCE_IDENTIFIER_NAME + "_" + index);
            } catch (Resources.NotFoundException exception) {
                Timber.d(exception);
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }
    }

    /**
     * Caps the image at half the container height in landscape and a third otherwise: a 1200 px
     * portrait container gives 400 px, an 800 px landscape one also 400 px.
     */
    protected void setMaxImageHeight(View view, int imageId, int containerId) {
        ViewGroup container = view.findViewById(containerId);
        ImageView imageView = view.findViewById(imageId);
        // A height of 0 means the container has not been laid out yet, so nothing is changed.
        if (container == null || imageView == null || container.getHeight() <= 0) {
            return;
        }
        int orientation = imageView.getResources().getConfiguration().orientation;
        int fraction = orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 3;
        int maxHeight = container.getHeight() / fraction;
        // Skips the invalidate when the cap is already in place.
        if (imageView.getMaxHeight() == maxHeight) {
            return;
        }
        imageView.setMaxHeight(maxHeight);
        imageView.invalidate();
    }

    /**
     * Requires API 23 for the animation callbacks; when deferrable and
     * isStartAnimationsImmediately is false it returns without touching the drawable.
     */
    protected void startAnimation(ImageView imageView, AnimatedVectorDrawable drawable,
                                  boolean deferrable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // When deferrable is true, starting is deferred if isStartAnimationsImmediately returns
        // false.
        if (deferrable && !isStartAnimationsImmediately()) {
            return;
        }
        // reset returns to the first frame, so a restarted tip animation begins from the start.
        drawable.reset();
        if (USE_ANIMATIONS) {
            drawable.start();
        }
        // Clearing first keeps repeated calls for the same drawable from stacking several loop
        // callbacks.
        drawable.clearAnimationCallbacks();
        drawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable endedDrawable) {
                // Each end posts a new start, so the animation loops while shown; with animations
                // disabled nothing starts it, so this never fires.
                imageView.post(drawable::start);
            }
        });
    }

    protected void startAnimation(ImageView imageView, AnimatedVectorDrawableCompat drawable,
                                  boolean deferrable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (deferrable && !isStartAnimationsImmediately()) {
            return;
        }
        // Unlike the framework variant, a disabled animation skips everything here, including the
        // callback setup.
        if (!USE_ANIMATIONS) {
            return;
        }
        // Makes the compat drawable visible with restart requested before start runs.
        drawable.setVisible(true, true);
        drawable.start();
        drawable.clearAnimationCallbacks();
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable endedDrawable) {
                imageView.post(drawable::start);
            }
        });
    }

    /**
     * Returns true once an animated drawable has been found and handed to an overload, false
     * otherwise, including on every call below API 23.
     */
    protected boolean startAnimation(ImageView imageView, Drawable drawable, int index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
            imageView.setTag(TAG_PREFIX_ANIMATION + index);
            startAnimation(imageView, animatedVectorDrawable, true);
            return true;
        } else if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat
                    = (AnimatedVectorDrawableCompat) drawable;
            imageView.setTag(TAG_PREFIX_ANIMATION + index);
            startAnimation(imageView, animatedVectorDrawableCompat, true);
            return true;
        } else if (drawable instanceof LayerDrawable) {
            // Searches layers in order, descending into nested layers, and stops at the first
            // animated one: a layer list of a bitmap and two animated vectors starts only the
            // first vector.
            for (int i = 0; i < ((LayerDrawable) drawable).getNumberOfLayers(); i++) {
                if (startAnimation(imageView, ((LayerDrawable) drawable).getDrawable(i), index)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Takes the activity's content view height as reference, else the window height minus 38 dp
     * when that is missing or not positive, then sizes the dialog containers from it.
     */
    protected void updateContentHeight() {
        Integer activityContentHeight = null;
        if (getActivity() != null) {
            View content = getActivity().findViewById(android.R.id.content);
            if (content != null) {
                activityContentHeight = content.getHeight();
                Log.d(getClassName(), "Activity content height found: "
                        + activityContentHeight);
            }
        }
        Context context = getContext() != null ? getContext() :
                (getDialog() != null ? getDialog().getContext() : null);
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
                // A content view reporting 0 is replaced only when a context and window manager
                // exist; otherwise 0 stays and the dialog container gets height 0.
                if (activityContentHeight == null || activityContentHeight <= 0) {
                    // Example: 2000 px tall at density 2.625 gives 2000 - 99.75, cast down to 1900
                    // px.
                    activityContentHeight = (int) (metrics.heightPixels
                            - 38 * metrics.density);
                    Log.d(getClassName(), "Window height found");
                }
            }
        }
        ViewGroup.LayoutParams contentLayoutParams = getDialogContainer().getLayoutParams();
        ViewGroup.LayoutParams textLayoutParams = getDialogContentContainer().getLayoutParams();
        // A known height fixes the dialog container at 90% of it, 1710 px for 1900, and zeroes the
        // content container's own height; with no height from any source both fall back to wrap
        // content.
        if (activityContentHeight != null) {
            contentLayoutParams.height = (int) (0.9 * activityContentHeight);
            textLayoutParams.height = 0;
        } else {
            contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
