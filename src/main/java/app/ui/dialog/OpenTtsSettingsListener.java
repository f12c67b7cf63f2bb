/*
 * Dialog button listener that asks PreferenceHelper to open the store page for the speech engine
 * package named below.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util.PreferenceHelper;

public final class OpenTtsSettingsListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OpenTtsSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PreferenceHelper.openPlayStore(this.context, "com.google.android.tts");
    }
}
