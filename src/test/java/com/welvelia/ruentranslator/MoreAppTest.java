/*
 * Checks the drawer items that lead to the store. Rate opens the store listing for the app's own
 * package. More apps opens MoreAppActivity, and each of its six rows opens a listing of its own.
 * assertStore requires ACTION_VIEW and a market details URI ending in the given id.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.MoreAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    @Before
    public void setUp() {
        freshApp();
    }

    private static void assertStore(String id, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + id, intent.getDataString());
    }

    @Test
    public void theDrawerOpensMoreAppsWhoseRowsAndRateOpenTheStore() {
        MainActivity main = startMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertStore(main.getPackageName(), shadowOf(main).getNextStartedActivity());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_more_app, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, started).setup().get();
        // rows and ids are parallel arrays: row i must open the listing for ids[i], so reordering
        // one without the other breaks the loop.
        int[] rows = {R.id.app_easy_unlock_tv, R.id.app_funny_videos_tv, R.id.app_karaoke_tv,
                R.id.app_led_creator_tv, R.id.app_multi_translator_tv, R.id.app_snip_tool_tv};
        String[] ids = {"easyunlock", "funnyvideos", "karaokeonline", "ledcreator", "multitranslator", "sniptool"};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            assertStore("com.example." + ids[i], shadowOf(more).getNextStartedActivity());
        }
    }
}
