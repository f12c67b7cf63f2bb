/*
 * Clears MainActivity's rewarded ad once it is dismissed, since a rewarded ad can be shown only
 * once, and starts loading the next one.
 */
package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * A shown rewarded ad is spent: it is dropped and a new one is loaded.
 */
public final class RewardedAdContentCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public RewardedAdContentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Until the reload finishes, rewardedAd stays null, so the limit dialog sees no ad ready.
        activity.rewardedAd = null;
        activity.loadRewardAd();
    }
}
