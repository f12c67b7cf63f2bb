/*
 * Toggles the floating bubble service from the drawer's switch. It checks the overlay permission
 * and, for users who are not premium, the free-use counter stored under FreeTimeUses.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.ui.dialog.LimitDialog;
import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.bubble.BubblesService;

/**
 * The header's instant-translation entry: stops a running bubble, else asks for the overlay
 * permission, else (not premium, no free use left) offers the limit dialog, else spends a free
 * use and starts the bubble.
 */
public final class InstantTranslationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SwitchCompat switchButton;

    public InstantTranslationClickListener(MainActivity activity, SwitchCompat switchButton) {
        this.activity = activity;
        this.switchButton = switchButton;
    }

    @Override
    public void onClick(View v) {
        if (activity.isBubbleServiceRunning()) {
            activity.startService(new Intent(activity, BubblesService.class).setAction("STOP_SERVICE"));
            switchButton.setChecked(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            // Calls the permission listener as if its button had been pressed, passing no dialog.
            new MainPermissionDialogListener(activity).onClick(null, 0);
        } else if (!activity.isPremium && PreferenceHelper.getInt(activity, "FreeTimeUses", 2) <= 0) {
            // A rewarded ad is loaded only when none is ready or loading, so the dialog can offer
            // one; the dialog is told both states.
            if (activity.rewardedAd == null && !activity.isRewardAdLoading) {
                activity.loadRewardAd();
            }
            activity.rewardCallback = new LimitDialog(activity, new MainLimitDialogListener(activity),
                    activity.isRewardAdLoading, activity.rewardedAd != null);
            activity.rewardCallback.show();
        } else {
            if (!activity.isPremium) {
                // Spends one use before starting, e.g. 2 becomes 1, and refreshes the counter
                // shown.
                PreferenceHelper.putInt(activity, "FreeTimeUses", PreferenceHelper.getInt(activity, "FreeTimeUses", 2) - 1);
                activity.updateFreeTimeView();
            }
            ContextCompat.startForegroundService(activity, new Intent(activity, BubblesService.class));
            // The code sets the switch here so it matches the service state rather than the raw
            // tap.
            switchButton.setChecked(true);
        }
    }
}
