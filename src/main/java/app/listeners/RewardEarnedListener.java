/*
 * Credits MainActivity's FreeTimeUses counter when the user earns an ad reward, and refreshes the
 * displayed count.
 */
package app.listeners;

import app.util.PreferenceHelper;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * A watched rewarded ad gives one free use of instant translation, up to 2.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final MainActivity activity;

    public RewardEarnedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        int uses = PreferenceHelper.getInt(activity, "FreeTimeUses", 2);
        // The cap keeps the counter at 2 at most, and a missing value reads as 2; e.g. 0 becomes
        // 1, while 2 stays 2.
        PreferenceHelper.putInt(activity, "FreeTimeUses", Math.min(2, uses + 1));
        activity.updateFreeTimeView();
    }
}
