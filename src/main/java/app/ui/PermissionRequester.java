package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalvirio.surya.android.pullnpull.R;

import androidx.core.content.ContextCompat;

import app.purchase.AlertDialogFragment;
import app.purchase.OpenSettingsListener;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionRequester {
  public final int requestCode;
  public final app.ui.PermissionRequester.PermissionCallback callback;
  public Fragment fragment;
  public final AppCompatActivity activity;

  public static interface PermissionCallback {
    void onResult(String str, boolean z);

    void onGranted(String str);
  }

  {
    this.fragment = null;
  }

  public PermissionRequester(Fragment fragment, String permissionName, int permissionRequestCode, PermissionCallback permissionCallback) {
    this.fragment = fragment;
    this.requestCode = permissionRequestCode;
    this.callback = permissionCallback;
    this.activity = (AppCompatActivity) fragment.getContext();
  }

  public static void showDeniedDialog(final AppCompatActivity baseActivity) {
    AlertDialogFragment newInstance = AlertDialogFragment.newInstance(2, baseActivity.getString(R.string.permission_denied), baseActivity.getString(R.string.permission_settings), (String) null, (String) null, (String) null, true);
    newInstance.listener = new OpenSettingsListener(baseActivity);
    newInstance.show(baseActivity.getSupportFragmentManager());
  }

  public final void notifyGranted(String str) {
    if (this.callback != null) {
      new Handler(Looper.getMainLooper()).post(new PermissionPost(this, str));
    }
  }

  public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    // an interrupted request comes back with empty arrays and counts as cancelled
    if (i != this.requestCode || iArr.length == 0) {
      return;
    }
    Boolean valueOf = true;
    int length = iArr.length;
    int i2 = 0;
    while (true) {
      if (i2 >= length) {
        break;
      } else if (iArr[i2] == -1) {
        valueOf = false;
        break;
      } else {
        i2++;
      }
    }
    if (valueOf) {
      notifyGranted(strArr[0]);
      return;
    }
    // true when at least one permission was denied with "don't ask again"
    Boolean valueOf2 = false;
    for (int i3 = 0; i3 < iArr.length; i3++) {
      if (!this.activity.shouldShowRequestPermissionRationale(strArr[i3])) {
        valueOf2 = true;
      }
    }
    app.ui.PermissionRequester.PermissionCallback permissionCallback = this.callback;
    if (permissionCallback != null) {
      permissionCallback.onResult(strArr[0], valueOf2);
    }
  }

  public void requestStoragePermission() {
    Fragment fragment = this.fragment;
    if (fragment == null) {
      if (this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
        notifyGranted("android.permission.WRITE_EXTERNAL_STORAGE");
      } else if (this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
        AppCompatActivity baseActivity = this.activity;
        baseActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.requestCode);
      } else {
        AppCompatActivity baseActivity2 = this.activity;
        baseActivity2.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.requestCode);
      }
    } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
      notifyGranted("android.permission.WRITE_EXTERNAL_STORAGE");
    } else if (this.fragment.requireActivity().shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
      this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.requestCode);
    } else {
      this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.requestCode);
    }
  }
}
