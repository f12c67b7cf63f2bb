package app.listeners;

import com.welvelia.ruentranslator.activity.RemoveAdsActivity.RemoveAdsBillingHolder;

/**
 * Holds only the billing holder; it has no methods.
 */
public final class RemoveAdsSkuCallback {
    public final RemoveAdsBillingHolder holder;

    public RemoveAdsSkuCallback(RemoveAdsBillingHolder holder) {
        this.holder = holder;
    }
}
