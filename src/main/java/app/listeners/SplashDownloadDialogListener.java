/*
 * Dialog button handler on the splash screen that skips the model download: it clears the
 * downloading flag, marks data ready and lets the activity move on.
 */
package app.listeners;

import app.util.PreferenceHelper;

import android.content.DialogInterface;

public final class SplashDownloadDialogListener implements DialogInterface.OnClickListener{
    public final SplashDownloadHolder holder;

    public SplashDownloadDialogListener(SplashDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PreferenceHelper.putBoolean(holder.activity, "DownloadingLanguage", false);
        // dataReady is set before openMainIfReady so that the call sees it.
        holder.activity.dataReady = true;
        holder.activity.openMainIfReady();
    }
}
