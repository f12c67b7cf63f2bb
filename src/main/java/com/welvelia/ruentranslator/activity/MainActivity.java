/*
 * Hosts the translator's single screen: a navigation drawer, and a toolbar row with a style icon
 * and a language swap, around a MainFragment that holds the texts. The activity replaces and
 * refills that fragment whenever the layout style changes. For non-premium users it also runs the
 * ads: a banner, an interstitial shown on a resume/time schedule or after repeated image
 * translations, and a rewarded ad once free uses are gone. A billing connection queries
 * subscriptions at creation and on each resume. Results from speech input, image pick, camera
 * capture, other screens and purchase arrive in onActivityResult, keyed by request code, and are
 * routed into the fragment. The paths share public fields and PreferenceHelper keys such as
 * AppStyle, TypeTranslate, TimeUsing and FreeTimeUses.
 */
package com.welvelia.ruentranslator.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.DelayedStartRunnable;
import app.listeners.ExitDialogListener;
import app.listeners.FullScreenAdListener;
import app.listeners.InstantTranslationClickListener;
import app.listeners.LocaleAwareActivity;
import app.listeners.MainDialogNoopListener;
import app.listeners.MainRateListener;
import app.listeners.NavigationItemListener;
import app.listeners.PurchaseQueryListener;
import app.listeners.RemoveAdsClickListener;
import app.listeners.RestoreTextRunnable;
import app.listeners.SubscriptionQueryListener;
import app.ui.dialog.DismissDialogClickListener;
import app.ui.dialog.EnableViewRunnable;
import app.ui.dialog.LimitDialog;
import app.util.PreferenceHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.bubble.BubblesService;
import com.welvelia.ruentranslator.fragment.MainFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends LocaleAwareActivity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Used as the request code for a launched screen. In onActivityResult it is also checked as a
     * custom result code that signals a possible style change.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * Counts onResumeAds calls since the last scheduled interstitial or loadAds reset; it is
     * compared against adIntervalFactor * 3.
     */
    public int resumeCount = 0;
    /**
     * Wall-clock millis of the last scheduled interstitial or loadAds call; the schedule requires
     * more than adIntervalFactor * 30000 ms since then.
     */
    public long mLastAdsTime = 0;
    /**
     * Starts at 1 and is raised to 2 after the first scheduled interstitial, which doubles both
     * thresholds; loadAds puts it back to 1.
     */
    public int adIntervalFactor = 1;
    /**
     * Set to 1 when an interstitial follows an image translation, and to 0 when the resume
     * schedule shows one.
     */
    public int adPending = 0;
    /**
     * Read from the "IsPremium" preference in onCreate and set true after a successful 2001
     * result; while true, this class loads and shows no ads.
     */
    public boolean isPremium = false;
    /**
     * When set, loadRewardAd reports each rewarded load outcome to it through updateAdStatus.
     */
    public LimitDialog rewardCallback;

    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.nav_view)
    public NavigationView navigationView;
    @Bind(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @Bind(R.id.swap_layout)
    public LinearLayout swapLayout;
    @Bind(R.id.style_image)
    public ImageView styleImage;
    @Bind(R.id.text_view_1)
    public TextView textView1;
    @Bind(R.id.text_view_2)
    public TextView textView2;
    @Bind(R.id.download_cardview)
    public CardView downloadCardView;
    /**
     * Stays true below API 23; on newer versions onCreate sets it false when the overlay
     * permission is missing.
     */
    public boolean canDrawOverlays = true;

    /**
     * ADS:
     */
    @Bind(R.id.adViewContainer)
    public FrameLayout adViewContainer;
    @Bind(R.id.my_temp_view)
    public FrameLayout tempView;
    /**
     * Recreated by each loadAds call, and destroyed in onDestroy or after a purchase.
     */
    public AdView bannerAdView;

    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;

    public ActionBarDrawerToggle drawerToggle;
    public MainFragment fragment;
    /**
     * Tracks which style icon is shown; a 99 result compares it with the stored "AppStyle" value
     * to decide whether a refresh is needed.
     */
    public boolean isVerticalStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the annotated fields resolve against the inflated layout;
        // every later view access depends on it.
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                canDrawOverlays = false;
            }
        }
        isPremium = PreferenceHelper.getBoolean(this, "IsPremium", false);
        // The drawer, navigation and both receivers share one try block, so an exception in an
        // earlier step also skips the receiver registration.
        try {
            setupDrawer();
            navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
            setupNavigationItems();

            // These receivers get only in-process local broadcasts, and both are unregistered in
            // onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadReceiver, new IntentFilter("download_success"));
            LocalBroadcastManager.getInstance(this).registerReceiver(this.serviceStopReceiver, new IntentFilter("stop_ruen_service"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh MainFragment replaces whatever the frame holds on every creation, recreation
        // included; saved texts reach it through onRestoreInstanceState.
        fragment = new MainFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, fragment, "MainFragment");
        transaction.commit();
        styleImage.setOnClickListener(this);
        swapLayout.setOnClickListener(this);

        // Vertical is used whenever "AppStyle" is true (its default) or the device is not in
        // portrait. For example, AppStyle false in landscape still gives vertical; only AppStyle
        // false in portrait gives horizontal.
        if (PreferenceHelper.getBoolean(this, "AppStyle", true)
                || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            isVerticalStyle = true;
            styleImage.setImageResource(R.drawable.ic_style_vertical);
        } else {
            isVerticalStyle = false;
            styleImage.setImageResource(R.drawable.ic_style_horizontal);
        }
        //purchase
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // The client is built with this activity as purchase listener and with pending purchases
        // enabled. Once setup reports OK, subscription purchases are queried and handed to
        // PurchaseQueryListener.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                try {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                                new PurchaseQueryListener(MainActivity.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
        // Premium users get no ad loading here; the container is hidden instead.
        if (!isPremium) {
            loadAds();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }
        // commit() above is asynchronous; this runnable is started 500 ms later, on the first
        // creation only, so a recreation keeps the restored text.
        if (savedInstanceState == null) {
            new Handler().postDelayed(new DelayedStartRunnable(this), 500);
        }
    }

    /**
     * true puts English in the first label and Russian in the second; false reverses them.
     */
    public void setLanguageLabels(boolean fromEnglish) {
        if (fromEnglish) {
            textView1.setText(getString(R.string.english));
            textView2.setText(getString(R.string.vietnamese));
        } else {
            textView1.setText(getString(R.string.vietnamese));
            textView2.setText(getString(R.string.english));
        }
    }

    /**
     * Also restarts the interstitial schedule: resumeCount 0, factor 1, clock set to now. The next
     * interstitial therefore needs at least 4 resumes and 30 s. Each call replaces the banner with
     * a fresh AdView in the container.
     */
    public final void loadAds() {
        try {
            resumeCount = 0;
            adIntervalFactor = 1;
            mLastAdsTime = Calendar.getInstance().getTimeInMillis();
            //ADS: banner des
            if (bannerAdView != null) {
                // The old banner is detached and destroyed before the new one is added, so the
                // container holds only the latest banner.
                adViewContainer.removeView(bannerAdView);
                bannerAdView.destroy();
            }
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_home_id));
            // The size comes from PreferenceHelper.getAdSize and must be set before loadAd.
            bannerAdView.setAdSize(PreferenceHelper.getAdSize(this));
            adViewContainer.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (bannerAdView != null) {
                bannerAdView.loadAd(adRequest);
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A successful load shows the container and hides tempView. A failed load
                        // hides the container, which later makes onResumeAds call loadAds again
                        // when online.
                        if (adViewContainer != null) adViewContainer.setVisibility(View.VISIBLE);
                        if (tempView != null) {
                            tempView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        if (adViewContainer != null) adViewContainer.setVisibility(View.GONE);
                    }
                });
            }

            // Requested on every call, but loadInterstitialAd makes no request while an
            // interstitial is already held.
            loadInterstitialAd();
            // Rewarded ads load only once "FreeTimeUses" (default 2) is 0 or below; for example,
            // with 1 free use left the method returns here.
            if (PreferenceHelper.getInt(MainActivity.this, "FreeTimeUses", 2) > 0) {
                return;
            }
            //load reward ads
            loadRewardAd();
        } catch (Exception e) {
            // Any exception, view errors included, ends loading with only a log line.
            Log.e("MainActivity", "load ads error");
        }
    }

    /**
     * True only while a rewarded request is in flight; both load callbacks clear it.
     */
    public boolean isRewardAdLoading;
    /**
     * Reset to 0 on each successful rewarded load.
     */
    public int rewardFailCount;

    public final void loadRewardAd() {
        // While a rewarded ad is held, no new request is made.
        if (rewardedAd == null) {
            isRewardAdLoading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = builder.build();
            RewardedAd.load(this, getString(R.string.reward_ads), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Failure clears the ad and the loading flag so a later call can retry, and
                    // tells the dialog that no ad is ready.
                    rewardedAd = null;
                    isRewardAdLoading = false;
                    if (rewardCallback != null) {
                        rewardCallback.updateAdStatus(false);
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // The callback parameter shadows the field, hence the explicit
                    // MainActivity.this.
                    MainActivity.this.rewardedAd = rewardedAd;
                    isRewardAdLoading = false;
                    rewardFailCount = 0;
                    if (rewardCallback != null) {
                        rewardCallback.updateAdStatus(true);
                    }
                }
            });
        }
    }

    public final void loadInterstitialAd() {
        // Same guard as loadRewardAd: nothing is requested while an interstitial is held.
        if (interstitialAd == null) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            InterstitialAd.load(this, getString(R.string.banner_ad_unit_home_full_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    MainActivity.this.interstitialAd = interstitialAd;
                    // The full-screen callback is attached as soon as the ad arrives, so it is in
                    // place before any show call.
                    MainActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenAdListener(MainActivity.this));

                }
            });
        }
    }

    private final static int REQ_CODE_OVERLAY_PERMISSION = 3001;

    public final void requestOverlayPermission() {
        // Acts only from API 23 and only while the permission is missing; otherwise it does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    // The package URI opens this app's own entry on the overlay settings screen.
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(myIntent, REQ_CODE_OVERLAY_PERMISSION);
                } catch (Exception e) {
                    // If the settings screen cannot be started, a dialog gives the manual steps
                    // instead; failures of that dialog are only logged.
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Can't open device setting screen");
                        alertDialogBuilder.setMessage("Please enable Draw over other apps permission manually. The flow on many devices:\nSettings -> Apps -> Special access -> Display over other apps (Appear on top) -> enable this app");
                        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), new MainDialogNoopListener());
                        alertDialogBuilder.create().show();
                    } catch (Exception ex) {
                        Log.e("error", "error");
                    }
                }
            }
        }
    }

    public final void setupDrawer() {
        // The toolbar must be the support action bar before getSupportActionBar is read; with no
        // action bar, no drawer toggle is created.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");

            // Opening or closing the drawer invalidates the options menu so it is rebuilt for the
            // new state.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {

                public void onDrawerClosed(View view) {
                    invalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    invalidateOptionsMenu();
                }

            };
            drawerToggle.setDrawerIndicatorEnabled(true);
            // Set the drawer toggle as the DrawerListener
            drawerLayout.addDrawerListener(drawerToggle);
            // syncState aligns the toggle icon with the drawer's current open or closed state.
            drawerToggle.syncState();
        }
    }

    public final void openRatingPage() {
        boolean ratingClicked = false;
        try {
            // Checks whether the "RatingClick" key exists in the "RU_EN_Translator" preferences,
            // and stores true through PreferenceHelper only when it is absent. A read error counts
            // as absent.
            SharedPreferences shared = this.getSharedPreferences("RU_EN_Translator", Context.MODE_PRIVATE);
            ratingClicked = shared.contains("RatingClick");
        } catch (Exception ex) {
        }
        if (!ratingClicked) PreferenceHelper.putBoolean(this, "RatingClick", true);
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Without a store app, the web store page is tried; if that also fails, a toast is
            // shown.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, "No activity found to handle intent view", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    public BillingClient billingClient;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // Clearing "DownloadingLanguage" means the download card starts hidden on the next
        // onResume.
        PreferenceHelper.putBoolean(this, "DownloadingLanguage", false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.serviceStopReceiver);
        // Unbind runs last and nulls every bound view field, so callbacks arriving later see null
        // views; the ad and download callbacks check for that.
        ButterKnife.unbind(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdView != null) {
            // Paused here and resumed in onResume.
            bannerAdView.pause();
        }
    }

    /**
     * Hides the keyboard and reloads a hidden banner when online. It then either shows a due
     * interstitial and returns, or tells the fragment to continue.
     */
    public void onResumeAds() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view == null) {
                // With no focused view, a new unattached View is used so that view is never null.
                view = new View(this);
            }
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isPremium) {
            // For non-premium users, a container left GONE by a failed load triggers a full
            // loadAds, which also resets the interstitial schedule.
            if (adViewContainer != null && adViewContainer.getVisibility() == View.GONE) {
                boolean internetAvailable = PreferenceHelper.isNetworkAvailable(this);
                if (internetAvailable) loadAds();
            }
        }
        resumeCount++;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example with factor 1: the 4th call (resumeCount 4 > 3), made more than 30000 ms after
        // the last reset, shows the ad. The factor then becomes 2, so the next ad needs 7 calls
        // and more than 60000 ms.
        if (!isPremium && resumeCount > (adIntervalFactor * 3) && (currentTime - mLastAdsTime) > (adIntervalFactor * 30000)) {
            // With no interstitial loaded, the counters are not reset, so each following call
            // checks again until one is ready.
            if (interstitialAd != null) {
                if (adIntervalFactor < 2) adIntervalFactor++;
                resumeCount = 0;
                mLastAdsTime = Calendar.getInstance().getTimeInMillis();
                adPending = 0;

                // Showing the ad returns early, so continueAfterAds is not called on this path.
                interstitialAd.show(this);
                return;
            }
        }
        if (fragment != null) fragment.continueAfterAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
            // Subscriptions are queried again on every resume once the billing client is ready,
            // with results going to SubscriptionQueryListener.
            if (billingClient != null && billingClient.isReady()) {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                        new SubscriptionQueryListener(this));
            }
            // Card visibility follows the "DownloadingLanguage" flag, which downloadReceiver and
            // onDestroy set to false.
            if (PreferenceHelper.getBoolean(this, "DownloadingLanguage", false)) {
                downloadCardView.setVisibility(View.VISIBLE);
            } else {
                downloadCardView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshFragment() {
        try {
            // Both texts are read from the old fragment before it is replaced; a missing view
            // yields an empty string.
            String edittextValue = fragment.editText == null ? "" : fragment.editText.getText().toString();
            String textviewValue = fragment.textView == null ? "" : fragment.textView.getText().toString();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = new MainFragment();
            transaction.replace(R.id.frame_layout, fragment, "MainFragment");
            transaction.commit();
            // Same rule as onCreate, negated: horizontal only when "AppStyle" is false and the
            // device is in portrait.
            if (!PreferenceHelper.getBoolean(this, "AppStyle", true) && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isVerticalStyle = false;
                styleImage.setImageResource(R.drawable.ic_style_horizontal);
            } else {
                isVerticalStyle = true;
                styleImage.setImageResource(R.drawable.ic_style_vertical);
            }
            // The texts are put back 500 ms later, after the new fragment's views exist, with the
            // same delay used in onCreate.
            new Handler().postDelayed(new RestoreTextRunnable(this, edittextValue, textviewValue), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 1992 returns speech results, and only the first one is used.
            if (requestCode == 1992 && resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                if (results != null && results.size() > 0) {
                    if (fragment != null) {
                        String text = results.get(0);
                        // The text replaces empty input or is appended to existing input with no
                        // separator; for example, "hello" then "world" gives "helloworld".
                        if (fragment.editText.getText().toString().isEmpty()) {
                            fragment.setInputText(text);
                        } else {
                            fragment.editText.append(text);
                        }
                    }
                }
            } else if (requestCode == 1993 && resultCode == Activity.RESULT_OK && data != null) {
                // 1993 carries the chosen image as a URI in data.
                try {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // Only images translated with "TypeTranslate" false count toward the
                        // interstitial; the other direction is processed without counting.
                        boolean fromEnglish = PreferenceHelper.getBoolean(MainActivity.this, "TypeTranslate", true);
                        if (!fromEnglish) {
                            int timeUsing = PreferenceHelper.getInt(MainActivity.this, "TimeUsing", 0);
                            timeUsing++;

                            // Example: a stored "TimeUsing" of 2 becomes 3 > 2. For a non-premium
                            // user with an interstitial loaded, the counter resets to 0, the image
                            // is processed and the ad is shown. With no ad loaded, 3 is stored and
                            // the next image tries again at 4.
                            if (!isPremium && timeUsing > 2 && interstitialAd != null) {
                                PreferenceHelper.putInt(MainActivity.this, "TimeUsing", 0);
                                adPending = 1;

                                if (fragment != null) {
                                    fragment.processImage(imageUri);
                                }
                                interstitialAd.show(this);
                                return;
                            }
                            PreferenceHelper.putInt(MainActivity.this, "TimeUsing", timeUsing);
                            if (fragment == null) {
                                return;
                            }
                        } else {
                            if (fragment == null) {
                                return;
                            }
                        }
                        fragment.processImage(imageUri);
                        return;
                    }
                    // Reached only when the result carried no URI.
                    PreferenceHelper.showToast(this, getString(R.string.something_went_wrong));
                } catch (Exception e) {
                    try {
                        PreferenceHelper.showToast(this, getString(R.string.something_went_wrong));
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            } else if (requestCode == 1994) {
                // 1994 reads the image from the fragment's photoPath rather than from data, and
                // applies the same counting rule as 1993.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (fragment != null && !fragment.photoPath.isEmpty()) {
                            File file = new File(fragment.photoPath);
                            Uri imageUri2 = Uri.fromFile(file);
                            boolean fromEnglish = PreferenceHelper.getBoolean(MainActivity.this, "TypeTranslate", true);
                            if (!fromEnglish) {
                                int timeUsing2 = PreferenceHelper.getInt(MainActivity.this, "TimeUsing", 0);
                                timeUsing2++;

                                if (!isPremium && timeUsing2 > 2 && interstitialAd != null) {
                                    PreferenceHelper.putInt(MainActivity.this, "TimeUsing", 0);
                                    adPending = 1;
                                    fragment.processImage(imageUri2);
                                    interstitialAd.show(this);
                                    return;
                                }
                                PreferenceHelper.putInt(MainActivity.this, "TimeUsing", timeUsing2);
                            }
                            fragment.processImage(imageUri2);
                        }
                    } catch (Exception e) {
                        try {
                            PreferenceHelper.showToast(this, getString(R.string.something_went_wrong));
                            e.printStackTrace();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                } else if (fragment != null) {
                    // Any non-OK result for 1994 tells the fragment the capture was cancelled.
                    fragment.onCaptureCanceled();
                }
            } else if (requestCode == 1995 && resultCode == Activity.RESULT_OK) {
                // 1995 returns a text pair with its direction. It is applied only when both texts
                // are non-empty, and the direction is stored before the fragment is reset and
                // refilled.
                if (data != null) {
                    boolean type = data.getBooleanExtra("type", true);
                    String result = data.getStringExtra("original");
                    String translated = data.getStringExtra("translated");
                    if (result != null && !result.isEmpty() && translated != null && !translated.isEmpty()) {
                        PreferenceHelper.putBoolean(this, "TypeTranslate", type);
                        if (fragment != null) {
                            fragment.applySettings();
                            fragment.resetViews();
                            if (fragment.googleImg != null) fragment.googleImg.setVisibility(View.GONE);
                            fragment.setInputText(result);
                            fragment.setTranslatedText(translated);
                        }
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
            } else if (requestCode == REQUEST_CODE) {
                // For 99, RESULT_OK only closes the drawer and re-applies settings. The custom
                // result code 99 instead checks whether the stored style differs from the one
                // shown.
                if (resultCode == Activity.RESULT_OK) {
                    if (fragment != null) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        fragment.applySettings();
                    }
                } else {
                    if (resultCode == REQUEST_CODE) {
                        boolean styleSwapNeed = PreferenceHelper.getBoolean(this, "AppStyle", true) != isVerticalStyle;
                        // In landscape the layout is vertical whatever the setting, so a refresh
                        // is done only in portrait.
                        if (styleSwapNeed && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            drawerLayout.closeDrawer(GravityCompat.START);
                            refreshFragment();
                        }
                    }
                }
            } else if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
                // 2001 with RESULT_OK switches to premium in memory: the drawer header is rebuilt
                // without remove-ads, and the banner is destroyed and hidden.
                isPremium = true;
                setupNavigationItems();
                if (bannerAdView != null) bannerAdView.destroy();
                adViewContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "out of memory, please restart app and try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public final void updateFreeTimeView() {
        try {
            // Header view 0 holds the free-use label; errors are only printed.
            View headerLayout = navigationView.getHeaderView(0);
            TextView freeTimeTv = headerLayout.findViewById(R.id.free_time_tv);
            updateFreeTimeText(freeTimeTv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateFreeTimeText(TextView freeTimeTv) {
        int time = PreferenceHelper.getInt(this, "FreeTimeUses", 2);
        // Out-of-range counts are clamped to 1 and written back; for example, a stored 5 or -1
        // becomes 1 and shows the one-use text.
        if (time > 2 || time < 0) {
            time = 1;
            PreferenceHelper.putInt(this, "FreeTimeUses", time);
        }
        if (time == 0) {
            freeTimeTv.setText(getString(R.string.no_free_use));
        } else if (time == 1) {
            freeTimeTv.setText(getString(R.string.one_free_use));
        } else {
            freeTimeTv.setText(getString(R.string.two_free_use));
        }
    }

    public final void setupNavigationItems() {
        try {
            // Called from onCreate and again after a purchase, so the header matches the current
            // isPremium.
            View headerLayout = navigationView.getHeaderView(0);

            LinearLayout removeLayout = headerLayout.findViewById(R.id.nav_remove_ads);
            TextView thankyou = headerLayout.findViewById(R.id.thankyou_tv);
            SwitchCompat swichBt = headerLayout.findViewById(R.id.switch_translate);
            TextView freeTimeTv = headerLayout.findViewById(R.id.free_time_tv);
            updateFreeTimeText(freeTimeTv);
            LinearLayout translate = headerLayout.findViewById(R.id.nav_instant_translation);
            translate.setOnClickListener(new InstantTranslationClickListener(this, swichBt));

            // The switch shows whether BubblesService is running right now; serviceStopReceiver
            // sets it again later.
            swichBt.setChecked(isBubbleServiceRunning());
            // Premium hides remove-ads and the free-use label and shows the thank-you text.
            if (isPremium) {
                removeLayout.setVisibility(View.GONE);
                thankyou.setVisibility(View.VISIBLE);
                freeTimeTv.setVisibility(View.GONE);
            } else {
                removeLayout.setVisibility(View.VISIBLE);
                thankyou.setVisibility(View.GONE);
                removeLayout.setOnClickListener(new RemoveAdsClickListener(this));
            }
        } catch (Exception ex) {
            Log.e("ss", "error");
        }
    }

    public final boolean isBubbleServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running services and matches BubblesService by fully qualified class name;
        // Integer.MAX_VALUE lifts the list limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BubblesService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * On "download_success", hides the download card and records the model as downloaded and the
     * download as no longer running.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (downloadCardView != null) downloadCardView.setVisibility(View.GONE);
                PreferenceHelper.putBoolean(MainActivity.this, "ModelDownload", true);
                PreferenceHelper.putBoolean(MainActivity.this, "DownloadingLanguage", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * On "stop_ruen_service", sets the drawer switch again from the running-service check.
     */
    public BroadcastReceiver serviceStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                View headerLayout = navigationView.getHeaderView(0);
                SwitchCompat swichBt = headerLayout.findViewById(R.id.switch_translate);
                swichBt.setChecked(isBubbleServiceRunning());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragment != null) {
            // Saved under "edittext" and "textview", the keys onRestoreInstanceState reads;
            // missing views are saved as empty strings.
            String edittextValue = fragment.editText == null ? "" : fragment.editText.getText().toString();
            String textviewValue = fragment.textView == null ? "" : fragment.textView.getText().toString();
            outState.putString("edittext", edittextValue);
            outState.putString("textview", textviewValue);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Writes into the fragment created in onCreate; absent keys default to empty strings.
        if (fragment != null) {
            fragment.setInputText(savedInstanceState.getString("edittext", ""));
            fragment.setTranslatedText(savedInstanceState.getString("textview", ""));
        }
    }

    @Override
    public void onBackPressed() {
        boolean exit = false;
        // An open drawer is only closed; otherwise the exit dialog is shown.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            // Once "RatingClick" is true, the dialog has no rate button; before that,
            // MainRateListener offers one.
            exit = PreferenceHelper.getBoolean(MainActivity.this, "RatingClick", false);
            if (exit) {
                alertDialogBuilder.setMessage(getString(R.string.confirm_msg));
            } else {
                alertDialogBuilder.setMessage(getString(R.string.confirm_msg1));
                alertDialogBuilder.setNeutralButton(getString(R.string.rate), new MainRateListener(this));
            }
            alertDialogBuilder.setNegativeButton(getString(R.string.cancel), DismissDialogClickListener.instance);
            alertDialogBuilder
                    .setPositiveButton(getString(R.string.dialog_exit),
                            new ExitDialogListener(MainActivity.this));

            alertDialogBuilder.create().show();
        }
    }

    public static final int DEFAULT_VALUE = 0x00;

    @Override
    public void onClick(View v) {
        // Only the style icon and the swap layout are handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.style_image:
                style_image_onClick(v);
                break;

            case R.id.swap_layout:
                swap_layout_onClick();
                break;
        }
    }

    private void swap_layout_onClick() {
        if (fragment != null) {
            fragment.swapLanguages();
        }
    }

    private void style_image_onClick(View view) {
        // The icon stays disabled for 1000 ms, longer than the 500 ms text restore in
        // refreshFragment, so a second tap cannot start another refresh before the first
        // completes.
        view.setEnabled(false);
        view.setClickable(false);
        new Handler().postDelayed(new EnableViewRunnable(view), 1000);

        // Flips "AppStyle" (default true); for example, true becomes false, and refreshFragment
        // then shows horizontal in portrait.
        PreferenceHelper.putBoolean(this, "AppStyle", !PreferenceHelper.getBoolean(this, "AppStyle", true));
        refreshFragment();
    }


}
