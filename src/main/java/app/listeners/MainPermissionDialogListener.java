package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * Opens a second permission dialog built from perm_title and perm_msg.
 */
public final class MainPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainPermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        b.b.c.j.a_2 builder = new b.b.c.j.a_2(activity);
        builder.a.d = activity.getString(R.string.perm_title);
        AlertController.b_2 params = builder.a;
        params.f = activity.getString(R.string.perm_msg);
        params.m = false;
        // perm_ok goes to the shared PermissionOkListener, perm_cancel to MainDialogListener,
        // which requests overlay permission.
        builder.c(activity.getString(R.string.perm_ok), PermissionOkListener.INSTANCE);
        builder.b(activity.getString(R.string.perm_cancel), new MainDialogListener(activity));
        builder.a().show();
    }
}
