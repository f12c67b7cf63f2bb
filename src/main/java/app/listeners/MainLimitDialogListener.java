/*
 * Implements LimitDialog's listener with no methods of its own; it only carries MainActivity for
 * the dialog to use.
 */
package app.listeners;

import app.ui.dialog.LimitDialog;

import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * Carries MainActivity into LimitDialog's buttons.
 */
public final class MainLimitDialogListener implements LimitDialog.LimitDialogListener {
    public final MainActivity activity;

    public MainLimitDialogListener(MainActivity activity) {
        this.activity = activity;
    }
}
