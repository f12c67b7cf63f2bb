/*
 * Opens the store listing for one fixed package id when its view is tapped, passing the id
 * unchanged to the activity.
 */
package app.listeners;

import android.view.View;

import com.welvelia.ruentranslator.activity.MoreAppActivity;

public final class MoreAppKaraokeListener implements View.OnClickListener {
    public final MoreAppActivity activity;

    public MoreAppKaraokeListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openStorePage("com.example.karaokeonline");
    }
}
