/*
 * Handles purchase updates from the billing client by response code. Code 0 with a non-null list
 * passes each purchase to owner.handlePurchase and then runs a PurchaseSuccessTask for it; code 1
 * runs PurchaseCancelTask; every other code, and 0 with a null list, is logged as an error and
 * runs PurchaseErrorTask with that code. Each task runs on the main thread, inline when the
 * callback is already there, otherwise posted through a Handler wrapped in MainThreadTask.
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

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateListener implements com.android.billingclient.api.PurchasesUpdatedListener {

    public final PurchaseHelper owner;

    public PurchaseUpdateListener(PurchaseHelper owner) {
        this.owner = owner;
    }

    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List list) {
        String text;
        Function0<Unit> purchaseCancelTask;
        PurchaseHelper owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // A code of 0 with a null list does not match here or the cancel branch, so it falls
        // through to the error branch.
        if (responseCode == 0 && list != null) {
            Iterator i = list.iterator();
            Function0<Unit> runnable;
            while (i.hasNext()) {
                Purchase purchase = (Purchase) i.next();
                // The success message names only the first SKU of the purchase and is written only
                // when LogTags.debugEnabled is set.
                text = Intrinsics.stringPlus("mPurchaseListener 購入成功 -> ", CollectionsKt.first(purchase.getSkus()));
                Intrinsics.checkNotNullParameter(text, "text");
                if (LogTags.debugEnabled) {
                    StackTraceElement e = Thread.currentThread().getStackTrace()[3];
                    String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
                    Log.i(LogTags.tag, sb + " " + text);
                }
                // Runs synchronously on the callback's own thread and before the success task, so
                // it has finished by the time that task runs.
                owner.handlePurchase(purchase);
                // One task is created per purchase, so a list of three purchases yields three
                // separate success tasks, in list order.
                runnable = new PurchaseSuccessTask(owner,purchase);
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    runnable.invoke();
                } else {
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(runnable));
                }
            }
            return;
        } else if (responseCode == 1) {
            if (LogTags.debugEnabled) {
                StackTraceElement e = Thread.currentThread().getStackTrace()[3];
                String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
                Log.i(LogTags.tag, sb + " mPurchaseListener 購入キャンセル");
            }
            purchaseCancelTask = new PurchaseCancelTask(owner);
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                purchaseCancelTask.invoke();
                return;
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(purchaseCancelTask));
                return;
            }
        } else {
            text = Intrinsics.stringPlus("mPurchaseListener 他のエラー : ", responseCode);
            Intrinsics.checkNotNullParameter(text, "text");
            // Unlike the success and cancel messages, the error message is logged at error level
            // whether or not debug logging is on.
            StackTraceElement e = Thread.currentThread().getStackTrace()[3];
            String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
            Log.e(LogTags.tag, sb + " " + text);
            // Example: responseCode 7 is logged as an error and produces PurchaseErrorTask(owner,
            // 7).
            purchaseCancelTask = new PurchaseErrorTask(owner, responseCode);
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                purchaseCancelTask.invoke();
                return;
            }
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(purchaseCancelTask));
        }
    }
}
