/*
 * Handles the dismissal of an interstitial on MainActivity: the spent ad is cleared before its
 * replacement is loaded.
 */
package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * A dismissed interstitial is dropped and a new one loaded. One shown from onResumeAds
 * (adPending 0) then lets the translation go on.
 */
public final class FullScreenAdListener extends FullScreenContentCallback {
    public final MainActivity activity;

    public FullScreenAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
        // Other adPending values leave the fragment alone, and without a fragment there is nothing
        // to continue.
        if (activity.adPending == 0 && activity.fragment != null) {
            activity.fragment.continueAfterAds();
        }
    }
}
