/*
 * Dialog button listener that asks PreferenceHelper to open the store page for the package named
 * below, using the stored context.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util.PreferenceHelper;

public final class OpenSearchAppListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OpenSearchAppListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PreferenceHelper.openPlayStore(this.context, "com.google.android.googlequicksearchbox");
    }
}
