/*
 * Shows or hides the activity's ad container as the banner load succeeds or fails.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.welvelia.ruentranslator.activity.FastTransActivity;

public class FastTransAdListener extends AdListener {
    public final FastTransActivity activity;

    public FastTransAdListener(FastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if(activity.adViewContainer != null)
            activity.adViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // tempView is touched only when the container exists, and then it is hidden in favour of
        // the loaded ad; a failed load leaves tempView as it was.
        if(activity.adViewContainer != null) {
            activity.adViewContainer.setVisibility(View.VISIBLE);
            activity.tempView.setVisibility(View.GONE);
        }
    }
}
