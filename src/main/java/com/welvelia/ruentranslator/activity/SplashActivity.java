/*
 * Shows the splash screen while startup work runs, then opens MainActivity once two flags are both
 * true. onCreate sets up ads, loads Remote Config defaults from an XML resource, starts a fetch
 * and connects to billing. timeoutReached becomes true from the 2-second handler runnable or from
 * the first billing callback, whichever comes first, and that callback also cancels the runnable.
 * dataReady must be true as well. onResume starts the translation-model check or a delayed
 * runnable, and each path ends in openMainIfReady, which tests both flags.
 */
package com.welvelia.ruentranslator.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.listeners.LocaleAwareActivity;
import app.listeners.SplashDownloadFailureListener;
import app.listeners.SplashDownloadRunnable;
import app.listeners.SplashHelpTypeListener;
import app.listeners.SplashLanguageCheckListener;
import app.listeners.SplashPurchaseListener;
import app.util.PreferenceHelper;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.welvelia.ruentranslator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements PurchasesUpdatedListener because BillingClient's builder needs a purchases listener
 * before build succeeds, and this activity is passed as that listener.
 */
public class SplashActivity extends LocaleAwareActivity implements PurchasesUpdatedListener {

    @Bind(R.id.first_open_tv) public TextView firstOpenTV;
    @Bind(R.id.version_tv) public TextView versionTV;

    public BillingClient billingClient;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Created during activity construction on the main thread, so the 2000 ms runnable and
     * SplashDownloadRunnable both run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Marks the minimum display time as passed instead of opening main directly, so main still
     * waits for dataReady.
     */
    public Runnable hideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutReached = true;
            openMainIfReady();
        }
    };
    /**
     * Once true it is never reset here; billing callbacks may set it before the 2000 ms runnable
     * fires.
     */
    public boolean timeoutReached = false;
    public boolean dataReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        MobileAds.initialize(getApplicationContext());

        // Devices in this list receive test ads from the Mobile Ads SDK once the configuration
        // below is applied.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("DA9A90AF0FD468189AA7C1A7CC69EB62");
        testDeviceIds.add("BB0D7150FC6E106CB68660CDF8A2E6CF");

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Load the remote config defaults from the XML resource
        // Keys are copied into this map only from complete entry elements. A parse error keeps
        // whatever entries were already read.
        HashMap<String, String> defaults = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            Resources resources = getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                parser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // Trace for one entry: START key sets currentTag to "key", TEXT "k" stores key,
                // END key clears currentTag, the value element stores value the same way, and END
                // entry puts k to v.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // key and value are reset after every entry, so a half-filled entry cannot
                        // lend its key to the next one; a later duplicate key overwrites the
                        // earlier value.
                        if (parser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        // Text arriving under any tag other than key or value is logged and
                        // dropped.
                        switch (currentTag) {
                            case "key":
                                key = parser.getText();
                                break;
                            case "value":
                                value = parser.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        } finally {
            // Runs on both success and parse failure, so the resource parser is released either
            // way.
            if (parser != null) parser.close();
        }

        // Copied into a Map of String to Object because setDefaultsAsync takes that type, and a
        // String-valued HashMap does not convert to it under Java generics.
        remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));

        // Fetch and activate the remote config
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new SplashHelpTypeListener(this));


        // Shown as a fixed literal, not read from the package info.
        versionTV.setText("1.1");

        // Posted before the billing connection is requested, so a callback that answers at once
        // can still cancel it.
        handler.postDelayed(hideSplashRunnable, 2000);
        // The connection is started after the handler post so that billing callbacks can cancel
        // the pending runnable.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Subscriptions are queried only when setup returns OK; on any other code the
                // splash is still released below without a query.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new SplashPurchaseListener(new SplashBillingHolder(SplashActivity.this)));
                }
                // Example: setup answers after 500 ms, so timeoutReached becomes true at 500 ms,
                // the 2000 ms runnable is removed, and main opens at once if dataReady is already
                // true.
                timeoutReached = true;
                handler.removeCallbacks(hideSplashRunnable);
                openMainIfReady();
            }

            @Override
            public void onBillingServiceDisconnected() {
                timeoutReached = true;
                handler.removeCallbacks(hideSplashRunnable);
                openMainIfReady();
            }
        });

    }

    /**
     * Can be called several times; once main is opened, later calls do nothing. A missing
     * greyscale_regular drawable sends the user to DrawablesValidator whatever the flags are.
     */
    public final void openMainIfReady() {
        try {
            try {
                // The returned drawable is discarded; the call only checks that the resource
                // resolves.
                ContextCompat.getDrawable(this, R.drawable.greyscale_regular);
            } catch (Resources.NotFoundException e) {
                startActivity(new Intent(this, DrawablesValidator.class));
                finish();
                return;
            }
            // isFinishing turns true after finish() below, which stops a second MainActivity
            // launch when several callbacks arrive.
            if (timeoutReached && dataReady && !isFinishing()) {
                Intent intent = new Intent(this, MainActivity.class);
                // Forwards the launch intent's "edit" and "text" extras; either one is null when
                // the splash was started without it.
                intent.putExtra("edit", getIntent().getStringExtra("edit"));
                intent.putExtra("text", getIntent().getStringExtra("text"));
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //check for downloads
        if (PreferenceHelper.getBoolean(this, "ShowDownload", true)) {
            RemoteModelManager modelManager = RemoteModelManager.getInstance();

            // Lists the translation models already on the device; the listed models go to
            // SplashLanguageCheckListener, and a failed lookup goes to
            // SplashDownloadFailureListener.
            modelManager.getDownloadedModels(TranslateRemoteModel.class)
                    .addOnSuccessListener(new SplashLanguageCheckListener(this, modelManager))
                    .addOnFailureListener(new SplashDownloadFailureListener(this));


        } else {
            // Runs on every resume, so returning to the splash posts another runnable 1000 ms
            // later.
            handler.postDelayed(new SplashDownloadRunnable(this), 1000);
        }

    }

    /**
     * Purchase updates delivered here are not handled; subscription state reaches
     * SplashPurchaseListener through queryPurchasesAsync in onCreate.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }

    /**
     * Carries this activity to SplashPurchaseListener, which writes IsPremium.
     */
    public static final class SplashBillingHolder {
        /**
         * Final and set once in the constructor, so SplashPurchaseListener always reaches the
         * activity that started the query.
         */
        public final SplashActivity activity;

        public SplashBillingHolder(SplashActivity activity) {
            this.activity = activity;
        }
    }

}
