package ch.zenreren.puzzle.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import ch.zenreren.puzzle.databinding.DialogCancelableHeaderBinding;

/**
 * Shows alert dialogs with the app's dialog header.
 */
public class AlertDialogHelper {
    private AlertDialogHelper() {
    }

    /**
     * Shows the dialog of the builder with the header title. The header's close button is shown
     * only when the dialog is cancelable, and it cancels the dialog.
     */
    public static AlertDialog show(Activity activity, AlertDialog.Builder builder, int title, boolean cancelable) {
        DialogCancelableHeaderBinding header = DialogCancelableHeaderBinding.inflate(activity.getLayoutInflater());
        header.alertTitle.setText(title);
        builder.setCustomTitle(header.getRoot());

        AlertDialog dialog = builder.create();
        header.alertTitleClose.setOnClickListener(v -> dialog.cancel());
        header.alertTitleClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        dialog.show();

        return dialog;
    }
}
