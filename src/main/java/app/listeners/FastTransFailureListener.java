/*
 * Fallback for a failed language check: the stored text is sent unchanged through the activity's
 * normal send path.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.welvelia.ruentranslator.activity.FastTransActivity;

public final class FastTransFailureListener implements OnFailureListener {
    public final FastTransActivity activity;
    public final CharSequence text;

    public FastTransFailureListener(FastTransActivity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // No swap click happens here, unlike the success path, so the current direction is kept.
        if (activity.sendButton != null) {
            activity.setInputText(text.toString());
            activity.sendButton.performClick();
        }
    }
}
