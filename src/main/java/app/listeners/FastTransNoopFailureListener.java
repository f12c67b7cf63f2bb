/*
 * Shared failure callback that discards the exception, for tasks whose failure needs no handling.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class FastTransNoopFailureListener implements OnFailureListener {
    public static final FastTransNoopFailureListener INSTANCE = new FastTransNoopFailureListener();

    @Override
    public void onFailure(@NonNull Exception e) {
        // do nothing
    }
}
