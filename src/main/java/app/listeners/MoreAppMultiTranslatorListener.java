/*
 * Opens the store listing for one fixed package id when its view is tapped; the id is passed
 * unchanged to the activity.
 */
package app.listeners;

import android.view.View;

import com.welvelia.ruentranslator.activity.MoreAppActivity;

public final class MoreAppMultiTranslatorListener implements View.OnClickListener {
    public final MoreAppActivity activity;

    public MoreAppMultiTranslatorListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openStorePage("com.example.multitranslator");
    }
}
