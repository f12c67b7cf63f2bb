/*
 * Puts a finished translation on screen and then signals completion to the activity.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelia.ruentranslator.activity.FastTransActivity;

public final class FastTransSuccessListener implements OnSuccessListener<String> {
    public final FastTransActivity activity;

    public FastTransSuccessListener(FastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // If showing the result throws, onTranslationDone is skipped and the exception is only
            // logged.
            activity.showTranslation(result);
            activity.onTranslationDone("2");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
