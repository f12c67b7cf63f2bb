/*
 * Turns a billing purchases query into the stored IsPremium flag, then updates MainActivity's
 * premium-dependent UI on the main thread.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.PreferenceHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.welvelia.ruentranslator.activity.MainActivity;

import java.util.List;

/**
 * Writes "IsPremium" from the subscriptions as SplashPurchaseListener does, then brings the main
 * screen's premium state (header, banner) in line with it.
 */
public class PurchaseQueryListener implements PurchasesResponseListener {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // Only an empty list clears the flag; a non-empty list with no qualifying purchase leaves
        // the stored value as it was.
        if (purchases.isEmpty()) {
            PreferenceHelper.putBoolean(activity, "IsPremium", false);
        }
        for (Purchase purchase : purchases) {
            // Either premium product counts, but only once purchased; a pending purchase does not
            // set the flag.
            if ((purchase.getSkus().contains("upgrade_premium") || purchase.getSkus().contains("upgrade_premium_2"))
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PreferenceHelper.putBoolean(activity, "IsPremium", true);
            }
        }
        // Reading back the stored flag gives the effective state, including a value kept from an
        // earlier query.
        boolean premium = PreferenceHelper.getBoolean(activity, "IsPremium", false);
        activity.runOnUiThread(() -> {
            // UI work happens only when the state changes. Becoming premium removes the banner,
            // while losing premium only refreshes the drawer items.
            if (premium != activity.isPremium) {
                activity.isPremium = premium;
                activity.setupNavigationItems();
                if (premium && activity.adViewContainer != null) {
                    if (activity.bannerAdView != null) activity.bannerAdView.destroy();
                    activity.adViewContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
