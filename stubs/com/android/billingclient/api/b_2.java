// Stand-in for the Play billing library's client (named b_2 where MyApplication builds it). There is
// no store here: no billing service binds, and the operations answer as a store where nothing was
// bought (StoreTestHook holds what a test records). Results come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import connection.BillingResults;
import connection.BillingServiceConnection;
import connection.BroadcastManager;
import connection.PurchasesReceiver;

import java.util.ArrayList;
import java.util.List;

import log.BillingLog;

public final class b_2 extends BillingClient {

    /** The app's one product: its own catalogue, not fetched. */
    private static final SkuDetails REMOVE_ADS =
        new SkuDetails("remove_ads", SkuType.INAPP, "Remove ads", "$1.99");

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version sent to the billing service when binding. */
    public final String b = "4.0.0";
    public final BroadcastManager d;
    public final Context e;
    public BillingServiceConnection g;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        Context appContext = context.getApplicationContext();
        this.e = appContext != null ? appContext : context;
        this.d = new BroadcastManager(this.e);
        this.purchasesListener = listener;
    }

    @Override
    public boolean isReady() {
        return a == 2;
    }

    /**
     * Binds to the store's billing service; where none resolves (as here) the listener hears
     * serviceUnavailable at once.
     */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResults.alreadyConnected);
            return;
        } else if (a == 1) {
            listener.onBillingSetupFinished(BillingResults.alreadyConnecting);
            return;
        } else if (a == 3) {
            listener.onBillingSetupFinished(BillingResults.clientClosed);
            return;
        }
        a = 1;
        PurchasesReceiver receiver = d.receiver;
        if (!receiver.registered) {
            d.context.registerReceiver(receiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            receiver.registered = true;
        }
        g = new BillingServiceConnection(this, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = e.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            ServiceInfo info = services.get(0).serviceInfo;
            if (info != null && "com.android.vending".equals(info.packageName) && info.name != null) {
                Intent bindIntent = new Intent(intent);
                bindIntent.setComponent(new ComponentName(info.packageName, info.name));
                bindIntent.putExtra("playBillingLibraryVersion", b);
                if (e.bindService(bindIntent, g, Context.BIND_AUTO_CREATE)) {
                    return;
                }
            }
        }
        a = 0;
        BillingLog.info("BillingClient", "Billing service unavailable on device.");
        listener.onBillingSetupFinished(BillingResults.serviceUnavailable);
    }

    /**
     * Describes those of the asked products that are in the app's catalogue.
     */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        // Unlike the Play billing library, which asks the store, only the one built-in product can
        // be described; any other sku or type gets an empty list with OK.
        if (REMOVE_ADS.getType().equals(params.getSkuType())
                && params.getSkusList().contains(REMOVE_ADS.getSku())) {
            found.add(REMOVE_ADS);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(ok(), found));
    }

    /**
     * No purchase screen exists: the purchases listener hears the flow end as if the user backed
     * out, or, for a product the account owns, as the store answers that.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails skuDetails = params.getSkuDetails();
        // No purchase screen opens, unlike the library's client: the purchases listener gets a
        // null list with USER_CANCELED or ITEM_ALREADY_OWNED, and the call itself returns OK.
        BillingResult result = skuDetails != null && StoreTestHook.owns(skuDetails.getSku())
            ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
            : new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled.");
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(result, null));
        return ok();
    }

    /**
     * Lists the purchases the account holds (none unless a test recorded one).
     */
    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // Purchases come from what a test recorded, not from the store, and any type but INAPP
        // always gets an empty list.
        List<Purchase> purchases = SkuType.INAPP.equals(skuType)
            ? StoreTestHook.purchases() : new ArrayList<>();
        mainHandler.post(() -> listener.onPurchasesQueried(ok(), purchases));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        // Only the recorded purchase is marked and nothing reaches the store; an unknown token
        // gets ITEM_NOT_OWNED.
        BillingResult result = StoreTestHook.acknowledge(params.getPurchaseToken())
            ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        mainHandler.post(() -> listener.onPurchaseConfirmed(result));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
