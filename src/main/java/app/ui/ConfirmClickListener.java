/*
 * Dialog button handler that calls onPositive on the owning fragment's listener when clicked, and
 * does nothing while that listener is null.
 */
package app.ui;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final MessageDialogFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface anInterface, int i) {
        // The fragment's listener is read per click, so a listener set or replaced after
        // construction is used.
        MessageDialogFragment.DialogCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onPositive();
        }
    }

    public ConfirmClickListener(MessageDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }
}
