/*
 * Records in preferences whether a purchase query returned an active premium purchase, checking
 * each purchase for either premium product id in the PURCHASED state.
 */
package app.listeners;

import androidx.annotation.NonNull;

import app.util.PreferenceHelper;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.Purchase;
import com.welvelia.ruentranslator.activity.SplashActivity.SplashBillingHolder;

import java.util.List;

public final class SplashPurchaseListener implements PurchasesResponseListener {
    public final SplashBillingHolder holder;

    public SplashPurchaseListener(SplashBillingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        SplashBillingHolder holder = this.holder;
        try {
            // Matches only ever write true. A non-empty list with no match, for example a pending
            // purchase, leaves the stored flag unchanged, and only an empty list writes false. A
            // null list throws here and is only logged.
            if (purchases.size() > 0) {
                for (Purchase purchase: purchases) {
                    if ((purchase.getSkus().contains("upgrade_premium") || purchase.getSkus().contains("upgrade_premium_2")) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        PreferenceHelper.putBoolean(holder.activity, "IsPremium", true);
                    }
                }
            } else {
                PreferenceHelper.putBoolean(holder.activity, "IsPremium", false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
