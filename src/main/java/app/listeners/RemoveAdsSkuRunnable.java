/*
 * Applies a product-details reply to the remove-ads screen. For each of the two known products it
 * shows the price, reveals that product's controls and keeps the details on the activity; a failed
 * or empty reply shows the error text instead. It runs on the UI thread, posted by
 * RemoveAdsSkuCallback.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.RemoveAdsActivity.RemoveAdsBillingHolder;

import java.util.List;

public final class RemoveAdsSkuRunnable implements Runnable {
    public final RemoveAdsBillingHolder holder;
    public final BillingResult billingResult;
    public final List<SkuDetails> skus;

    public RemoveAdsSkuRunnable(RemoveAdsBillingHolder holder, BillingResult billingResult, List<SkuDetails> skus) {
        this.holder = holder;
        this.billingResult = billingResult;
        this.skus = skus;
    }

    @Override
    public void run() {
        try {
            // Requires an OK billingResult and at least one SKU; otherwise the error branch runs.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skus != null && skus .size() > 0) {
                // Product ids other than the two below are skipped, and the order of the list does
                // not matter.
                for (SkuDetails skuDetails : skus) {
                    final String key = skuDetails.getSku();
                    String fee = skuDetails.getPrice();

                    if ("upgrade_premium".equals(key)) {
                        if (holder.activity.monthFeeTV != null) {
                            // month_fee is a format string whose argument is the price text from
                            // the details, which already includes the currency.
                            holder.activity.monthFeeTV.setText(holder.activity.getString(R.string.month_fee, fee));

                            // Only the monthly product switches from loading to content, so a
                            // reply with just the second product leaves the progress bar showing.
                            holder.activity.progressBar.setVisibility(View.GONE);
                            holder.activity.errorTV.setVisibility(View.GONE);
                            holder.activity.contentLayout.setVisibility(View.VISIBLE);
                        }

                        // Set outside the null check, so the details are kept even when monthFeeTV
                        // is null.
                        holder.activity.monthlySku = skuDetails;
                    } else if ("upgrade_premium_2".equals(key)) {
                        if (holder.activity.button2 != null) {
                            holder.activity.button2.setText(holder.activity.getString(R.string.six_month, fee));

                            // The second option and its separator appear only when this product is
                            // returned.
                            holder.activity.orTV.setVisibility(View.VISIBLE);
                            holder.activity.button2.setVisibility(View.VISIBLE);
                        }

                        holder.activity.sixMonthSku = skuDetails;
                    }
                }
            } else {
                // Only errorTV is null-checked; progressBar is expected to exist whenever it does.
                if (holder.activity.errorTV != null) {

                    holder.activity.errorTV.setVisibility(View.VISIBLE);
                    holder.activity.progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
