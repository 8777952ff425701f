/*
 * Turns the outcome of billing setup into the stored remove_ads flag. On success it asks
 * PurchaseHelper whether the remove-ads product is held and writes the answer through PrefsHelper.
 */
package app.iab;

import android.content.Context;
import android.util.Log;

import app.ads.LogTags;
import app.prefs.PrefsHelper;
import app.purchase.PurchaseHelper;

/**
 * Hears whether the billing connection was set up; once it is, the remove-ads purchase decides
 * the stored flag.
 */
public final class BooleanResultListener implements PurchaseHelper.PurchaseStateListener {
    public final Context context;

    public BooleanResultListener(Context context) {
        this.context = context;
    }

    public void onResult(boolean connected) {
        if (!connected) {
            Log.w(LogTags.tag, "billing setup failed");
            // Returning here writes nothing, so any earlier remove_ads value stays as it was.
            return;
        }
        PurchaseHelper.instance.checkPurchase(PurchaseHelper.SKU_REMOVE_ADS,
                removeAds -> PrefsHelper.putBoolean(context, "remove_ads", removeAds));
    }
}
