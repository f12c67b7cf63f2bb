/*
 * Wires six rows of the layout to their own click listeners, each built with this activity.
 * openStorePage hands a package id to PreferenceHelper.openPlayStore for them.
 */
package com.welvelia.ruentranslator.activity;

import android.os.Bundle;

import app.listeners.LocaleAwareActivity;
import app.listeners.MoreAppEasyUnlockListener;
import app.listeners.MoreAppFunnyVideosListener;
import app.listeners.MoreAppKaraokeListener;
import app.listeners.MoreAppLedCreatorListener;
import app.listeners.MoreAppMultiTranslatorListener;
import app.listeners.MoreAppSnipToolListener;
import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.R;

/**
 * Lists the developer's other apps; each row opens its store page.
 */
public class MoreAppActivity extends LocaleAwareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        // Each row gets its own listener object, and no listener is shared between rows.
        findViewById(R.id.app_easy_unlock_tv).setOnClickListener(new MoreAppEasyUnlockListener(this));
        findViewById(R.id.app_funny_videos_tv).setOnClickListener(new MoreAppFunnyVideosListener(this));
        findViewById(R.id.app_karaoke_tv).setOnClickListener(new MoreAppKaraokeListener(this));
        findViewById(R.id.app_led_creator_tv).setOnClickListener(new MoreAppLedCreatorListener(this));
        findViewById(R.id.app_multi_translator_tv).setOnClickListener(new MoreAppMultiTranslatorListener(this));
        findViewById(R.id.app_snip_tool_tv).setOnClickListener(new MoreAppSnipToolListener(this));
    }

    /**
     * Opens market://details?id=packageId, or the web store page without a store app.
     */
    public void openStorePage(String packageId) {
        // openPlayStore adds FLAG_ACTIVITY_NEW_TASK. When neither page can be opened it only
        // prints the error and shows the user nothing.
        PreferenceHelper.openPlayStore(this, packageId);
    }
}
