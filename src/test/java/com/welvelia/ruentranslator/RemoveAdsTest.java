/*
 * Covers the subscription flow. The header entry opens RemoveAdsActivity for a result, which shows
 * prices from SKU details and handles purchase updates. MainActivity's purchase query sets or
 * clears "IsPremium", and the LimitDialog offers a rewarded ad or the subscription. Billing
 * objects are built from JSON with the Play Billing constructors, and the callbacks are called
 * directly, so no billing connection is needed. The IsPremium preference read by premium() is the
 * state these flows share.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.idle;
import static com.welvelia.ruentranslator.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.PurchaseQueryListener;
import app.listeners.RemoveAdsSkuCallback;
import app.listeners.RewardEarnedListener;
import app.ui.dialog.LimitDialog;
import app.util.PreferenceHelper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.RemoveAdsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static View header(MainActivity main, int id) {
        return main.navigationView.getHeaderView(0).findViewById(id);
    }

    /**
     * Set by openScreen and read by the purchase test, which hands the result back to MainActivity
     * with the same intent.
     */
    private IntentForResult started;

    private RemoveAdsActivity openScreen(MainActivity main) {
        header(main, R.id.nav_remove_ads).performClick();
        started = removeAdsStarted(main);
        return Robolectric.buildActivity(RemoveAdsActivity.class, started.intent).setup().get();
    }

    /**
     * Expects RemoveAdsActivity started for a result with request code 2001. Each call consumes
     * one started-for-result entry, so a later call sees only newer starts.
     */
    private static IntentForResult removeAdsStarted(MainActivity main) {
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RemoveAdsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2001, started.requestCode);
        return started;
    }

    private boolean premium() {
        return PreferenceHelper.getBoolean(app, "IsPremium", false);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a one-item list holding an unacknowledged purchase of the given productId and
     * purchaseState with token "t"; the signature is not checked by anything shown here.
     */
    private static List<Purchase> purchase(String sku, int state) throws Exception {
        return Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":false}", "sig"));
    }

    private static SkuDetails sku(String id, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"" + price + "\"}");
    }

    /**
     * With no store connection the screen shows errorTV and hides its progress bar once the main
     * looper has run.
     */
    @Test
    public void removeAdsOpensTheScreenWhichShowsItsErrorWithoutAStore() {
        RemoveAdsActivity screen = openScreen(startMain());
        idle(0);
        assertEquals(View.VISIBLE, screen.errorTV.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    /**
     * The price of "upgrade_premium" goes into the month_fee text and that of "upgrade_premium_2"
     * into the six_month button; with both present, orTV shows and errorTV stays hidden.
     */
    @Test
    public void skuDetailsShowBothPrices() throws Exception {
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        new RemoveAdsSkuCallback(new RemoveAdsActivity.RemoveAdsBillingHolder(screen)).onSkuDetailsResponse(
                result(BillingResponseCode.OK), Arrays.asList(sku("upgrade_premium", "$1.99"), sku("upgrade_premium_2", "$9.99")));
        idle(0);
        assertEquals(app.getString(R.string.month_fee, "$1.99"), screen.monthFeeTV.getText().toString());
        assertEquals(app.getString(R.string.six_month, "$9.99"), screen.button2.getText().toString());
        assertEquals(View.VISIBLE, screen.orTV.getVisibility());
        assertEquals(View.GONE, screen.errorTV.getVisibility());
    }

    /**
     * USER_CANCELED and an OK update whose purchaseState is 4 both leave premium off and the
     * result canceled. Only OK with state 0 sets premium and RESULT_OK and shows a dialog whose
     * positive button finishes the screen. Handing RESULT_OK back to main hides both the ad
     * container and the remove-ads entry.
     */
    @Test
    public void anOkPurchaseMakesThePremiumAndTheMainScreenDropsItsAds() throws Exception {
        MainActivity main = startMain();
        RemoveAdsActivity screen = openScreen(main);
        screen.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), purchase("upgrade_premium", 0));
        screen.onPurchasesUpdated(result(BillingResponseCode.OK), purchase("upgrade_premium", 4));
        assertFalse(premium());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen.onPurchasesUpdated(result(BillingResponseCode.OK), purchase("upgrade_premium", 0));
        assertTrue(premium());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(screen.isFinishing());

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.adViewContainer.getVisibility());
        assertEquals(View.GONE, header(main, R.id.nav_remove_ads).getVisibility());
    }

    /**
     * A query holding a state-0 upgrade sets premium, shows thankyou_tv and hides the ads. An OK
     * query with an empty list clears premium and shows the remove-ads entry again, so a purchase
     * that is missing from a query revokes it.
     */
    @Test
    public void theSubscriptionQuerySetsAndClearsThePremium() throws Exception {
        MainActivity main = startMain();
        new PurchaseQueryListener(main).onQueryPurchasesResponse(result(BillingResponseCode.OK), purchase("upgrade_premium", 0));
        idle(0);
        assertTrue(premium());
        assertEquals(View.VISIBLE, header(main, R.id.thankyou_tv).getVisibility());
        assertEquals(View.GONE, main.adViewContainer.getVisibility());

        new PurchaseQueryListener(main).onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList());
        idle(0);
        assertFalse(premium());
        assertEquals(View.VISIBLE, header(main, R.id.nav_remove_ads).getVisibility());
    }

    /**
     * At zero free uses the entry shows the LimitDialog. Its rewarded-ad button stays hidden until
     * idle lets the ad load. Earning the reward grants one use, updates free_time_tv and loads a
     * new rewardedAd. button1 opens RemoveAdsActivity for a result instead.
     */
    @Test
    public void theLimitDialogOffersTheRewardedAdOrTheSubscription() {
        MainActivity main = startMain();
        PreferenceHelper.putInt(app, "FreeTimeUses", 0);
        header(main, R.id.nav_instant_translation).performClick();
        LimitDialog dialog = (LimitDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button2).getVisibility());
        // Kept so the test can check that a different ad object is loaded after the reward.
        Object first = main.rewardedAd;
        dialog.findViewById(R.id.button2).performClick();
        idle(0);
        assertEquals(1, PreferenceHelper.getInt(app, "FreeTimeUses", 0));
        assertEquals(app.getString(R.string.one_free_use), ((TextView) header(main, R.id.free_time_tv)).getText().toString());
        assertNotSame(first, main.rewardedAd);
        assertNotNull(main.rewardedAd);

        // A reward earned with two uses already left keeps the count at 2 instead of raising it to
        // 3.
        PreferenceHelper.putInt(app, "FreeTimeUses", 2);
        new RewardEarnedListener(main).onUserEarnedReward(null);
        assertEquals(2, PreferenceHelper.getInt(app, "FreeTimeUses", 0));

        PreferenceHelper.putInt(app, "FreeTimeUses", 0);
        header(main, R.id.nav_instant_translation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        removeAdsStarted(main);
    }
}
