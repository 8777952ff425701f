/*
 * Robolectric tests of the remove-ads purchase screen, reached the way a user reaches it:
 * ActivitySwing is built, its remove-ads menu item is picked, and IABActivity is started from the
 * Intent that choice produced. After each step idle() runs the work queued on the main looper, so
 * text, enabled states and preferences are read only after posted callbacks have finished.
 * Purchases recorded through StoreTestHook and the purchaseResultCallback left on
 * PurchaseHelper.instance carry over between tests, so tearDown clears both.
 */
package com.dalvirio.surya.android.pullnpull.gui.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.StoreTestHook;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.prefs.PrefsHelper;
import app.purchase.PurchaseHelper;

@RunWith(RobolectricTestRunner.class)
public class IABActivityTest {
    @After
    public void tearDown() {
        StoreTestHook.clearPurchases();
        PurchaseHelper.instance.purchaseResultCallback = null;
    }

    /**
     * Runs every task due on the main looper, so results that code posts there are applied before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivitySwing swing() {
        // setup() drives create, start and resume; the idle after it lets work posted during those
        // callbacks run.
        ActivitySwing swing = Robolectric.buildActivity(ActivitySwing.class).setup().get();
        idle();
        return swing;
    }

    private static Menu menu(ActivitySwing swing) {
        return ((Toolbar) swing.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /** Opens the purchase screen the way the swing menu does. */
    private static IABActivity openFromSwingMenu() {
        ActivitySwing swing = swing();
        swing.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_ads));
        // Reusing the Intent the menu handler started gives IABActivity the same extras a real
        // launch would.
        Intent intent = shadowOf(swing).getNextStartedActivity();
        IABActivity iab = Robolectric.buildActivity(IABActivity.class, intent).setup().get();
        idle();
        return iab;
    }

    @Test
    public void unpaidUserSeesTheProductAndBuyingEndsNotBought() {
        IABActivity iab = openFromSwingMenu();
        assertEquals("Remove ads", iab.titleView.getText().toString());
        assertEquals("$1.99", iab.priceView.getText().toString());
        // Nothing is recorded, so the buy flow ends cancelled: the message shows, buy is enabled
        // again and remove_ads stays false.
        iab.buyButton.performClick();
        idle();
        assertEquals("The purchase was cancelled.", iab.messageView.getText().toString());
        assertTrue(iab.buyButton.isEnabled());
        assertFalse(PrefsHelper.getBoolean(iab, "remove_ads"));
    }

    @Test
    public void recordedPurchaseRemovesAdsWhenTheSwingScreenResumes() {
        ActivityController<ActivitySwing> controller = Robolectric.buildActivity(ActivitySwing.class).setup();
        idle();
        ActivitySwing swing = controller.get();
        assertTrue(menu(swing).findItem(R.id.action_remove_ads).isVisible());
        StoreTestHook.recordPurchase("remove_ads");
        // The purchase is recorded after the first resume, so a full pause-to-resume cycle is
        // driven for the screen to pick it up.
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(PrefsHelper.getBoolean(swing, "remove_ads"));
        // Ads count as removed when the ad container's layout height is 0.
        assertEquals(0, swing.findViewById(R.id.adContainer).getLayoutParams().height);
        assertFalse(menu(swing).findItem(R.id.action_remove_ads).isVisible());
    }

    @Test
    public void anErrorCodeFromTheStoreShowsItsMessage() throws InterruptedException {
        IABActivity iab = openFromSwingMenu();
        iab.buyButton.performClick();
        idle();
        // The store reports on its own thread; the result is posted to the main thread.
        Thread store = new Thread(() -> PurchaseHelper.instance.purchasesListener.onPurchasesUpdated(
                new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, ""), null));
        // join() returns once onPurchasesUpdated has run on the other thread; only then does
        // idle() run what it posted to the main thread.
        store.start();
        store.join();
        idle();
        assertEquals("Purchases are not available on this device.", iab.messageView.getText().toString());
        assertFalse(PrefsHelper.getBoolean(iab, "remove_ads"));
    }
}
