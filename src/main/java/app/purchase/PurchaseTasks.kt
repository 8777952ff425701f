/*
 * Small function objects that carry a billing result to its receiver. The three tasks that end a
 * purchase flow all pass through PurchaseResultTask with a fixed or given response code. They do
 * nothing when purchaseResultCallback is null. The product and state tasks call their callbacks
 * directly.
 */
package app.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref

/**
 * Main-thread tasks of the billing manager's listeners.
 */
class PurchaseSuccessTask(private val owner: PurchaseHelper, private val purchase: Purchase) : () -> Unit {
    override fun invoke() {
        // The purchase itself is not passed on; only the OK code reaches PurchaseResultTask.
        owner.purchaseResultCallback?.let { PurchaseResultTask(it, BillingClient.BillingResponseCode.OK, owner).invoke() }
    }
}

class PurchaseCancelTask(private val owner: PurchaseHelper) : () -> Unit {
    override fun invoke() {
        owner.purchaseResultCallback?.let { PurchaseResultTask(it, BillingClient.BillingResponseCode.USER_CANCELED, owner).invoke() }
    }
}

class PurchaseErrorTask(private val owner: PurchaseHelper, private val code: Int) : () -> Unit {
    override fun invoke() {
        owner.purchaseResultCallback?.let { PurchaseResultTask(it, code, owner).invoke() }
    }
}

class PurchaseStateTask(
    private val callback: PurchaseHelper.OnRemoveAdsChangeListener,
    private val found: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        // found is a shared mutable box, so this reads whatever it holds when the task runs, not
        // when the task was built.
        callback.onRemoveAdsChanged(found.element)
    }
}

class SkuDetailsTask(private val callback: PurchaseHelper.SkuDetailsCallback, private val owner: PurchaseHelper) : () -> Unit {
    override fun invoke() {
        callback.onSkuDetails(owner.skuDetails)
    }
}

class SkuDetailsErrorTask(private val callback: PurchaseHelper.SkuDetailsCallback) : () -> Unit {
    override fun invoke() {
        callback.onSkuDetailsError()
    }
}
