/*
 * A dialog button handler for ProgressDialogFragment. On a press it reads the fragment's current
 * cancelListener and, if one is set, casts it to AdapterCallbackHolder and calls cancel(true) on
 * its owner.
 */
package app.ui;

import android.content.DialogInterface;

import app.ads3.AdapterCallbackHolder;

public final class ProgressCancelClickListener implements DialogInterface.OnClickListener {
  public final ProgressDialogFragment dialog;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ProgressDialogFragment.CancelListener cancelListener = this.dialog.cancelListener;
    if (cancelListener != null) {
      ((AdapterCallbackHolder) cancelListener).owner.cancel(true);
    }
  }

  public ProgressCancelClickListener(ProgressDialogFragment progressDialogFragment) {
    this.dialog = progressDialogFragment;
  }
}
