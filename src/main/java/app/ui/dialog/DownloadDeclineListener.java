/*
 * Handles the no button of ConfirmDialog by closing it, storing DownloadingLanguage as false and
 * letting the splash activity continue.
 */
package app.ui.dialog;

import android.view.View;

import app.listeners.SplashDownloadHolder;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.SplashActivity;

public final class DownloadDeclineListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DownloadDeclineListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ConfirmDialog.ConfirmDialogListener listener = dialog.listener;
        if (listener != null) {
            SplashDownloadHolder holder = (SplashDownloadHolder) listener;
            // The listener must be a SplashDownloadHolder; with a null listener only the dismiss
            // happens.
            PreferenceHelper.putBoolean(holder.activity, "DownloadingLanguage", false);
            SplashActivity activity = holder.activity;
            activity.dataReady = true;
            activity.openMainIfReady();
        }
    }
}
