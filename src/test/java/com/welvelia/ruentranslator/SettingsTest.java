/*
 * Opens SettingActivity from the drawer with request code 99 and checks the model download and the
 * layout style. Downloading turns the status to supported, hides the download layout, sets
 * ModelDownload and clears DownloadingLanguage. A new horizontal style finishes with result code
 * 99, which MainActivity turns into a horizontal rebuild. Picking horizontal and then vertical
 * again finishes with RESULT_OK instead. When DownloadingLanguage is already set, a progress bar
 * replaces the download button.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        freshApp();
        main = startMain();
    }

    /**
     * Consumes the next started-for-result entry, builds the screen from its intent and idles so
     * the status text is filled in before the caller reads it.
     */
    private SettingActivity open() {
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        var started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        idle(0);
        return settings;
    }

    private static String status(SettingActivity settings) {
        return settings.supportedTV.getText().toString();
    }

    @Test
    public void downloadMakesTheModelSupportedAndANewStyleRebuildsTheMainScreen() {
        SettingActivity settings = open();
        assertEquals(main.getString(R.string.not_supported), status(settings));
        assertEquals(View.VISIBLE, settings.downloadBtn.getVisibility());
        settings.downloadBtn.performClick();
        idle(0);
        assertEquals(main.getString(R.string.supported), status(settings));
        assertEquals(View.GONE, settings.downloadLayout.getVisibility());
        assertTrue(PreferenceHelper.getBoolean(main, "ModelDownload", false));
        assertFalse(PreferenceHelper.getBoolean(main, "DownloadingLanguage", true));

        settings.findViewById(R.id.style_horizontal_rb).performClick();
        settings.finish();
        assertEquals(99, shadowOf(settings).getResultCode());
        // Robolectric does not deliver the result on its own, so onActivityResult is called with
        // the code the settings screen set. idle(600) then runs the delayed rebuild.
        main.onActivityResult(99, 99, null);
        idle(600);
        assertFalse(main.isVerticalStyle);
        LinearLayout panes = main.fragment.getView().findViewById(R.id.panes);
        assertEquals(LinearLayout.HORIZONTAL, panes.getOrientation());
    }

    @Test
    public void aStyleSetBackReturnsOkAndARunningDownloadShowsProgress() {
        set("DownloadingLanguage", true);
        SettingActivity settings = open();
        assertEquals(View.GONE, settings.downloadBtn.getVisibility());
        assertEquals(View.VISIBLE, settings.downloadProgressBar.getVisibility());
        settings.findViewById(R.id.style_horizontal_rb).performClick();
        settings.findViewById(R.id.style_vertical_rb).performClick();
        settings.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
