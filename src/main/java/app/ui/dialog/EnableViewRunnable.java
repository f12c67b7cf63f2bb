/*
 * Turns a given view back on for input by marking it both enabled and clickable when the runnable
 * runs.
 */
package app.ui.dialog;

import android.view.View;

public final class EnableViewRunnable implements Runnable {
    public final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
        view.setClickable(true);
    }
}
