/*
 * A shared, stateless dialog click listener with an empty onClick, exposed as one reusable static
 * instance.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreDialogClickListener instance = new IgnoreDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
