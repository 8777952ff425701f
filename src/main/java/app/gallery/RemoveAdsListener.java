/*
 * Reacts to changes in the remove-ads purchase state by saving the flag, then loading the gallery
 * banner or changing the ad container's visibility.
 */
package app.gallery;

import android.widget.FrameLayout;

import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.gallery.ActivityMyGallery;

import app.purchase.PurchaseHelper;

import app.prefs.PrefsHelper;

public final class RemoveAdsListener implements PurchaseHelper.OnRemoveAdsChangeListener {
    @Override
    public final void onRemoveAdsChanged(boolean isRemove) {
        ActivityMyGallery activity = this.activity;
        PrefsHelper.putBoolean(activity.getApplicationContext(), "remove_ads", isRemove);
        // The branch follows the value read back right after saving isRemove; when false a banner
        // is loaded into the ad container, otherwise the container's visibility is set to 8.
        if (!PrefsHelper.getBoolean(activity.getApplicationContext(), "remove_ads")) {
            activity.adHolder.loadBanner(activity, (FrameLayout) activity.findViewById(R.id.adContainer));
        } else {
            activity.findViewById(R.id.adContainer).setVisibility(8);
        }
    }

    public final ActivityMyGallery activity;

    public RemoveAdsListener(ActivityMyGallery activity) {
        this.activity = activity;
    }
}
