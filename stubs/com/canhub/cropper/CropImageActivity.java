// Stand-in for the crop screen's CropImageActivity: lets the user pick a picture with the system
// picker and returns it uncropped as a CropImage.ActivityResult.
package com.canhub.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker is open: its result still comes here.
            return;
        }
        // Unlike the library's activity, which shows a crop view for the source and options in its
        // extras, those extras are ignored: the system picker opens and its picture comes back
        // uncropped.
        final Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException | SecurityException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        final Uri uri = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
            finishWith(RESULT_OK, new CropImage.ActivityResult(uri, null), uri);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** The uri, when given, is passed on with its read grant so the caller may still open it. */
    private void finishWith(int resultCode, CropImage.ActivityResult result, Uri uri) {
        final Intent intent = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        if (uri != null) {
            intent.setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        setResult(resultCode, intent);
        finish();
    }
}
