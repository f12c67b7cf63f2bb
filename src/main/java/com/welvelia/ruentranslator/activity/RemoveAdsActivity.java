/*
 * Connects a BillingClient in onCreate. Once setup finishes, RemoveAdsBillingHolder queries the
 * two subscription SKUs and passes the answer to RemoveAdsSkuCallback, or passes an error result
 * to RemoveAdsSkuRunnable on the UI thread. The buy buttons launch the purchase flow for the SKU
 * held in monthlySku or sixMonthSku. The outcome comes back through onPurchasesUpdated, which
 * acknowledges new purchases, stores "IsPremium" and returns RESULT_OK to the caller. onDestroy
 * ends the client.
 */
package com.welvelia.ruentranslator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.BillingNoopListener;
import app.listeners.LocaleAwareActivity;
import app.listeners.RemoveAdsCloseListener;
import app.listeners.RemoveAdsSkuCallback;
import app.listeners.RemoveAdsSkuRunnable;
import app.util.PreferenceHelper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.welvelia.ruentranslator.R;

import java.util.Arrays;
import java.util.List;

/**
 * Subscription screen: queries the two SKUs, launches the purchase and records "IsPremium".
 */
public class RemoveAdsActivity extends LocaleAwareActivity implements PurchasesUpdatedListener {
    public TextView monthFeeTV;
    public View progressBar;
    public View errorTV;
    public View contentLayout;
    public View orTV;
    public Button button1;
    public Button button2;
    /**
     * While the SKU for a button is null, clicks on that button do nothing.
     */
    public SkuDetails monthlySku;
    public SkuDetails sixMonthSku;
    public BillingClient billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        monthFeeTV = findViewById(R.id.month_fee_tv);
        progressBar = findViewById(R.id.progress_bar);
        errorTV = findViewById(R.id.error_tv);
        contentLayout = findViewById(R.id.content_layout);
        orTV = findViewById(R.id.or_tv);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        View.OnClickListener buy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // button1 buys the monthly SKU, and every other view using this listener, only
                // button2 here, buys the six-month SKU.
                SkuDetails sku = v == button1 ? monthlySku : sixMonthSku;
                if (sku != null) {
                    billingClient.launchBillingFlow(RemoveAdsActivity.this, BillingFlowParams.newBuilder().setSkuDetails(sku).build());
                }
            }
        };
        button1.setOnClickListener(buy);
        button2.setOnClickListener(buy);

        // The billing library requires enablePendingPurchases before build. Purchase results for
        // this client come to this activity's onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // Setup is asynchronous, and its result and any later disconnect go to
        // RemoveAdsBillingHolder.
        billingClient.startConnection(new RemoveAdsBillingHolder(this));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows and a null list change nothing, and no message is shown here.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        boolean purchased = false;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped and do not set premium.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Google Play refunds purchases left unacknowledged for three days, so each
                    // new one is acknowledged here. The result goes to
                    // BillingNoopListener.INSTANCE.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), BillingNoopListener.INSTANCE);
                }
                purchased = true;
            }
        }
        // Premium is recorded once after the loop, however many purchased items arrived. The
        // dialog cannot be cancelled, so it closes only through OK and RemoveAdsCloseListener.
        if (purchased) {
            PreferenceHelper.putBoolean(this, "IsPremium", true);
            setResult(RESULT_OK);
            new AlertDialog.Builder(this).setMessage(R.string.purchase_thanks).setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, new RemoveAdsCloseListener(this)).show();
        }
    }

    @Override
    public void onDestroy() {
        if (billingClient != null) {
            // Releases the billing service connection held by a client whose purchase listener is
            // this activity.
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    /**
     * On setup OK queries both SKUs; otherwise the error text is shown.
     */
    public static class RemoveAdsBillingHolder implements BillingClientStateListener {
        /**
         * Gives the SKU callback and the error runnable access to the activity's client and views.
         */
        public final RemoveAdsActivity activity;

        public RemoveAdsBillingHolder(RemoveAdsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Both ids go in one request as subscriptions, and their details come back
                // together in RemoveAdsSkuCallback.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList("upgrade_premium", "upgrade_premium_2"))
                        .setType(BillingClient.SkuType.SUBS).build();
                activity.billingClient.querySkuDetailsAsync(params, new RemoveAdsSkuCallback(this));
            } else {
                // A failed setup reaches RemoveAdsSkuRunnable with a null SKU list.
                activity.runOnUiThread(new RemoveAdsSkuRunnable(this, billingResult, null));
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A lost connection is turned into a SERVICE_DISCONNECTED result and handled the same
            // way as a failed setup.
            activity.runOnUiThread(new RemoveAdsSkuRunnable(this,
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), null));
        }
    }
}
