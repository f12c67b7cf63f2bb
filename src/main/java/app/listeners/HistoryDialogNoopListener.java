/*
 * Shared dialog button handler that takes no action beyond the dialog's own behaviour on a click.
 */
package app.listeners;

import android.content.DialogInterface;

public final class HistoryDialogNoopListener implements DialogInterface.OnClickListener {
    public static final HistoryDialogNoopListener INSTANCE = new HistoryDialogNoopListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
