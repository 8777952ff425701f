// Stand-in for the Play billing library's PurchasesResponseListener, under the method name the
// app's listener declares (onPurchasesQueried).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    /**
     * The library names this onQueryPurchasesResponse.
     */
    void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases);
}
