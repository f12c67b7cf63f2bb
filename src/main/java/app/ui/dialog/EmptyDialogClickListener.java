/*
 * A shared, stateless dialog click listener whose onClick does nothing; callers reuse the static
 * instance.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
