/*
 * Base for dialog fragments that share a cancelable header with a title and a close button. The
 * framework calls onCreateView first, and the subclass inflates its layout there through
 * inflateBinding. onViewCreated then reads getHeader, so subclasses must keep the binding they
 * created in inflateBinding. Dismissals are passed on to the hosting activity when it listens for
 * them.
 */
package ch.zenreren.puzzle.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;

public abstract class DialogFragmentBase extends InjectableFragmentBase {
    protected abstract DialogCancelableHeaderBinding getHeader();

    protected abstract ViewBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract int getTitle();

    protected abstract String getClassName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateBinding(inflater, container).getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // Only activities that implement the listener hear about the dismissal; any other activity
        // is skipped.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getHeader().alertTitle.setText(getTitle());
        getHeader().alertTitleClose.setOnClickListener(v -> dismiss());
        // The close button shows only while the dialog is cancelable, so a non-cancelable dialog
        // offers no close control in its header.
        getHeader().alertTitleClose.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
    }
}
