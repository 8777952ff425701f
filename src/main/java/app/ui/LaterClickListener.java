/*
 * Dialog button handler that forwards a click to onNeutral on the owning fragment's listener, and
 * is a no-op while that listener is null.
 */
package app.ui;

import android.content.DialogInterface;

public final class LaterClickListener implements DialogInterface.OnClickListener {

    public final MessageDialogFragment owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface anInterface, int i) {
        // The listener is fetched at click time, so the current one is called rather than the one
        // present at construction.
        MessageDialogFragment.DialogCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onNeutral();
        }
    }

    public LaterClickListener(MessageDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }
}
