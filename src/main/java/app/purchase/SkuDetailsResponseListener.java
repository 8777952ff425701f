/*
 * Handles the SKU details reply. When the response code is 0 and exactly one SkuDetails comes
 * back, it is stored in owner.skuDetails and SkuDetailsTask reports to callback; any other reply
 * runs SkuDetailsErrorTask instead. Either task runs on the main thread, inline when already there
 * or posted via a Handler, and the raw reply is logged when debug logging is on.
 */
package app.purchase;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.logging.CallerInfo;

import app.ads.LogTags;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {

    public final PurchaseHelper owner;
    public final PurchaseHelper.SkuDetailsCallback callback;

    public SkuDetailsResponseListener(PurchaseHelper owner, PurchaseHelper.SkuDetailsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List list) {
        PurchaseHelper owner = this.owner;
        PurchaseHelper.SkuDetailsCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // The message is built before the debug check on every call; a null list prints as "null".
        String text = "responseCode:" + billingResult.getResponseCode() + " skuList -> " + list;
        Intrinsics.checkNotNullParameter(text, "text");
        Function0<Unit> runnable;
        if (LogTags.debugEnabled) {
            StackTraceElement e = Thread.currentThread().getStackTrace()[3];
            String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
            Log.i(LogTags.tag, sb + " " + text);
        }
        // Example: code 0 with an empty list or two entries still takes the error path, and so
        // does a null list.
        if (billingResult.getResponseCode() == 0 && list != null && list.size() == 1) {
            SkuDetails skuDetail = (SkuDetails) CollectionsKt.first(list);
            // Assigned before the task is created or posted, so the value is already on the owner
            // when the task runs.
            owner.skuDetails = skuDetail;
            runnable = new SkuDetailsTask(callback, owner);
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                runnable.invoke();
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(runnable));
            }
        } else {
            // Callback is always answered, so a caller waiting on the details is not left without
            // a response on failure.
            runnable = new SkuDetailsErrorTask(callback);
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                runnable.invoke();
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(runnable));
            }
        }
    }

}
