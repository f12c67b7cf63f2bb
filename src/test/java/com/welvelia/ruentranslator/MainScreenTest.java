/*
 * Checks the main translation screen. Typed text is answered by the web service, by the translate
 * API when HelpType is 1, or by the downloaded model when the server is stopped and ModelDownload
 * is set. The history type saved for each input ("0", "1" or "2") shows which path answered.
 * Further tests cover saved dictionary entries, empty input, the interstitial schedule, swap,
 * switching the pane style, extras passed in by the bubble, and the exit confirmation on back.
 * Each test begins from TestSupport.freshApp.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.historyType;
import static com.welvelia.ruentranslator.TestSupport.saveHistory;
import static com.welvelia.ruentranslator.TestSupport.idle;
import static com.welvelia.ruentranslator.TestSupport.set;
import static com.welvelia.ruentranslator.TestSupport.startMain;
import static com.welvelia.ruentranslator.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /**
     * Several tests stop TranslationServer, and JUnit runs tests in no fixed order, so it is
     * restarted after every test to keep it running for the next.
     */
    @After
    public void tearDown() {
        TranslationServer.start(8765);
    }

    /**
     * Returns right after the click, before any translation finishes, so callers must wait with
     * until before reading the result.
     */
    private static MainActivity translate(String text) {
        MainActivity activity = startMain();
        activity.fragment.editText.setText(text);
        activity.findViewById(R.id.translate_button).performClick();
        return activity;
    }

    private static String result(MainActivity activity) {
        return activity.fragment.textView.getText().toString();
    }

    /**
     * The googleImg view is visible for a web-service result; the model test checks that it is
     * GONE instead.
     */
    @Test
    public void typedTextIsTranslatedByTheWebServiceAndSaved() {
        MainActivity activity = translate("hello");
        until(() -> "0".equals(historyType("hello")));
        assertEquals("хелло", result(activity));
        assertEquals(View.VISIBLE, activity.fragment.googleImg.getVisibility());
    }

    /**
     * With HelpType 1 both directions go through the same path: the swapped result "ворлд" is
     * translated back and saved with type "1" as well.
     */
    @Test
    public void helpTypeOneAsksTheTranslateApi() {
        PreferenceHelper.putLong(app, "HelpType", 1L);
        MainActivity activity = translate("world");
        until(() -> "1".equals(historyType("world")));
        assertEquals("ворлд", result(activity));
        activity.findViewById(R.id.swap_layout).performClick();
        activity.findViewById(R.id.translate_button).performClick();
        until(() -> "1".equals(historyType("ворлд")));
        assertEquals("vorld", result(activity));
    }

    /**
     * With the server stopped and ModelDownload set, the default HelpType and HelpType 1 both fall
     * back to the model, which saves type "2" and hides googleImg.
     */
    @Test
    public void failedWebServicesFallToTheDownloadedModel() {
        TranslationServer.stop();
        set("ModelDownload", true);
        MainActivity activity = translate("hello");
        until(() -> "2".equals(historyType("hello")));
        assertEquals("хелло", result(activity));
        assertEquals(View.GONE, activity.fragment.googleImg.getVisibility());

        PreferenceHelper.putLong(app, "HelpType", 1L);
        activity.fragment.editText.setText("world");
        activity.findViewById(R.id.translate_button).performClick();
        until(() -> "2".equals(historyType("world")));
    }

    /**
     * With neither the server nor the model, the first_open toast shows, the progress bar ends
     * hidden and nothing is saved, so historyType returns null.
     */
    @Test
    public void withoutServiceOrModelTheFirstOpenToastShows() {
        TranslationServer.stop();
        MainActivity activity = translate("hello");
        until(() -> app.getString(R.string.first_open).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.fragment.progressBar.getVisibility());
        assertNull(historyType("hello"));
    }

    /**
     * The saved value holds two entries separated by a blank line plus a "###dict" suffix. With
     * the server stopped it must come from history, and it is shown as a two-item list while the
     * plain text view goes invisible.
     */
    @Test
    public void aSavedTranslationIsUsedAndADictionaryShowsAsAList() {
        saveHistory("cat", "кошка\n\nкот\n###dict");
        TranslationServer.stop();
        MainActivity activity = translate("cat");
        until(() -> activity.fragment.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.fragment.textView.getVisibility());
    }

    /**
     * An empty input returns before any work: resumeCount stays at 0 and the progress bar is never
     * shown.
     */
    @Test
    public void emptyInputDoesNothing() {
        MainActivity activity = translate("");
        assertEquals(0, activity.resumeCount);
        assertEquals(View.GONE, activity.fragment.progressBar.getVisibility());
    }

    /**
     * resumeCount 3 with mLastAdsTime 0 puts this click on the interstitial schedule. Afterwards
     * adIntervalFactor is 2 and the translation still completes.
     */
    @Test
    public void theInterstitialIsShownOnScheduleAndTheTranslationGoesOnAfterIt() {
        MainActivity activity = startMain();
        activity.resumeCount = 3;
        activity.mLastAdsTime = 0;
        activity.fragment.editText.setText("hello");
        activity.findViewById(R.id.translate_button).performClick();
        assertEquals(2, activity.adIntervalFactor);
        until(() -> "хелло".equals(result(activity)));
    }

    /**
     * Swap flips "TypeTranslate" from its default true to false, relabels the source language as
     * Russian, moves the result into the input and clears the output.
     */
    @Test
    public void swapFlipsTheDirectionAndMovesTheResultIntoTheInput() {
        MainActivity activity = translate("hello");
        until(() -> "хелло".equals(result(activity)));
        activity.findViewById(R.id.swap_layout).performClick();
        assertTrue(!PreferenceHelper.getBoolean(app, "TypeTranslate", true));
        assertEquals("Russian", activity.textView1.getText().toString());
        assertEquals("хелло", activity.fragment.editText.getText().toString());
        assertEquals("", result(activity));
    }

    /**
     * Clicking style_image turns isVerticalStyle off. idle(600) lets the delayed rebuild run,
     * after which the panes are horizontal and both texts set beforehand are kept.
     */
    @Test
    public void styleSwitchRebuildsThePanesAndKeepsTheText() {
        MainActivity activity = startMain();
        activity.fragment.setInputText("hello");
        activity.fragment.setTranslatedText("хелло");
        activity.findViewById(R.id.style_image).performClick();
        idle(600);
        assertTrue(!activity.isVerticalStyle);
        LinearLayout panes = activity.fragment.getView().findViewById(R.id.panes);
        assertEquals(LinearLayout.HORIZONTAL, panes.getOrientation());
        assertEquals("hello", activity.fragment.editText.getText().toString());
        assertEquals("хелло", result(activity));
    }

    /**
     * The "edit" and "text" extras fill the input and output, but only after the delayed work that
     * idle(600) runs.
     */
    @Test
    public void extrasFromTheBubbleAreShown() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("edit", "hello").putExtra("text", "хелло");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(600);
        assertEquals("hello", activity.fragment.editText.getText().toString());
        assertEquals("хелло", result(activity));
    }

    /**
     * Back opens a confirmation dialog rather than finishing, and only its positive button
     * finishes the activity.
     */
    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = startMain();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
