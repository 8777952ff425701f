/*
 * Requests the storage permission through a fragment, or through the activity when no fragment is
 * set, and reports the outcome to a PermissionCallback. Call requestStoragePermission first, and
 * the host must forward its onRequestPermissionsResult here so the answer arrives. A grant,
 * whether already held or newly given, is posted to the main thread as a PermissionPost. A denial
 * calls onResult directly with a flag for "don't ask again". showDeniedDialog is a standalone
 * helper that opens an alert whose listener leads to the app settings.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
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
  public final PermissionCallback callback;
  public Fragment fragment;
  public final AppCompatActivity activity;

  public static interface PermissionCallback {
    void onResult(String permission, boolean permanently);

    void onGranted(String permission);
  }

  /**
   * The fragment must already be attached to an AppCompatActivity, because its context is cast to
   * one here and held for the rationale checks.
   */
  public PermissionRequester(Fragment fragment, String permissionName, int permissionRequestCode, PermissionCallback permissionCallback) {
    this.fragment = fragment;
    this.requestCode = permissionRequestCode;
    this.callback = permissionCallback;
    this.activity = (AppCompatActivity) fragment.getContext();
  }

  /**
   * The dialog uses kind 2, the denied and settings strings, and no further texts or listeners
   * except the OpenSettingsListener set afterwards.
   */
  public static void showDeniedDialog(final AppCompatActivity baseActivity) {
    AlertDialogFragment newInstance = AlertDialogFragment.newInstance(2, baseActivity.getString(R.string.permission_denied), baseActivity.getString(R.string.permission_settings), null, null, null, true);
    newInstance.listener = new OpenSettingsListener(baseActivity);
    newInstance.show(baseActivity.getSupportFragmentManager());
  }

  /**
   * Posting instead of calling directly means onGranted always runs later on the main thread, even
   * when this is called from it; a null callback drops the grant.
   */
  public final void notifyGranted(String permission) {
    if (this.callback != null) {
      new Handler(Looper.getMainLooper()).post(new PermissionPost(this, permission));
    }
  }

  /**
   * Results carrying another request code are ignored, so several requesters can share one host
   * with different codes.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // an interrupted request comes back with empty arrays and counts as cancelled
    if (requestCode != this.requestCode || grantResults.length == 0) {
      return;
    }
    boolean allGranted = true;
    int length = grantResults.length;
    int index = 0;
    // The scan stops at the first denial; for example, {GRANTED, DENIED} stops at index 1 with
    // allGranted false.
    while (true) {
      if (index >= length) {
        break;
      } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
        allGranted = false;
        break;
      } else {
        index++;
      }
    }
    if (allGranted) {
      // Only the first permission name is reported, since this class requests a single permission
      // at a time.
      notifyGranted(permissions[0]);
      return;
    }
    // true when at least one permission was denied with "don't ask again"
    boolean permanently = false;
    for (int i = 0; i < grantResults.length; i++) {
      if (!this.activity.shouldShowRequestPermissionRationale(permissions[i])) {
        permanently = true;
      }
    }
    if (this.callback != null) {
      this.callback.onResult(permissions[0], permanently);
    }
  }

  public void requestStoragePermission() {
    Fragment fragment = this.fragment;
    // fragment is a public field and can be set to null after construction; the activity's own
    // permission calls are used then.
    if (fragment == null) {
      if (this.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        notifyGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      } else if (this.activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
      } else {
        this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
      }
    } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      notifyGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    } else if (this.fragment.requireActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      this.fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
    } else {
      this.fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
    }
  }
}
