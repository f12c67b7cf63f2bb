/*
 * Copies text extras from the launching intent into MainFragment once the fragment and its input
 * field exist.
 */
package app.listeners;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.fragment.MainFragment;

/**
 * Puts the "edit" and "text" extras the app was opened with (from the bubble's full-screen
 * button) into the main screen.
 */
public final class DelayedStartRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainFragment fragment = activity.fragment;
        String edit = activity.getIntent().getStringExtra("edit");
        String text = activity.getIntent().getStringExtra("text");
        // Nothing happens when the fragment or its edit text is not ready yet; a missing or empty
        // extra leaves the matching field untouched.
        if (fragment != null && fragment.editText != null) {
            if (edit != null && !edit.isEmpty()) {
                fragment.setInputText(edit);
            }
            if (text != null && !text.isEmpty()) {
                fragment.setTranslatedText(text);
            }
        }
    }
}
