/*
 * Click handler given to the single-choice list of dialog type 5; it keeps a reference to the
 * owning MessageDialogFragment.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Objects;

public final class ItemChoiceListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The int argument is the index of the item that was tapped.
        Objects.requireNonNull(this.dialog);
    }

    public final MessageDialogFragment dialog;

    public ItemChoiceListener(MessageDialogFragment messageDialogFragment) {
        this.dialog = messageDialogFragment;
    }
}
