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
    String string = getArguments().getString("title");
    String string2 = getArguments().getString("message");
    Boolean valueOf = Boolean.valueOf(getArguments().getBoolean("cancelable", false));
    int i = getArguments().getInt("max_progress", -1);
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setTitle(string);
    progressDialog.setMessage(string2);
    if (i == -1) {
      progressDialog.setProgressStyle(0);
    } else {
      progressDialog.setProgressStyle(1);
      progressDialog.setMax(i);
    }
    setCancelable(valueOf.booleanValue());
    if (valueOf.booleanValue()) {
      progressDialog.setButton(-2, getString(android.R.string.cancel), new CancelClickListener2(this));
      // Back cancels the task through onCancel; a touch outside does not.
      progressDialog.setCanceledOnTouchOutside(false);
    }
    return progressDialog;
  }


}
