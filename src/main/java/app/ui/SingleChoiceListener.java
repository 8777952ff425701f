/*
 * Click handler given to the single-choice list of dialog type 4; it keeps a reference to the
 * owning MessageDialogFragment.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Objects;

public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Throws NullPointerException if the listener was built with a null dialog.
        Objects.requireNonNull(this.dialog);
    }

    public final MessageDialogFragment dialog;

    public SingleChoiceListener(MessageDialogFragment messageDialogFragment) {
        this.dialog = messageDialogFragment;
    }
}
