/*
 * Purchase screen for remove ads. onCreate wires the views with the buy button disabled, then
 * either shows the purchased text, when the stored remove_ads flag is set, or asks PurchaseHelper
 * for the product details. onSkuDetails fills in the title and price and enables buying. onClick
 * starts the purchase flow with resultListener, and onPurchaseResult shows the outcome.
 */
package com.dalvirio.surya.android.pullnpull.gui.iab;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefsHelper;
import app.purchase.PurchaseHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dalvirio.surya.android.pullnpull.R;

/**
 * The "remove ads" purchase screen: the product and its price, a buy button and the outcome.
 */
public class IABActivity extends AppCompatActivity implements PurchaseHelper.SkuDetailsCallback,
        View.OnClickListener {

    /**
     * Adds to the method-less PurchaseResultCallback the code-and-message method that this screen
     * answers through resultListener.
     */
    public interface IabResultListener extends PurchaseHelper.PurchaseResultCallback {
        void onPurchaseResult(int code, String message);
    }

    public TextView titleView;
    public TextView priceView;
    public TextView messageView;
    public Button buyButton;
    /**
     * A method reference, so the object handed to launchPurchase forwards to onPurchaseResult on
     * this activity.
     */
    public final IabResultListener resultListener = this::onPurchaseResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iab);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.setting_iab);
        }
        titleView = findViewById(R.id.textView_product);
        priceView = findViewById(R.id.textView_price);
        messageView = findViewById(R.id.textView_message);
        buyButton = findViewById(R.id.button_buy);
        buyButton.setOnClickListener(this);
        // Only onSkuDetails and onPurchaseResult enable the button, so a purchase cannot start
        // before product details have arrived.
        buyButton.setEnabled(false);
        if (PurchaseHelper.instance == null) {
            PurchaseHelper.instance = new PurchaseHelper();
        }
        // A stored true skips the product query entirely, so the button stays disabled.
        if (PrefsHelper.getBoolean(getApplicationContext(), "remove_ads")) {
            messageView.setText(R.string.iab_purchased);
        } else {
            PurchaseHelper.instance.querySkuDetails(this);
        }
    }

    @Override
    public void onSkuDetails(SkuDetails skuDetails) {
        titleView.setText(skuDetails.getTitle());
        priceView.setText(skuDetails.getPrice());
        buyButton.setEnabled(true);
    }

    @Override
    public void onSkuDetailsError() {
        messageView.setText(R.string.iab_unavailable);
    }

    @Override
    public void onClick(View view) {
        // Disabled first so that repeated taps cannot start a second flow while one is running.
        buyButton.setEnabled(false);
        PurchaseHelper.instance.launchPurchase(this, resultListener);
    }

    /**
     * Shows message as given, then re-enables buying for any code other than OK, such as a cancel.
     * After a successful purchase the button stays off.
     */
    public void onPurchaseResult(int code, String message) {
        messageView.setText(message);
        // The stored purchases decide remove_ads when the swing or gallery screen resumes.
        buyButton.setEnabled(code != BillingClient.BillingResponseCode.OK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
