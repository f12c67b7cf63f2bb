package app.listeners;

import c.a.a.a.b_2;
import c.a.a.a.g_2;

/**
 * Shared billing callback that ignores the result; one instance serves all.
 */
public final class BillingNoopListener implements b_2 {
    public static final BillingNoopListener INSTANCE = new BillingNoopListener();

    @Override
    public void a(g_2 billingResult) {
        // do nothing
    }
}
