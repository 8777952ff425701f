// Stand-in for the Play billing library's AcknowledgePurchaseResponseListener, under the method name
// the app's listener declares (onPurchaseConfirmed, app.ui.PurchaseHelper).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    /**
     * The library names this onAcknowledgePurchaseResponse.
     */
    void onPurchaseConfirmed(BillingResult billingResult);
}
