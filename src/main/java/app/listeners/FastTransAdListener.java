package app.listeners;

import android.view.View;

import c.c.b.b.a.c_2;
import c.c.b.b.a.m;
import com.welvelia.ruentranslator.activity.FastTransActivity;

/**
 * Shows the ad container when an ad loads, hides it on failure.
 */
public class FastTransAdListener extends c_2 {
    public final FastTransActivity activity;

    public FastTransAdListener(FastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m error) {
        FastTransActivity activity = this.activity;
        if(activity.adViewContainer != null)
            activity.adViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void e() {
        FastTransActivity activity = this.activity;
        if(activity.adViewContainer != null) {
            activity.adViewContainer.setVisibility(View.VISIBLE);
            // tempView is hidden only when an ad loads.
            activity.tempView.setVisibility(View.GONE);
        }
    }
}
