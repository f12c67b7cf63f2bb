/*
 * Runs the app's launch path as a single JUnit test that main can call directly. main hands its
 * arguments over through a system property, because JUnitCore builds the test instance itself.
 * start starts the local server and builds the splash screen from the launcher intent. It then
 * pumps the main looper, confirming any dialog that shows, until another activity is started. That
 * activity is built, optionally given text to translate, printed and drawn to a PNG.
 */
package com.welvelia.ruentranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelia.ruentranslator.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.TranslationServer;

/**
 * The start: Robolectric is the device. Launches SplashActivity as the launcher does, answers the
 * first-start download dialog, opens the activity it starts, prints what each shows and saves a
 * screenshot of the last one to target/start.png. An argument is typed into the main screen and
 * translated. Run: mvn -q test-compile exec:java [-Dexec.args="hello"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    public static void main(String[] args) {
        // Arguments are joined with spaces, so the two arguments good and morning become "good
        // morning". With no arguments the property is empty, and start types nothing.
        System.setProperty("start.text", args.length > 0 ? String.join(" ", args) : "");
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TranslationServer.start(8765);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(activity);
        Intent next = null;
        // The loop polls at most 100 times, each pass moving the looper 100 ms of virtual time, so
        // about 10 s of app time. If nothing has been started by then, next stays null and the
        // forName line fails with a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The latest dialog is still returned after it closes, so the isShowing check keeps a
            // dismissed one from being clicked again. A showing dialog must hold a
            // dialog_yes_button view, or the click throws.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(R.id.dialog_yes_button).performClick();
            }
            // Reading takes the intent off the shadow's queue, so the first non-null result ends
            // the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(type, next).setup().get();
        idle(activity, 1000);
        String text = System.getProperty("start.text", "");
        // Text is typed only when some was given and the screen has an edit_text view. Otherwise
        // the screen is printed as it opened.
        if (!text.isEmpty() && activity.findViewById(R.id.edit_text) != null) {
            ((TextView) activity.findViewById(R.id.edit_text)).setText(text);
            activity.findViewById(R.id.translate_button).performClick();
            idle(activity, 3000);
        }
        print(activity);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The qualifiers give 411×891 dp at
        // xhdpi, which is twice that in pixels, about 822×1782. A view not yet laid out has width
        // 0, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if no target
        // directory exists there.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Runs the main looper, letting background tasks and the web server answer in between. */
    private static void idle(Activity activity, long millis) throws InterruptedException {
        // Rounds run in whole 100 ms steps, so a partial step still runs in full. For example, 250
        // gives rounds at 0, 100 and 200, which is 300 ms in all.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor moves only the virtual clock. The real sleep is what lets threads outside
            // the looper make progress between rounds.
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Shown: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks the view tree depth first, parent before children. It collects every shown TextView
     * that has text, which includes buttons and edit fields because they extend TextView. For
     * example, a title "Hi" followed by a button "Go" gives "[Hi] [Go] ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
