/*
 * Help dialog that shows either a start page with one button per help category or a swipeable
 * pager with the pages of one category. Each page has one int index that packs the category into
 * the bits above the lowest eight and the subcategory into the lowest eight. The current index is
 * kept in the fragment's arguments under ARGUMENT_NAME_CURRENT_INDEX and is rewritten as pages
 * change. Categories and pages are found by probing resources in order until the first one that is
 * missing. Switching between the two layouts clears and rebuilds the content container, and most
 * navigation steps call for an interstitial ad when the host is an AppCompatActivity.
 */
package ch.zenreren.puzzle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;
import ch.zenreren.puzzle.databinding.HelpDialogBinding;
import ch.zenreren.puzzle.databinding.HelpDialogContentBinding;
import ch.zenreren.puzzle.databinding.HelpDialogPagerBinding;
import ch.zenreren.puzzle.databinding.HelpDialogStartBinding;
import ch.zenreren.puzzle.util.ph.PhUtils;

import com.google.android.material.tabs.TabLayoutMediator;

public class HelpDialogFragment extends TipDialogFragment {
    /**
     * When a start page exists, the back key leads from a category pager to the start page; in
     * every other case the dialog handles back as usual.
     */
    private class BackPressDialog extends Dialog {
        public BackPressDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            // The pager view exists only while createPageLayout's layout is in the container, so
            // null means the start page is showing.
            View viewPager = getWindow().findViewById(R.id.helpDialogPager);

