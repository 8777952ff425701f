/*
 * Dialog button handler that forwards a click to onNegative on the owning fragment's listener. A
 * click with no listener set is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final MessageDialogFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface anInterface, int i) {
        // The listener is looked up on every click, not when this handler is created, so later
        // changes take effect.
        MessageDialogFragment.DialogCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onNegative();
        }
    }

    public CancelClickListener(MessageDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }
}
