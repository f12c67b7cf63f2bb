/*
 * A shared, stateless dialog click listener whose onClick does nothing; its one static instance is
 * reused wherever it is passed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener instance = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
