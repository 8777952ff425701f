/*
 * Wraps the Play Billing client behind one static instance. querySkuDetails fetches the remove_ads
 * product, launchPurchase buys whatever skuDetails holds, checkPurchase asks which in-app
 * purchases are held, and handlePurchase acknowledges new ones. Store answers come back through
 * listener objects built with this instance as owner. The outcome of a purchase flow reaches
 * purchaseResultCallback, which launchPurchase stores. getMessage turns a billing response code
 * into user-facing text.
 */
package app.purchase;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * The billing manager: one shared instance holding the billing client that MyApplication
 * connects, the app's one product ("remove_ads") and the purchase screen's callback.
 */
public final class PurchaseHelper {
    /**
     * The product id, used by the details query and by callers of checkPurchase. The same text is,
     * separately, the preferences key for the stored flag.
     */
    public static final String SKU_REMOVE_ADS = "remove_ads";

    /**
     * Null until something assigns it; IABActivity creates one if it finds none.
     */
    public static PurchaseHelper instance;

    /**
     * Created with the instance and given it as owner.
     */
    public final PurchaseUpdateListener purchasesListener = new PurchaseUpdateListener(this);
    /**
     * Assigned and connected outside this class, and every query below calls it directly, so it
     * must be set before any of them runs.
     */
    public BillingClient client;
    public SkuDetails skuDetails;
    /**
     * Overwritten by each launchPurchase call, so only the latest screen to start a purchase is
     * told the result.
     */
    public PurchaseResultCallback purchaseResultCallback;

    /**
     * Told whether the remove-ads purchase is held.
     */
    public interface OnRemoveAdsChangeListener {
        void onRemoveAdsChanged(boolean removeAds);
    }

    /**
     * Told the product's details, or that they could not be had.
     */
    public interface SkuDetailsCallback {
        void onSkuDetails(SkuDetails skuDetails);

        void onSkuDetailsError();
    }

    /**
     * The purchase screen, told how a purchase flow ended.
     */
    public interface PurchaseResultCallback {
    }

    /**
     * Told whether the billing connection was set up.
     */
    public interface PurchaseStateListener {
    }

    /**
     * Asks the store for the purchases held and tells the listener whether sku is among them.
     */
    public void checkPurchase(String sku, OnRemoveAdsChangeListener listener) {
        // INAPP limits the query to one-time products, leaving subscriptions out.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseStateQueryListener(sku, this, listener));
    }

    /**
     * Asks for the details of remove_ads alone. The answer reaches callback through a
     * SkuDetailsResponseListener that holds this instance.
     */
    public void querySkuDetails(SkuDetailsCallback callback) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(SKU_REMOVE_ADS))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener(this, callback));
    }

    /**
     * Starts buying the product whose details were fetched; the result reaches the callback.
     */
    public void launchPurchase(Activity activity, PurchaseResultCallback callback) {
        // Stored before the flow starts, because the outcome arrives later and the tasks in
        // PurchaseTasks read it from this field.
        purchaseResultCallback = callback;
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /**
     * Acknowledges a bought purchase that is not acknowledged yet, or the store refunds it.
     */
    public void handlePurchase(Purchase purchase) {
        // Pending purchases and ones already acknowledged are left alone.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The acknowledgement's result goes to app.ui.PurchaseHelper.INSTANCE, a different
            // class from this one despite the shared simple name.
            client.acknowledgePurchase(params, app.ui.PurchaseHelper.INSTANCE);
        }
    }

    /**
     * The three connection codes share one text, and any unlisted code shows its number; for
     * example, a code of 99 gives "The purchase failed (code 99)."
     */
    public String getMessage(int code) {
        switch (code) {
            case BillingClient.BillingResponseCode.OK:
                return "Thank you for your purchase.";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "The purchase was cancelled.";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return "The store cannot be reached. Please try again later.";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "Purchases are not available on this device.";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "This item is not available.";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "You already own this item.";
            default:
                return "The purchase failed (code " + code + ").";
        }
    }
}
