package app.listeners;

import androidx.annotation.NonNull;

import c.a.a.a.g_2;
import c.a.a.a.h;
import com.android.billingclient.api.Purchase;
import com.welvelia.ruentranslator.activity.SplashActivity.SplashBillingHolder;

import java.util.List;

/**
 * Writes "IsPremium" from the purchase list.
 */
public final class SplashPurchaseListener implements h {
    public final SplashBillingHolder holder;

    public SplashPurchaseListener(SplashBillingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(@NonNull g_2 billingResult, List<Purchase> purchases) {
        SplashBillingHolder holder = this.holder;
        try {
            // Only an empty list writes false. Purchases that don't match leave the flag as it
            // was; null throws and is caught.
            if (purchases.size() > 0) {
                for (Purchase purchase: purchases) {
                    if ((purchase.b().contains("upgrade_premium") || purchase.b().contains("upgrade_premium_2")) && purchase.a() == 1) {
                        b.y.a_2.J(holder.activity, "IsPremium", true);
                    }
                }
            } else {
                b.y.a_2.J(holder.activity, "IsPremium", false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
