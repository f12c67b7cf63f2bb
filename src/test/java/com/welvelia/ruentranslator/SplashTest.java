/*
 * Tests SplashActivity's startup path. It resets HelpType, decides whether to offer the model
 * download with a ConfirmDialog, downloads the model through ML Kit's RemoteModelManager and sends
 * a local "download_success" broadcast. It then opens MainActivity once, passing on the "edit" and
 * "text" extras. When the dialog is skipped because ShowDownload is off, main does not open within
 * idle(900) but does after a further idle(200). The purchase listener sets or clears "IsPremium".
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.idle;
import static com.welvelia.ruentranslator.TestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.SplashPurchaseListener;
import app.ui.dialog.ConfirmDialog;
import app.util.PreferenceHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /**
     * setup runs the lifecycle through resume, and idle(0) runs the work it posted to the main
     * looper.
     */
    private static SplashActivity start(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(0);
        return splash;
    }

    /**
     * Each call consumes one started activity, so a second call returns null unless something new
     * started; tests use this to show main opens only once.
     */
    private static Intent next(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent assertMain(SplashActivity splash) {
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private boolean model() {
        return PreferenceHelper.getBoolean(app, "ModelDownload", false);
    }

    private static ConfirmDialog confirm() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartDownloadsTheModelAndOpensMainWithTheExtras() {
        PreferenceHelper.putLong(app, "HelpType", 5L);
        // A one-element array lets the anonymous receiver count calls from inside its method.
        int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("download_success"));
        Intent launch = new Intent(app, SplashActivity.class).putExtra("edit", "hello").putExtra("text", "хелло");
        SplashActivity splash = start(launch);
        // The stored HelpType of 5 is reset to 0 at startup.
        assertEquals(0L, PreferenceHelper.getLong(app, "HelpType", 5L));
        assertTrue(splash.timeoutReached);
        assertEquals(View.VISIBLE, splash.firstOpenTV.getVisibility());
        assertTrue(confirm().isShowing());

        confirm().findViewById(R.id.dialog_yes_button).performClick();
        idle(0);
        assertTrue(model());
        assertEquals(1, broadcasts[0]);
        Intent main = assertMain(splash);
        assertTrue(splash.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(600);
        assertEquals("hello", activity.fragment.editText.getText().toString());
        assertEquals("хелло", activity.fragment.textView.getText().toString());
    }

    /**
     * With the ru model already downloaded, ModelDownload is set, no dialog shows and main opens
     * at once. Neither idling 5000 ms nor calling openMainIfReady again starts it a second time.
     */
    @Test
    public void aDownloadedModelOrShowDownloadOffSkipsTheDialog() {
        RemoteModelManager.getInstance().download(new TranslateRemoteModel.Builder("ru").build(),
                new DownloadConditions.Builder().build());
        SplashActivity splash = start(null);
        assertTrue(model());
        assertNull(ShadowDialog.getLatestDialog());
        assertMain(splash);
        idle(5000);
        assertNull(next(splash));
        splash.openMainIfReady();
        assertNull(next(splash));

        set("ShowDownload", false);
        splash = start(null);
        idle(900);
        assertNull(next(splash));
        idle(200);
        assertMain(splash);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineWithDontShowAgainGoesOnWithoutTheModel() {
        SplashActivity splash = start(null);
        // Ticking the checkbox stores ShowDownload false at once, before either dialog button is
        // pressed.
        CheckBox box = confirm().findViewById(R.id.show_again_checkbox);
        box.performClick();
        assertFalse(PreferenceHelper.getBoolean(app, "ShowDownload", true));
        confirm().findViewById(R.id.dialog_no_button).performClick();
        idle(0);
        assertFalse(confirm().isShowing());
        assertFalse(model());
        assertMain(splash);
    }

    /**
     * With no active network, Yes shows the download_model_error alert. Main stays unopened until
     * that alert's OK is pressed, and the model flag remains false.
     */
    @Test
    public void yesWithoutNetworkShowsAnErrorWhoseOkGoesOn() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = start(null);
        confirm().findViewById(R.id.dialog_yes_button).performClick();
        idle(0);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        TextView message = error.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.download_model_error), message.getText().toString());
        assertNull(next(splash));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(model());
        assertMain(splash);
    }

    /**
     * Only an "upgrade_premium" purchase with purchaseState 0 sets premium; the same SKU with
     * state 4 and another SKU with state 0 do not. An empty OK query clears it, and the last check
     * reads with default true, so it passes only if false was really written.
     */
    @Test
    public void purchasesSetPremiumOnlyForAPurchasedUpgrade() throws Exception {
        SplashActivity splash = start(null);
        SplashPurchaseListener listener = new SplashPurchaseListener(new SplashActivity.SplashBillingHolder(splash));
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        listener.onQueryPurchasesResponse(ok, Arrays.asList(purchase("upgrade_premium", 4), purchase("other", 0)));
        assertFalse(PreferenceHelper.getBoolean(app, "IsPremium", false));
        listener.onQueryPurchasesResponse(ok, Collections.singletonList(purchase("upgrade_premium", 0)));
        assertTrue(PreferenceHelper.getBoolean(app, "IsPremium", false));
        listener.onQueryPurchasesResponse(ok, Collections.emptyList());
        assertFalse(PreferenceHelper.getBoolean(app, "IsPremium", true));
    }

    /**
     * Unlike RemoveAdsTest's helper, this JSON has no acknowledged field.
     */
    private static Purchase purchase(String sku, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "s");
    }
}
