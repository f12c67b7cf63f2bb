/*
 * Handles the limit dialog's watch-ad button. It closes the dialog, then shows the activity's
 * loaded rewarded ad, with both the full-screen events and the reward routed back to that
 * activity.
 */
package app.ui.dialog;

import android.view.View;

import app.listeners.MainLimitDialogListener;
import app.listeners.RewardEarnedListener;
import app.listeners.RewardedAdContentCallback;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The dialog's listener must be a MainLimitDialogListener, or the cast throws.
 */
public final class WatchAdClickListener implements View.OnClickListener {
    public final LimitDialog dialog;

    public WatchAdClickListener(LimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the dialog closes even when there is no listener or no ad.
        dialog.dismiss();
        LimitDialog.LimitDialogListener listener = dialog.listener;
        if (listener != null) {
            // The activity holds the rewarded ad, so reaching it needs the concrete listener type.
            MainActivity activity = ((MainLimitDialogListener) listener).activity;
            RewardedAd rewardedAd = activity.rewardedAd;
            // With no loaded ad, the click only dismisses the dialog.
            if (rewardedAd != null) {
                // The callback is attached before show so that full-screen events reach the
                // activity.
                rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(activity));
                // The earned reward is reported through RewardEarnedListener, which is built with
                // the same activity.
                activity.rewardedAd.show(activity, new RewardEarnedListener(activity));
            }
        }
    }
}
