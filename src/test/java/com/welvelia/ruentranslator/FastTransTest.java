/*
 * Robolectric tests for the text-selection translator screen, which is started with an
 * ACTION_PROCESS_TEXT intent carrying the selection. They check that the direction follows the
 * selection's script, the header labels, the shown result and the saved history type. They also
 * check that an empty selection leaves everything blank, that premium hides the banner, and that a
 * dictionary result becomes rows whose copy button fills the clipboard. Each test starts from
 * TestSupport.freshApp, and until waits on a condition.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.historyType;
import static com.welvelia.ruentranslator.TestSupport.saveHistory;
import static com.welvelia.ruentranslator.TestSupport.idle;
import static com.welvelia.ruentranslator.TestSupport.set;
import static com.welvelia.ruentranslator.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;


import com.welvelia.ruentranslator.activity.FastTransActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FastTransTest {
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    private static FastTransActivity open(String selection) {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, selection);
        FastTransActivity activity = Robolectric.buildActivity(FastTransActivity.class, intent).setup().get();
        // Lets the screen's queued start-up work run before the test inspects it.
        idle(0);
        return activity;
    }

    private static String shown(FastTransActivity activity) {
        return activity.textView.getText().toString();
    }

    @Test
    public void aRussianSelectionIsTranslatedToEnglishAndSaved() {
        FastTransActivity activity = open("привет");
        // Waits until the pair is saved in history with type "0" before checking the screen.
        until(() -> "0".equals(historyType("привет")));
        // Cyrillic input flips the direction to Russian-to-English.
        assertFalse(activity.fromEnglish);
        assertEquals("Russian", activity.textView1.getText().toString());
        assertEquals("English", activity.textView2.getText().toString());
        assertEquals("privet", shown(activity));
        // The placeholder view is hidden once a result is shown.
        assertEquals(View.GONE, activity.tempView.getVisibility());
    }

    @Test
    public void anEnglishSelectionKeepsTheDirectionAndAnEmptyOneDoesNothing() {
        FastTransActivity activity = open("good night");
        until(() -> "0".equals(historyType("good night")));
        assertTrue(activity.fromEnglish);
        assertEquals("English", activity.textView1.getText().toString());
        assertEquals("гоод нигхт", shown(activity));

        activity = open("");
        // Gives any work a half-second chance to run, so the blank checks below mean nothing was
        // started.
        idle(500);
        assertEquals("", activity.editText.getText().toString());
        assertEquals("", shown(activity));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void premiumHidesTheBanner() {
        set("IsPremium", true);
        FastTransActivity activity = open("");
        assertEquals(View.GONE, activity.adViewContainer.getVisibility());
        assertNull(activity.bannerAdView);
    }

    @Test
    public void aDictionaryRowIsCopiedToTheClipboard() {
        // A dictionary result whose marker makes it two rows, "кошка" and "кот". With it already
        // in history, opening "cat" shows this saved result.
        saveHistory("cat", "кошка\n\nкот\n###dict");
        FastTransActivity activity = open("cat");
        until(() -> activity.recyclerView.getChildCount() == 2);
        // In list mode the plain text view is kept INVISIBLE.
        assertEquals(View.INVISIBLE, activity.textView.getVisibility());
        // Row index 1 is "кот", the second line of the saved result.
        activity.recyclerView.getChildAt(1).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("кот", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }
}
