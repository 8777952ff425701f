// Stand-in for the Play billing library's BillingClientStateListener (setup result and lost
// connection).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
