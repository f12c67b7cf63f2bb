package app.listeners;

import c.c.b.b.n.g_2;
import com.welvelia.ruentranslator.activity.FastTransActivity;

/**
 * Shows the result, then reports done with tag "2"; errors are printed, not rethrown.
 */
public final class FastTransSuccessListener implements g_2<String> {
    public final FastTransActivity activity;

    public FastTransSuccessListener(FastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(String result) {
        FastTransActivity activity = this.activity;
        try {
            activity.showTranslation(result);
            activity.onTranslationDone("2");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
