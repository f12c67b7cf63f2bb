/*
 * Holds the input and result texts captured before the fragment was replaced, and writes them into
 * the current fragment when run.
 */
package app.listeners;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.fragment.MainFragment;

/**
 * Puts the texts carried over a layout-style change into the new MainFragment.
 */
public final class RestoreTextRunnable implements Runnable {
    public final MainActivity activity;
    public final String input;
    public final String result;

    public RestoreTextRunnable(MainActivity activity, String input, String result) {
        this.activity = activity;
        this.input = input;
        this.result = result;
    }

    @Override
    public void run() {
        MainFragment fragment = activity.fragment;
        // Skipped when the fragment or its input field is not ready; unlike DelayedStartRunnable,
        // null or empty texts are passed through as they are.
        if (fragment != null && fragment.editText != null) {
            fragment.setInputText(input);
            fragment.setTranslatedText(result);
        }
    }
}
