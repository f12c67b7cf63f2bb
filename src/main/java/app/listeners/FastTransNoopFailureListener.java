package app.listeners;

import androidx.annotation.NonNull;

import c.c.b.b.n.f_2;

/**
 * Shared handler that ignores the exception; one instance serves all.
 */
public final class FastTransNoopFailureListener implements f_2 {
    public static final FastTransNoopFailureListener INSTANCE = new FastTransNoopFailureListener();

    @Override
    public void e(@NonNull Exception e) {
        // do nothing
    }
}
