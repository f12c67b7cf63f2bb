/*
 * Shared acknowledgement callback that ignores the billing result, so any caller that must pass a
 * listener can reuse the single INSTANCE.
 */
package app.listeners;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class BillingNoopListener implements AcknowledgePurchaseResponseListener {
    public static final BillingNoopListener INSTANCE = new BillingNoopListener();

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // do nothing
    }
}
