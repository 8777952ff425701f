/*
 * Shows a ProgressDialog built from the fragment arguments "title", "message", "cancelable" and
 * "max_progress". The dialog is held in a static field, so every instance returns the same dialog
 * until onDestroy clears it. When the dialog is cancelable, cancelling it calls cancel(true) on
 * the listener's owner.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.ads3.AdapterCallbackHolder;

public class ProgressDialogFragment extends DialogFragment {
  public static final String TAG = ProgressDialogFragment.class.getSimpleName();
  public CancelListener cancelListener = null;
  /**
   * The field is static and therefore shared by all instances; a recreated fragment reuses the
   * existing dialog instead of building a new one.
   */
  public static ProgressDialog progressDialog = null;

  public static interface CancelListener {
  }

  @Override
  public void onDestroy() {
    progressDialog = null;
    super.onDestroy();
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    // Arguments must be set, and a non-null cancelListener must be an AdapterCallbackHolder, or
    // the cast below throws.
    if (getArguments().getBoolean("cancelable", false) && this.cancelListener != null) {
      ((AdapterCallbackHolder) this.cancelListener).owner.cancel(true);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    super.onCreateDialog(bundle);
    if (progressDialog != null) {
      return progressDialog;
    }
    String title = getArguments().getString("title");
    String message = getArguments().getString("message");
    boolean cancelable = getArguments().getBoolean("cancelable", false);
    // A missing key gives -1 and a spinner; for example, a max_progress of 100 gives a horizontal
    // bar from 0 to 100.
    int maxProgress = getArguments().getInt("max_progress", -1);
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    if (maxProgress == -1) {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    } else {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setMax(maxProgress);
    }
    setCancelable(cancelable);
    if (cancelable) {
      progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new ProgressCancelClickListener(this));
      // Back cancels the task through onCancel; a touch outside does not.
      progressDialog.setCanceledOnTouchOutside(false);
    }
    return progressDialog;
  }


}
