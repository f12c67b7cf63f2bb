/*
 * Turns a click on one dialog into a follow-up dialog that explains a permission and offers two
 * choices.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.MainActivity;

public final class MainPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainPermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.perm_title));
        builder.setMessage(activity.getString(R.string.perm_msg));
        // Not cancelable, so back or a touch outside cannot dismiss it; the user has to pick one
        // of the two buttons.
        builder.setCancelable(false);
        // perm_ok goes to the shared MainDialogNoopListener, perm_cancel to
        // MainOverlayPermissionListener, which requests overlay permission.
        builder.setPositiveButton(activity.getString(R.string.perm_ok), MainDialogNoopListener.INSTANCE);
        // A fresh listener bound to this activity is built on every click, while the other button
        // reuses the shared instance.
        builder.setNegativeButton(activity.getString(R.string.perm_cancel), new MainOverlayPermissionListener(activity));
        builder.create().show();
    }
}
