/*
 * Bridges the billing library's product-details reply to the remove-ads screen. runOnUiThread runs
 * the work at once when already on the UI thread and posts it otherwise, which the runnable needs
 * because it changes views.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvelia.ruentranslator.activity.RemoveAdsActivity.RemoveAdsBillingHolder;

import java.util.List;

/**
 * Hands the SKU query result to RemoveAdsSkuRunnable on the UI thread.
 */
public final class RemoveAdsSkuCallback implements SkuDetailsResponseListener {
    public final RemoveAdsBillingHolder holder;

    public RemoveAdsSkuCallback(RemoveAdsBillingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        holder.activity.runOnUiThread(new RemoveAdsSkuRunnable(holder, billingResult, list));
    }
}
