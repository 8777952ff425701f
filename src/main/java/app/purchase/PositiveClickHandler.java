/*
 * Dialog listener that maps any press it receives to ButtonType.Positive and hands it to the
 * owning AlertDialogFragment's listener, ignoring the which index.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class PositiveClickHandler implements DialogInterface.OnClickListener {

    public final AlertDialogFragment owner;

    public PositiveClickHandler(AlertDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialogFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Taken from the owner when the click happens, not when this object was created; with no
        // listener set, the press is discarded without a callback.
        AlertDialogFragment.ButtonListener listener = owner.listener;
        if (listener != null) {
            listener.onButtonClick(AlertDialogFragment.ButtonType.Positive);
        }
    }

}
