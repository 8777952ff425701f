package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ads3.AdapterCallbackHolder;

public class ProgressDialogFragment extends androidx.fragment.app.k_2 {
  public static final String TAG = ProgressDialogFragment.class.getSimpleName();
  public CancelListener cancelListener = null;
  public static ProgressDialog progressDialog = null;

  public static interface CancelListener {
  }

  @Override
  public void O() {
    progressDialog = null;
    M = true;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    if (this.o.getBoolean("cancelable", false) && this.cancelListener != null) {
      ((AdapterCallbackHolder) this.cancelListener).owner.cancel(true);
    }
  }

  @Override
  public Dialog z0(Bundle bundle) {
    super.z0(bundle);
    if (progressDialog != null) {
      return progressDialog;
    }
    String string = this.o.getString("title");
    String string2 = this.o.getString("message");
    Boolean valueOf = Boolean.valueOf(this.o.getBoolean("cancelable", false));
    int i = this.o.getInt("max_progress", -1);
    progressDialog = new ProgressDialog(j());
    progressDialog.setTitle(string);
    progressDialog.setMessage(string2);
    if (i == -1) {
      progressDialog.setProgressStyle(0);
    } else {
      progressDialog.setProgressStyle(1);
      progressDialog.setMax(i);
    }
    B0(valueOf.booleanValue());
    if (valueOf.booleanValue()) {
      progressDialog.setButton(-2, F(android.R.string.cancel), new CancelClickListener2(this));
      B0(false);
    }
    return progressDialog;
  }


}
