/*
 * Subclass of PurchaseQueryListener with no changes, so its responses update IsPremium and the
 * premium UI in the same way.
 */
package app.listeners;

import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * The subscription check MainActivity repeats on each resume; it works as PurchaseQueryListener.
 */
public final class SubscriptionQueryListener extends PurchaseQueryListener {
    public SubscriptionQueryListener(MainActivity activity) {
        super(activity);
    }
}