            if (viewPager != null && hasStartPage()) {
                // The stored index is reset to 0 before the rebuild, so later reads of the
                // arguments see the start page.
                setBundleArguments(requireContext(), 0);
                createStartLayout();

                if (requireActivity() instanceof AppCompatActivity) {
                    PhUtils.showInterstitialAd(requireActivity());
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Serves the pages of one category; its category and page count are fixed when it is built
     * from the fragment's current index.
     */
    private class PageAdapter extends FragmentStateAdapter {
        protected final int category;
        protected final int itemCount;

        public PageAdapter(@NonNull HelpDialogFragment fragment) {
            super(fragment);

            if (fragment.getArguments() != null) {
                category = getCategory(fragment.getArguments().getInt(ARGUMENT_NAME_CURRENT_INDEX, 0));
            } else {
                category = 0;
            }

            int itemIndex = 0;

            // Counts pages by probing subcategories 0, 1, 2 and onward until the lookup returns 0.
            // For example, if subcategories 0 to 2 resolve and 3 does not, itemCount is 3; a
            // category whose subcategory 0 does not resolve gets an empty pager.
            while (getResourceIdentifier(fragment.getContext(), "string", getIndex(category, itemIndex)) != 0) {
                ++itemIndex;
            }

            itemCount = itemIndex;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment result = new HelpPageFragment();

            Bundle args = new Bundle();
            // Each page gets its full packed index, not only its position, so it can resolve its
            // own resources.
            args.putInt(ARGUMENT_NAME_CURRENT_INDEX, getIndex(category, position));
            result.setArguments(args);

            return result;
        }
    }

    /**
     * Keeps the stored index, the scroll buttons and the animations in step with the pager
     * position.
     */
    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        private final HelpDialogPagerBinding binding;

        public PageChangeListener(HelpDialogPagerBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll callback. It stops the animation of the stored page, then
            // builds the new index from the same category and the new position: category 1 at
            // position 2 gives (1 << 8) + 2 = 258.
            int currentIndex = getArguments() != null ? getArguments().getInt(ARGUMENT_NAME_CURRENT_INDEX, 0) : 0;
            stopAnimation(currentIndex);

            int category = getCategory(currentIndex);
            int newIndex = getIndex(category, position);

            setBundleArguments(requireContext(), newIndex);

            updateScrollButtons(binding, position);
            startAnimation(newIndex);

            // mBinding here is the enclosing fragment's binding, since this inner class has no
            // field of that name.
            setMaxImageHeight(mBinding.getRoot(), R.id.helpDialogImage, R.id.helpDialogPager);
        }
    }

    /**
     * A single pager page whose content the parent TipDialogFragment fills in.
     */
    public static class HelpPageFragment extends Fragment {
        public TipDialogFragment getTipFragment() {
            Fragment parent = getParentFragment();

            if (!(parent instanceof TipDialogFragment)) {
                return null;
            }

            return (TipDialogFragment) parent;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            HelpDialogContentBinding contentBinding = HelpDialogContentBinding.inflate(inflater, container, false);
            // The binding is stored as the root's tag so onViewCreated can get it back from the
            // view alone.
            contentBinding.getRoot().setTag(contentBinding);

            return contentBinding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            TipDialogFragment tipFragment = getTipFragment();
            HelpDialogContentBinding contentBinding = (HelpDialogContentBinding) view.getTag();

            int index = getArguments() != null ? getArguments().getInt(ARGUMENT_NAME_CURRENT_INDEX, 0) : 0;

            // The page must be a child of a TipDialogFragment, which builds the content for this
            // page's index.
            tipFragment.setContent(contentBinding.getRoot(), index);
            tipFragment.setMaxImageHeight(contentBinding.getRoot(), R.id.helpDialogImage, R.id.helpDialogPager);
        }
    }

    protected static final String PREFIX_RESOURCE_IDENTIFIER_NAME = "help";

    /**
     * The lowest eight bits hold the subcategory, so each category can address subcategories 0 to
     * 255. getIndex adds without a mask, so a larger subcategory would carry into the category
     * bits.
     */
    private static final int MASK_SUBCATEGORY = 0xFF;
    private static final int BIT_SHIFT_CATEGORY = 8;

    /**
     * Index 515 gives "help_2_3", because 515 >> 8 = 2 and 515 & 0xFF = 3.
     */
    protected static String formatResourceIdentifierName(String prefix, int index) {
        return prefix + "_"
                + getCategory(index) + "_"
                + getSubcategory(index);
    }

    private static int getCategory(int index) {
        return index >> BIT_SHIFT_CATEGORY;
    }

    private static int getIndex(int category, int subcategory) {
        return (category << BIT_SHIFT_CATEGORY) + subcategory;
    }

    private static int getSubcategory(int index) {
        return index & MASK_SUBCATEGORY;
    }

    @NonNull
    private HelpDialogBinding mBinding;

    @NonNull
    public static HelpDialogFragment newInstance(@NonNull Context context) {
        HelpDialogFragment result = new HelpDialogFragment();
        // Looks up the resource for index 0. When it is missing (identifier 0), the dialog opens
        // at index 1 (category 0, subcategory 1); otherwise it opens at index 0, the start page.
        int identifier = context.getResources().getIdentifier(formatResourceIdentifierName(PREFIX_RESOURCE_IDENTIFIER_NAME, 0), "string", context.getPackageName());
        result.setBundleArguments(context, identifier == 0 ? 1 : 0);

        return result;
    }

    @NonNull
    public static HelpDialogFragment newInstance(@NonNull Context context, int category, int subcategory) {
        HelpDialogFragment result = new HelpDialogFragment();
        result.setBundleArguments(context, getIndex(category, subcategory));

        return result;
    }

    protected void createPageLayout(int index) {
        // Clears whichever layout was showing before the pager is inflated into the container.
        mBinding.helpDialogContentContainer.removeAllViews();

        HelpDialogPagerBinding pagerBinding = HelpDialogPagerBinding.inflate(getLayoutInflater(), mBinding.helpDialogContentContainer, true);

        // The adapter reads its category from the arguments, so they must already hold the target
        // index here.
        PageAdapter pageAdapter = new PageAdapter(this);
        pagerBinding.helpDialogPager.setAdapter(pageAdapter);
        pagerBinding.helpDialogPager.registerOnPageChangeCallback(new PageChangeListener(pagerBinding));

        int subcategory = getSubcategory(index);

        if (subcategory > 0) {
            // Jumps without animation; position 0 is already current, so no call is needed for it.
            pagerBinding.helpDialogPager.setCurrentItem(subcategory, false);
        }

        updateScrollButtons(pagerBinding, subcategory);

        // The tabs get no text; the loop below gives each tab the indicator icon, and it must run
        // after attach has created the tabs.
        new TabLayoutMediator(pagerBinding.helpDialogPagerTabs, pagerBinding.helpDialogPager, (tab, position) -> tab.view.invalidate()).attach();

        for (int i = 0; i < pagerBinding.helpDialogPagerTabs.getTabCount(); ++i) {
            pagerBinding.helpDialogPagerTabs.getTabAt(i).setIcon(R.drawable.shape_tab_indicator);
        }

        pagerBinding.helpDialogPagerNext.setOnClickListener(view -> {
            int pos = pagerBinding.helpDialogPager.getCurrentItem();

            // On the last page, Next leaves the pager for the start page instead of moving on.
            if (pagerBinding.helpDialogPager.getCurrentItem() == pageAdapter.getItemCount() - 1) {
                setBundleArguments(requireContext(), 0);
                createStartLayout();
            } else {
                pagerBinding.helpDialogPager.setCurrentItem(pos + 1, true);
            }

            if (requireActivity() instanceof AppCompatActivity) {
                PhUtils.showInterstitialAd(requireActivity());
            }
        });

        pagerBinding.helpDialogPagerBack.setOnClickListener(view -> {
            int pos = pagerBinding.helpDialogPager.getCurrentItem();

            // On the first page, Back also returns to the start page.
            if (pagerBinding.helpDialogPager.getCurrentItem() == 0) {
                setBundleArguments(requireContext(), 0);
                createStartLayout();
            } else {
                pagerBinding.helpDialogPager.setCurrentItem(pos - 1, true);
            }

            if (requireActivity() instanceof AppCompatActivity) {
                PhUtils.showInterstitialAd(requireActivity());
            }
        });

        // Posted so the first page's view and its tagged image exist before the animation looks
        // them up.
        pagerBinding.helpDialogPager.post(() -> startAnimation(index));
        updateContentHeight();
    }

    protected void createStartLayout() {
        mBinding.helpDialogContentContainer.removeAllViews();

        // Not attached yet; it is added to the container only after all category buttons are in
        // place.
        HelpDialogStartBinding startBinding = HelpDialogStartBinding.inflate(getLayoutInflater(), mBinding.helpDialogContentContainer, false);

        setContent(startBinding.helpDialogContent.getRoot(), 0);

        // Adds one button per category from 1 upward and stops at the first category whose title
        // string is not found; category 0 is the start page itself.
        for (int i = 1; ; ++i) {
            String contentCategoryTitle = getStringResource(getContext(), i);

            if (contentCategoryTitle == null) {
                break;
            }

            Button button = new Button(
                    new ContextThemeWrapper(
                            mBinding.getRoot().getContext(),
                            R.style.AppTheme_ButtonTheme),
                    null, R.style.AppTheme_ButtonTheme);
            button.setText(contentCategoryTitle);

            // Copied into an effectively final local so the click lambda captures this loop pass's
            // category.
            int category = i;

            button.setOnClickListener(v -> {
                int index = getIndex(category, 0);

                Bundle args = new Bundle();
                args.putInt(ARGUMENT_NAME_CURRENT_INDEX, index);
                // Replaces the arguments with a new bundle that holds only the first page of the
                // chosen category; the new PageAdapter then reads it.
                setArguments(args);

                createPageLayout(index);
                if (requireActivity() instanceof AppCompatActivity) {
                    PhUtils.showInterstitialAd(requireActivity());
                }
            });

            startBinding.helpDialogButtons.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mBinding.helpDialogContentContainer.addView(startBinding.getRoot());
        updateContentHeight();

        // Posted so the image height limits are computed after the start layout has been measured.
        startBinding.getRoot().post(() -> setMaxImageHeight(startBinding.getRoot(), R.id.helpDialogImage, R.id.helpDialogContent));
    }

    @Override
    protected String formatResourceIdentifierName(int index) {
        return formatResourceIdentifierName(PREFIX_RESOURCE_IDENTIFIER_NAME, index);
    }

    @Override
    protected String getClassName() {
        return "HelpDialogFragment";
    }

    @Override
    protected ViewGroup getDialogContainer() {
        return mBinding.helpDialog;
    }

    @Override
    protected ViewGroup getDialogContentContainer() {
        return mBinding.helpDialogContentContainer;
    }

    @Override
    protected DialogCancelableHeaderBinding getHeader() {
        return mBinding.helpDialogHeader;
    }

    @Override
    protected int getTitle() {
        return getResourceIdentifier(getContext(), "string", PREFIX_RESOURCE_IDENTIFIER_NAME);
    }

    protected boolean hasStartPage() {
        // A start page exists when the resource for index 0 resolves.
        return getResourceIdentifier(getContext(), "string", 0) != 0;
    }

    @Nullable
    @Override
    protected ViewBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        mBinding = HelpDialogBinding.inflate(inflater, container, false);

        return mBinding;
    }

    @Override
    protected boolean isStartAnimationsImmediately() {
        // Returns false; this class starts page animations itself through startAnimation(int) once
        // a page is shown.
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog result = new BackPressDialog(requireContext(), getTheme());

        // Touching outside does not cancel, so the dialog closes only through the close button,
        // the back key or code.
        result.setCanceledOnTouchOutside(false);

        return result;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (requireActivity() instanceof AppCompatActivity) {
            PhUtils.showInterstitialAd(requireActivity());
        }
    }

    @Override
    public void onViewCreated(int index) {
        // Index 0 selects the start page; any other index opens the pager for that index's
        // category.
        if (index == 0) {
            createStartLayout();
        } else {
            createPageLayout(index);
        }
    }

    @Override
    protected void removeAllViews() {
        mBinding.helpDialogContentContainer.removeAllViews();
    }

    protected void startAnimation(int index) {
        // Below API 23 (M) nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // The image is found by a tag built from the prefix plus the packed index, so only the
        // image of this exact page matches.
        ImageView drawableContainer = mBinding.getRoot().findViewWithTag(TAG_PREFIX_ANIMATION + index);

        if (drawableContainer == null) {
            return;
        }

        if (drawableContainer.getDrawable() instanceof AnimatedVectorDrawable) {
            startAnimation(drawableContainer, (AnimatedVectorDrawable) drawableContainer.getDrawable(), false);
        } else if (drawableContainer.getDrawable() instanceof AnimatedVectorDrawableCompat) {
            startAnimation(drawableContainer, (AnimatedVectorDrawableCompat) drawableContainer.getDrawable(), false);
        }
    }

    protected void stopAnimation(int index) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        ImageView drawableContainer = mBinding.getRoot().findViewWithTag(TAG_PREFIX_ANIMATION + index);

        if (drawableContainer == null) {
            return;
        }

        if (drawableContainer.getDrawable() instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable drawable = ((AnimatedVectorDrawable) drawableContainer.getDrawable());

            // The drawable is stopped only when USE_ANIMATIONS is set, but its callbacks are
            // cleared in both cases.
            if (USE_ANIMATIONS) {
                drawable.stop();
            }

            drawable.clearAnimationCallbacks();
        } else if (drawableContainer.getDrawable() instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat drawable = ((AnimatedVectorDrawableCompat) drawableContainer.getDrawable());

            if (USE_ANIMATIONS) {
                drawable.stop();
            }

            drawable.clearAnimationCallbacks();
        }
    }

    protected void updateScrollButtons(HelpDialogPagerBinding pagerBinding, int position) {
        // Visibility changes only when there is no start page. Then Back is hidden on page 0 and
        // Next on the last page.
        if (!hasStartPage()) {
            int maxPosition = pagerBinding.helpDialogPager.getAdapter().getItemCount() - 1;

            pagerBinding.helpDialogPagerBack.setVisibility(position > 0 || hasStartPage() ? View.VISIBLE : View.GONE);
            pagerBinding.helpDialogPagerNext.setVisibility(position < maxPosition || hasStartPage() ? View.VISIBLE : View.GONE);
        }
    }
}
