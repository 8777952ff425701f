/*
 * Handles the answer to a delete confirmation dialog for one gallery image. On a positive answer
 * it deletes the file, removes the matching media store row and shows a snackbar, then either
 * finishes the activity when no files remain or replaces the detail fragment with one at a
 * neighbouring position.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.gallery.GalleryDetailFragment;

import app.purchase.AlertDialogFragment;

import app.ui.FileUtils;
import app.ui.StorageUtils;
import app.ui.UiUtils;

import java.io.File;

public final class FileDeleteCallback implements AlertDialogFragment.ButtonListener {




    @Override
    public final void onButtonClick(AlertDialogFragment.ButtonType result) {
        GalleryDetailFragment detailFragment = fragment;
        File imageFile = file;
        int currentIndex = position;
        // Only Positive deletes. Any other result leaves everything unchanged.
        if (result == AlertDialogFragment.ButtonType.Positive) {
            // The file is removed before the media store lookup; the lookup matches by path, not
            // by the file, so it still finds the row.
            StorageUtils.deleteFile(imageFile);
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = detailFragment.requireActivity().getContentResolver();
            String absolutePath = imageFile.getAbsolutePath();
            Cursor cursor = null;
            try {
                // Looks up rows whose _data column equals the file's absolute path; if several
                // match, only the first is deleted, by its _id.
                cursor = resolver.query(imagesUri, new String[]{"_id"}, "_data = ?", new String[]{absolutePath}, null);
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    resolver.delete(ContentUris.appendId(imagesUri.buildUpon(),
                            cursor.getLong(cursor.getColumnIndex("_id"))).build(), null, null);
                }
            } catch (NullPointerException ignored) {
                // A missing cursor is ignored.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            UiUtils.showSnackbarResId(detailFragment.requireActivity(), R.string.msg_delete_complete);
            // Counted after the deletion, so zero means no files remain to show.
            int fileCount = FileUtils.listFiles().size();
            if(fileCount == 0){
                detailFragment.requireActivity().finish();
            } else {
            GalleryDetailFragment newFragment;
            int newPosition;
            Bundle bundle;
                // Steps back one position, floored at zero: deleting index 3 opens index 2,
                // deleting index 0 opens index 0 again.
                if(currentIndex==0){
                    newPosition = currentIndex;
                }else{
                    newPosition = currentIndex-1;
                }
                FragmentManager fm = detailFragment.getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                newFragment = new GalleryDetailFragment();
                bundle = new Bundle();
                bundle.putInt("position", newPosition);
                newFragment.setArguments(bundle);
                // The new fragment gets its position only through the "position" argument set
                // above, and takes the old one's place under FRAGMENT_TAG.
                transaction.replace(R.id.fragmentContainer, newFragment, GalleryDetailFragment.FRAGMENT_TAG);
                transaction.commit();
            }

        }
    }

    public final GalleryDetailFragment fragment;

    public final File file;
    public final int position;

    public FileDeleteCallback(GalleryDetailFragment fragment, File file, int position) {
        this.fragment = fragment;
        this.file = file;
        this.position = position;
    }
}
