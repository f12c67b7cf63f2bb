/*
 * Tests call freshApp first, which resets the DatabaseManager singleton and starts the server on
 * the port that StartApp also uses, and then call startMain to get a resumed MainActivity. until
 * alternates virtual looper time with real sleeps and checks a condition between rounds.
 * historyType and saveHistory go straight to the History table through the singleton's helper,
 * without using the app's own code.
 */
package com.welvelia.ruentranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.ui.dialog.DatabaseManager;
import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.TranslationServer;

/** Shared steps of the tests: a fresh app state, the main screen, waiting for background work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Each test has a new app: the database singleton must follow it; the web server runs. */
    public static Context freshApp() {
        DatabaseManager.instance = null;
        TranslationServer.start(8765);
        return RuntimeEnvironment.getApplication();
    }

    public static MainActivity startMain() {
        // idle(600) runs the work the activity posted during setup, 600 ms of looper time, before
        // a test touches the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        return activity;
    }

    /** Runs the main looper for millis of its clock. */
    public static void idle(long millis) {
        // Only the virtual clock moves here and no real time passes, so work on other threads is
        // not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background tasks and the web server answer until condition holds. */
    public static void until(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs no idling.
        // There are at most 200 rounds of 50 ms looper time plus a 20 ms real sleep, about 10 s of
        // app time and at least 4 s of wall time. After that, the assert fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt turns into an AssertionError, so the test fails instead of going
                // on.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The TransType of the History row of original, or null. */
    public static String historyType(String original) {
        // Without ORDER BY, several rows for the same original give an unspecified one of them.
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).helper.getReadableDatabase()
                .rawQuery("SELECT TransType FROM History WHERE Original = ?", new String[]{original})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** A History row of an English original as the app saves a web result ("0"). */
    public static void saveHistory(String original, String translated) {
        ContentValues row = new ContentValues();
        row.put("Original", original);
        row.put("Translated", translated);
        row.put("Type", "en");
        row.put("TransType", "0");
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).helper.getWritableDatabase().insert("History", null, row);
    }

    public static void set(String key, boolean value) {
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), key, value);
    }
}
