/*
 * A deferred task that looks up the text for a purchase result code and passes both to the
 * callback. The callback must also be an IABActivity.IabResultListener, or the cast throws.
 */
package app.purchase

import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity

class PurchaseResultTask(
    private val callback: PurchaseHelper.PurchaseResultCallback,
    private val code: Int,
    private val helper: PurchaseHelper
) : () -> Unit {
    override fun invoke() {
        val message = helper.getMessage(code)
        (callback as IABActivity.IabResultListener).onPurchaseResult(code, message)
    }
}
