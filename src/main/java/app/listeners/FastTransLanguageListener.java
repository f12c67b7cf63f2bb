/*
 * Uses an identified language code to choose the translation direction, then submits the stored
 * text.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelia.ruentranslator.activity.FastTransActivity;

public final class FastTransLanguageListener implements OnSuccessListener<String> {
    public final FastTransActivity activity;
    public final CharSequence text;

    public FastTransLanguageListener(FastTransActivity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSuccess(String language) {
        if (activity.sendButton != null) {
            // Only the exact code "ru" swaps; "en" or any other code goes straight to send. The
            // swap click must come before the send click.
            if (language.equals("ru")) {
                activity.swapButton.performClick();
            }

            activity.setInputText(text.toString ());
            activity.sendButton.performClick();
        }
    }
}
