package app.ui;

import app.ads.LogTags;
import app.gallery.Logger;
import app.logging.CallerInfo;
import app.util.BufferUtils;

public final class PurchaseHelper implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    public static final PurchaseHelper INSTANCE = new PurchaseHelper();

    /**
     * Only logs, and only when LogTags.debugEnabled is set; billingResult is not read.
     */
    public void onPurchaseConfirmed(com.android.billingclient.api.BillingResult billingResult) {
        if (LogTags.debugEnabled) {
            Logger.debug(CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':'), ' ', "購入が承認された", LogTags.tag);
        }
    }

    /**
     * Example: scale 2 and focalX 50 give 100 for cosOffset; offsetX is then added to its
     * result.
     */
    public static float calculateOffset(float scale, float focalX, float scaledWidth, float offsetX) {
        float f = scale * focalX;
        return BufferUtils.cosOffset(scaledWidth, f) + offsetX;
    }
}
