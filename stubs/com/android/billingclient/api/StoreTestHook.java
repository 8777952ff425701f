// Test-facing part of the billing stand-in: the purchases the store holds for this device's
// account. The app never calls it; only a test's own call may record a purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StoreTestHook {

    private static final List<JSONObject> purchases = new ArrayList<>();

    private StoreTestHook() {
    }

    /**
     * For tests: the account has bought sku. Queries then report it as the store does: purchased,
     * not yet acknowledged. Recording an owned sku again changes nothing.
     */
    public static synchronized void recordPurchase(String sku) {
        if (owns(sku)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "test-purchase-token." + sku);
            json.put("acknowledged", false);
            purchases.add(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests: the account owns nothing again.
     */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    static synchronized boolean owns(String sku) {
        for (JSONObject json : purchases) {
            if (sku.equals(json.optString("productId"))) {
                return true;
            }
        }
        return false;
    }

    static synchronized List<Purchase> purchases() {
        List<Purchase> list = new ArrayList<>();
        try {
            for (JSONObject json : purchases) {
                list.add(new Purchase(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * Marks the purchase with this token acknowledged; false when the account has no such purchase.
     */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (JSONObject json : purchases) {
            if (json.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }
}
