/*
 * A shared, stateless dialog click listener with an empty onClick; its single static instance is
 * reused by callers.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
