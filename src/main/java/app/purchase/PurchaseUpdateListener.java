package app.purchase;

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

    /**
     * Runs on the caller's thread; each outcome task runs on the main thread, inline if already
     * there, otherwise posted.
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List list) {
        String text;
        t7.a_2 purchaseCancelTask;
        PurchaseHelper owner = this.owner;
        q4.z_2.h(owner, "this$0");
        q4.z_2.h(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // A null list with code 0 skips this branch and is reported through the error path with
        // code 0.
        if (responseCode == 0 && list != null) {
            Iterator i = list.iterator();
            t7.a_2 runnable;
            while (i.hasNext()) {
                Purchase purchase = (Purchase) i.next();
                text = q4.z_2.k("mPurchaseListener 購入成功 -> ", m7.e_2.F(purchase.getSkus()));
                q4.z_2.h(text, "text");
                if (LogTags.debugEnabled) {
                    // Frame 3 is logged as the caller; wrapping this code in another method shifts
                    // which frame that is.
                    StackTraceElement e = Thread.currentThread().getStackTrace()[3];
                    String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
                    Log.i(LogTags.tag, sb + " " + text);
                }
                // handlePurchase runs on the calling thread before the success task, which may run
                // later when posted.
                owner.handlePurchase(purchase);
                runnable = new PurchaseSuccessTask(owner,purchase);
                if (q4.z_2.d(Looper.myLooper(), Looper.getMainLooper())) {
                    runnable.a();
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
            if (q4.z_2.d(Looper.myLooper(), Looper.getMainLooper())) {
                purchaseCancelTask.a();
                return;
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(purchaseCancelTask));
                return;
            }
        } else {
            text = q4.z_2.k("mPurchaseListener 他のエラー : ", responseCode);
            q4.z_2.h(text, "text");
            // Unlike the other branches, errors are logged even when debugEnabled is false.
            StackTraceElement e = Thread.currentThread().getStackTrace()[3];
            String sb = CallerInfo.format(e, new StringBuilder(), ':', ':');
            Log.e(LogTags.tag, sb + " " + text);
            purchaseCancelTask = new PurchaseErrorTask(owner, responseCode);
            if (q4.z_2.d(Looper.myLooper(), Looper.getMainLooper())) {
                purchaseCancelTask.a();
                return;
            }
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(purchaseCancelTask));
        }
    }
}
