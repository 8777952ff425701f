/*
 * Dialog button handler that calls no callback. A click only checks that the owning fragment
 * reference is non-null, and throws NullPointerException if it is null.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Objects;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final MessageDialogFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface anInterface, int i) {
        MessageDialogFragment messageDialogFragment = this.owner;
        // The owner is final and set in the constructor, so this check only fails if the handler
        // was built with null.
        Objects.requireNonNull(messageDialogFragment);
    }

    public DismissClickListener(MessageDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }
}
