package com.welvelia.ruentranslator.activity;

import android.content.Context;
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

import c.a.a.a.e_2;
import c.a.a.a.i;
import c.c.b.b.a.p;
import c.c.b.b.h.j.s4;
import c.c.d.g_2;
import c.c.d.z.n;
import c.c.d.z.o.d_2;
import c.c.d.z.o.k;
import c.c.d.z.o.l;

import com.android.billingclient.api.Purchase;
import com.welvelia.ruentranslator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Splash screen that opens MainActivity only once both timeoutReached and dataReady are true.
 * Every path that may finish the wait sets its flag and then calls openMainIfReady.
 */
public class SplashActivity extends LocaleAwareActivity implements i {

    @Bind(R.id.first_open_tv) public TextView firstOpenTV;
    @Bind(R.id.version_tv) public TextView versionTV;

    public c.a.a.a.c_2 billingClient;

    public c.c.d.z.i remoteConfig;

    public Handler handler = new Handler();
    public Runnable hideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            // The 2000 ms fallback: it ends the wait even if billing never answers.
            timeoutReached = true;
            openMainIfReady();
        }
    };
    public boolean timeoutReached = false;
    public boolean dataReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        b.y.a_2.p(getApplicationContext());

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("DAE352AAE79EF1B6487157FA81454E12");
        testDeviceIds.add("BB1DB56478C08C73F43FABC6CDA50D29");

        ArrayList<String> defaultDeviceIds = new ArrayList<>();
        defaultDeviceIds.clear();
        defaultDeviceIds.addAll(testDeviceIds);


        b.y.a_2.D(new p(
                -1,
                -1,
                null,
                defaultDeviceIds
        ));

        g_2 fAInstance = g_2.b();
        fAInstance.a();
        remoteConfig = fAInstance.g.a(n.class).c();

        // Load the remote config defaults from the XML resource
        Context configContext = remoteConfig.a;
        // Keys are copied into this map only from complete entry elements. A parse error keeps
        // whatever entries were already read.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // Text goes to whichever of key or value is the open tag. Any end tag clears
                // currentTag, so whitespace between tags is not taken as a key or value.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            // An entry missing its key or its value is skipped with a warning, not
                            // stored with null.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset after every entry so a later entry missing a tag cannot reuse
                            // this entry's text.
                            key = null;
                            value = null;
                        }
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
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
        }

        try {
            k defaultsContainer = new k(new JSONObject(defaults), k.a, new JSONArray(), new JSONObject());
            remoteConfig.f.c(defaultsContainer).q(c.c.d.z.b_2.a);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            s4.f(null);
        }

        // Fetch and activate the remote config
        l fetchHandler = remoteConfig.g;
        // Reads the stored minimum fetch interval in seconds, falling back to l.a when none is
        // saved.
        long minimumFetchInterval = fetchHandler.i.c.getLong("minimum_fetch_interval_in_seconds", l.a);
        fetchHandler.g.b()
                .j(fetchHandler.e, new d_2(fetchHandler, minimumFetchInterval))
                .q(c.c.d.z.a_2.a)
                .r(remoteConfig.c_4, new c.c.d.z.c_2(remoteConfig))
                .b(this, new SplashHelpTypeListener(this));


        versionTV.setText("1.1");

        billingClient = new c.a.a.a.d_2(null, true, this, this);
        billingClient.d(new e_2() {
            @Override
            public void a(c.a.a.a.g_2 billingResult) {
                // Response code 0 is the billing client's OK. Only then are "subs" purchases
                // queried.
                if (billingResult.a == 0) {
                    billingClient.c("subs", new SplashPurchaseListener(this));
                }
                // Both connection callbacks end the wait early and cancel the pending timer so it
                // does not fire afterwards.
                timeoutReached = true;
                handler.removeCallbacks(hideSplashRunnable);
                openMainIfReady();
            }

            @Override
            public void b() {
                timeoutReached = true;
                handler.removeCallbacks(hideSplashRunnable);
                openMainIfReady();
            }
        });

        // Posted last, after the billing connection has been requested.
        handler.postDelayed(hideSplashRunnable, 2000);

    }

    /**
     * Can be called several times. A missing greyscale_regular drawable sends the user to
     * DrawablesValidator whatever the flags are.
     */
    public final void openMainIfReady() {
        try {
            try {
                b.i.c.a_2.c(this, R.drawable.greyscale_regular);
            } catch (Resources.NotFoundException e) {
                startActivity(new Intent(this, DrawablesValidator.class));
                finish();
                return;
            }
            if (timeoutReached && dataReady) {
                Intent intent = new Intent(this, MainActivity.class);
                // Forwards the "edit" and "text" extras. Each is null when the launching intent
                // lacks it.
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
        if (b.y.a_2.z(this, "ShowDownload", true)) {
            c.c.f.a.c.d_2 modelManager = c.c.f.a.c.d_2.c();

            modelManager.b(c.c.f.b.b.b_2.class)
                    .f(new SplashLanguageCheckListener(this, modelManager))
                    .d(new SplashDownloadFailureListener(this));


        } else {
            // Skips the model check and runs SplashDownloadRunnable after 1000 ms.
            handler.postDelayed(new SplashDownloadRunnable(this), 1000);
        }

    }

    @Override
    public void d(c.a.a.a.g_2 billingResult, List<Purchase> list) {
    }

}
