/*
 * A labelled switch row with a collapsible HTML description. The constructor inflates the row into
 * this layout, applies the four custom XML attributes, and wires the expand button to
 * toggleExpanded, which changes the description's visibility and the button icon together. Every
 * getter and setter reads or writes the inflated child views, so the row's state lives in those
 * views and not in fields of this class.
 */
package ch.zenreren.puzzle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.databinding.ExpandableTextViewBinding;

/**
 * <p>
 * This view is used by the consent form.
 **/
public class ExpandableTextView extends LinearLayout {
    /**
     * Created in the constructor before the attributes are read, because each setter writes into
     * these views.
     */
    @NonNull
    private final ExpandableTextViewBinding mBinding;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching with true makes the inflated children direct children of this LinearLayout.
        mBinding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true);
        readAndroidAttributes(context, attrs);

        mBinding.consentListItemExpand.setOnClickListener(v -> toggleExpanded());
    }

    @NonNull
    public CharSequence getText() {
        return mBinding.consentListItemDescription.getText();
    }

    @NonNull
    public CharSequence getTitle() {
        return mBinding.consentListItemTitle.getText();
    }

    public boolean isChecked() {
        return mBinding.consentListItemSwitch.isChecked();
    }

    public boolean isDisableAllowed() {
        // The switch's enabled state serves as the "disable allowed" flag: when it is false the
        // user cannot toggle the switch.
        return mBinding.consentListItemSwitch.isEnabled();
    }

    ////////////////////////////////////////////////////////////////////////
    //// custom properties

    @SuppressLint("Recycle")
    protected void readAndroidAttributes(Context context, AttributeSet attrs) {
        // The attributes are read by position in this array, so indices 0 to 3 below must keep
        // this order.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                new int[]{
                        R.attr.disableAllowed,
                        R.attr.checked,
                        R.attr.disclaimer,
                        R.attr.title
                },
                0,
                0
        );

        try {
            // Both flags default to true when the XML omits them, so an unconfigured row is
            // checked and its switch can be changed.
            setDisableAllowed(a.getBoolean(0, true));
            setChecked(a.getBoolean(1, true));
            setText(a.getText(2));
            setTitle(a.getText(3));
        } finally {
            // recycle runs in finally so the TypedArray is released even if a setter throws.
            a.recycle();
        }
    }

    public void setChecked(boolean checked) {
        mBinding.consentListItemSwitch.setChecked(checked);
    }

    public void setDisableAllowed(boolean disableAllowed) {
        mBinding.consentListItemSwitch.setEnabled(disableAllowed);
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        mBinding.consentListItemSwitch.setOnCheckedChangeListener(listener);
    }

    public void setText(@Nullable CharSequence text) {
        // Null and empty text both clear the description; any other text is parsed as legacy-mode
        // HTML.
        if (TextUtils.isEmpty(text)) {
            mBinding.consentListItemDescription.setText("");
        } else {
            mBinding.consentListItemDescription.setText(HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // LinkMovementMethod makes links in the parsed HTML respond to taps; it is set only
            // when there is text.
            mBinding.consentListItemDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setTitle(CharSequence title) {
        mBinding.consentListItemTitle.setText(title);
    }

    protected void toggleExpanded() {
        // True means the description is showing now, so this call hides it.
        boolean expanded = mBinding.consentListItemDescription.getVisibility() == View.VISIBLE;
        mBinding.consentListItemDescription.setVisibility(expanded ? GONE : View.VISIBLE);

        // Hiding the description shows the collapsed icon, and showing it shows the expanded icon.
        mBinding.consentListItemExpand.setImageResource(
                expanded ? R.drawable.ic_group_collapsed : R.drawable.ic_group_expanded
        );
    }
}
