/*
 * Turns billing client connection events into a yes/no result: true only for a setup that finishes
 * with OK, and false for any other code or a disconnect. The callback must also implement
 * BooleanResultListener, or the casts throw ClassCastException.
 */
package app.purchase

import app.iab.BooleanResultListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupListener(private val callback: PurchaseHelper.PurchaseStateListener)
    : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        (callback as BooleanResultListener).onResult(false)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                (callback as BooleanResultListener).onResult(true)
            }
            else -> {
                (callback as BooleanResultListener).onResult(false)
            }
        }
    }
}
