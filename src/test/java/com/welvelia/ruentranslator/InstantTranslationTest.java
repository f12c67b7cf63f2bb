/*
 * Drives the instant-translation feature under Robolectric. The drawer header entry and switch in
 * MainActivity start or stop BubblesService, whose floating bubble opens a TaskDialog that
 * translates, copies, speaks, swaps and shares text. Every test starts from TestSupport.freshApp
 * with overlay drawing allowed, so the permission dialog appears only in the test that turns it
 * off again. Helpers build the service straight from an intent, fake ActivityManager's list of
 * running services, read the free-use counter from preferences and feed in touch gestures.
 * Translations finish asynchronously, so results are awaited with until instead of asserted at
 * once.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.historyType;
import static com.welvelia.ruentranslator.TestSupport.idle;
import static com.welvelia.ruentranslator.TestSupport.startMain;
import static com.welvelia.ruentranslator.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.dialog.LimitDialog;
import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.bubble.BubblesService;
import com.welvelia.ruentranslator.util.TaskDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InstantTranslationTest {
    private Application app;
    /**
     * Filled by start from header 0 of the navigation view; both stay null in tests that build
     * only the service.
     */
    private View entry;
    private SwitchCompat toggle;

    /**
     * Overlays are allowed by default so that clicking the entry starts the service; with false
     * the entry shows the permission dialog instead, as the last test checks.
     */
    @Before
    public void setUp() {
        app = (Application) TestSupport.freshApp();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MainActivity start() {
        MainActivity main = startMain();
        entry = main.navigationView.getHeaderView(0).findViewById(R.id.nav_instant_translation);
        toggle = main.navigationView.getHeaderView(0).findViewById(R.id.switch_translate);
        return main;
    }

    /**
     * Creates the service and delivers one start command with start id 1. A null intent gives a
     * plain start, while an intent with action STOP_SERVICE makes the service stop itself. idle(0)
     * runs the posted main-looper work, so the bubble and trash views are attached before the
     * caller asserts on them.
     */
    private static BubblesService service(Intent intent) {
        BubblesService service = Robolectric.buildService(BubblesService.class, intent).create().startCommand(0, 1).get();
        idle(0);
        return service;
    }

    /**
     * Clicks the bubble to open the TaskDialog, types "hello", sends it and waits until the result
     * view shows the expected text, then returns the dialog so callers can press its other
     * buttons.
     */
    private static TaskDialog translated(BubblesService service) {
        service.bubbleLayout.performClick();
        TaskDialog dialog = (TaskDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText("hello");
        dialog.sendButton.performClick();
        until(() -> "хелло".equals(dialog.textView.getText().toString()));
        return dialog;
    }

    /**
     * Replaces the running-services list; with true it holds only BubblesService, which the entry
     * click treats as a live bubble and answers with a STOP_SERVICE start instead of a new one.
     */
    private void setRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, BubblesService.class);
        shadowOf(app.getSystemService(ActivityManager.class))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    private int uses() {
        // The default of 2 matches a fresh app, which begins with two free uses; the limit test
        // counts them down 2 → 1 → 0.
        return PreferenceHelper.getInt(app, "FreeTimeUses", 2);
    }

    /**
     * Sends down at (0,0), a move to (40,40), a move to (dx,dy) and up at (dx,dy), idling 100 ms
     * after each so the service's timed handlers run. Because the first move always lands at
     * (40,40), drag(…, 40, 40) makes a short gesture that ends where its movement began.
     */
    private static void drag(View bubble, int dx, int dy) {
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0, 0}, {MotionEvent.ACTION_MOVE, 40, 40},
                {MotionEvent.ACTION_MOVE, dx, dy}, {MotionEvent.ACTION_UP, dx, dy}}) {
            bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
            idle(100);
        }
    }

    /**
     * Reads the standard android.R.id.message view that alert-style dialogs use for their text.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * One entry click starts BubblesService and checks the switch. The service then attaches both
     * overlays and posts a foreground notification, and a translation made through its dialog is
     * saved to history with type "0".
     */
    @Test
    public void theSwitchStartsTheBubbleWhoseDialogTranslates() {
        start();
        entry.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BubblesService.class.getName(), started.getComponent().getClassName());
        assertTrue(toggle.isChecked());
        BubblesService service = service(started);
        assertTrue(service.bubbleLayout.isAttachedToWindow());
        assertTrue(service.trashView.isAttachedToWindow());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        translated(service);
        until(() -> "0".equals(historyType("hello")));
    }

    @Test
    public void theDialogCopiesSpeaksSwapsAndShares() {
        // The service is built from a null intent, so this test needs no MainActivity.
        TaskDialog dialog = translated(service(null));
        dialog.copyButton2.performClick();
        assertEquals("хелло", app.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Only Locale.US is added as available, so the first speaker can read the English input
        // while the second speaker hits the not-supported branch.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        dialog.volumeButton1.performClick();
        shadowOf(dialog.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", shadowOf(dialog.textToSpeech).getLastSpokenText());
        dialog.volumeButton2.performClick();
        shadowOf(dialog.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(app.getString(R.string.tts_not_supported), message(ShadowDialog.getLatestDialog()));
        // The next two calls share the same TextToSpeech shadow; the init result alone picks
        // between the unsupported-language message and the tts_error message.
        dialog.volumeButton2.performClick();
        shadowOf(dialog.textToSpeech).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(app.getString(R.string.tts_error), message(ShadowDialog.getLatestDialog()));

        // Swap moves the result into the input and clears the output, so the following send
        // translates "хелло" in the other direction.
        dialog.swapButton.performClick();
        assertEquals("хелло", dialog.editText.getText().toString());
        assertEquals("", dialog.textView.getText().toString());
        // HelpType is set just before the send, so the reverse translation takes the path selected
        // by value 1.
        PreferenceHelper.putLong(app, "HelpType", 1L);
        dialog.sendButton.performClick();
        until(() -> "khello".equals(dialog.textView.getText().toString()));
        dialog.shareButton.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("khello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Each entry click spends one free use while uses remain. At zero the LimitDialog shows and
     * nothing starts. A bubble that is already running is stopped, and the switch unchecked, even
     * with no uses left. A premium MainActivity starts the service without spending a use.
     */
    @Test
    public void freeUsesAreSpentThenLimitedAndARunningBubbleStops() {
        MainActivity main = start();
        entry.performClick();
        assertEquals(1, uses());
        entry.performClick();
        assertEquals(0, uses());
        // Drops the two starts made by the earlier clicks, so the assertNull below sees only what
        // the third click did.
        shadowOf(app).clearStartedServices();
        entry.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LimitDialog);
        assertNull(shadowOf(app).getNextStartedService());

        setRunning(true);
        entry.performClick();
        assertEquals("STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());
        assertFalse(toggle.isChecked());

        setRunning(false);
        main.isPremium = true;
        entry.performClick();
        assertNotNull(shadowOf(app).getNextStartedService());
        assertEquals(0, uses());
        assertTrue(toggle.isChecked());
    }

    /**
     * A STOP_SERVICE start makes the service stop itself and unchecks a switch that was on. A
     * short drag leaves params.x at 0 and keeps the service alive, while dropping the bubble on
     * the trash view's inner child stops it. onDestroy then detaches both overlays.
     */
    @Test
    public void stopTrashAndDestroyEndTheBubble() {
        start();
        toggle.setChecked(true);
        assertTrue(shadowOf(service(new Intent("STOP_SERVICE"))).isStoppedBySelf());
        assertFalse(toggle.isChecked());

        BubblesService service = service(null);
        WindowManager.LayoutParams params = service.bubbleLayout.getViewParams();
        drag(service.bubbleLayout, 40, 40);
        assertEquals(0, params.x);
        assertFalse(shadowOf(service).isStoppedBySelf());
        int[] at = new int[2];
        ((ViewGroup) service.trashView.getChildAt(0)).getChildAt(0).getLocationOnScreen(at);
        // The offset is taken from the bubble's current params, so the final pointer lands on the
        // trash child's on-screen location.
        drag(service.bubbleLayout, at[0] - params.x, at[1] - params.y);
        assertTrue(shadowOf(service).isStoppedBySelf());

        service.onDestroy();
        idle(0);
        assertFalse(service.bubbleLayout.isAttachedToWindow());
        assertFalse(service.trashView.isAttachedToWindow());
    }

    /**
     * Without the overlay permission the entry shows perm_msg, and its negative button opens the
     * overlay settings screen for a result. A service started anyway stops itself before creating
     * bubbleLayout, which stays null.
     */
    @Test
    public void withoutTheOverlayPermissionTheDialogLeadsToSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = start();
        entry.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.perm_msg), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        BubblesService service = service(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.bubbleLayout);
    }
}
