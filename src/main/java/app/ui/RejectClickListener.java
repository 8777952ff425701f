/*
 * Dialog button handler that forwards a click to onNegative on the owning fragment's listener. It
 * does nothing when no listener is set.
 */
package app.ui;

import android.content.DialogInterface;

public final class RejectClickListener implements DialogInterface.OnClickListener {

    public final MessageDialogFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface anInterface, int i) {
        // The listener is read on each click, so a listener assigned after this handler was
        // created still receives the call.
        MessageDialogFragment.DialogCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onNegative();
        }
    }

    public RejectClickListener(MessageDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }
}
