/*
 * Processes the reply to a purchase query for a single product id. Each returned purchase whose
 * first SKU equals skuId and whose purchaseState is anything but 4 goes to owner.handlePurchase,
 * and callback is then told through PurchaseStateTask whether any such purchase turned up. The
 * callback runs on the main thread, directly when already there, otherwise posted through a
 * Handler.
 */
package app.purchase;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public final class PurchaseStateQueryListener implements com.android.billingclient.api.PurchasesResponseListener {

    public final String skuId;
    public final PurchaseHelper owner;
    public final PurchaseHelper.OnRemoveAdsChangeListener purchaseStateCallback;

    public PurchaseStateQueryListener(String skuId, PurchaseHelper owner, PurchaseHelper.OnRemoveAdsChangeListener purchaseStateCallback) {
        this.skuId = skuId;
        this.owner = owner;
        this.purchaseStateCallback = purchaseStateCallback;
    }

    public final void onPurchasesQueried(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        String skuId = this.skuId;
        PurchaseHelper owner = this.owner;
        PurchaseHelper.OnRemoveAdsChangeListener callback = this.purchaseStateCallback;
        Intrinsics.checkNotNullParameter(skuId, "$skuId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$purchaseStateCB");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // Boxed flag so PurchaseStateTask can read the loop's outcome; it stays false when the
        // response code is not 0 or no purchase matches.
        Ref.BooleanRef found = new Ref.BooleanRef();
        if (billingResult.getResponseCode() == 0) {
            Iterator i = purchases.iterator();
            while (i.hasNext()) {
                Purchase purchase = (Purchase) i.next();
                // Only the first SKU of each purchase is compared, so a purchase listing skuId in
                // a later position is not matched.
                if (Intrinsics.areEqual(CollectionsKt.first(purchase.getSkus()), skuId)) {
                    // A missing purchaseState defaults to 1; only the value 4 becomes 2 and is
                    // skipped. Example: {"purchaseState":0} stays 1 and is handled,
                    // {"purchaseState":4} becomes 2 and is not.
                    int purchaseState = 1;
                    JSONObject jsonObj = purchase.getOriginalJsonObject();
                    if (jsonObj.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    if (purchaseState == 1) {
                        owner.handlePurchase(purchase);
                        found.element = true;
                    }
                }
            }
        }
        // Built on every path, so callback is answered even after a failed query, with found still
        // false.
        Function0<Unit> runnable = new PurchaseStateTask(callback, found);
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.invoke();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(runnable));
    }

}
