/*
 * Acts on the delete dialog's answers, and only a positive answer does anything. It works through
 * a fresh MediaStore query, the pager position, the content resolver and a fragment swap, in that
 * order.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.purchase.MediaImage;
import app.ui.MessageDialogFragment;
import app.ui.UiUtils;

import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.gallery.ImageDetailFragment;

import java.util.List;

/**
 * After the delete dialog (Android 10 and later), removes the shown image from the MediaStore,
 * then shows the previous image, or closes the gallery when none is left.
 */
public final class DialogResultListener implements MessageDialogFragment.DialogCallback {
    public final ImageDetailFragment fragment;

    public DialogResultListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        // The pager's current item is used as an index into this fresh query, so both must list
        // the images in the same order.
        List<MediaImage> images = MediaImage.queryImages(fragment.requireContext());
        int currentIndex = fragment.getViewPager().getCurrentItem();
        Uri uri = images.get(currentIndex).getUri();
        fragment.requireContext().getContentResolver().delete(uri, null, null);
        UiUtils.showSnackbarResId(fragment.requireActivity(), R.string.msg_delete_complete);
        // The size was counted before the delete, so a size of 1 means the last image is now gone.
        if (images.size() == 1) {
            fragment.requireActivity().finish();
            return;
        }
        ImageDetailFragment newFragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        // Deleting index 3 shows index 2. Deleting index 0 shows the new index 0, which was the
        // next image.
        bundle.putInt("position", currentIndex == 0 ? 0 : currentIndex - 1);
        newFragment.setArguments(bundle);
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fragmentContainer, newFragment, "FragmentMyGalleryDetailAfter10");
        transaction.commit();
    }

    /**
     * Declining keeps the image.
     */
    @Override
    public void onNegative() {
    }

    @Override
    public void onNeutral() {
    }
}
