/*
 * Handles the yes button of ConfirmDialog. It closes the dialog, then either starts a language
 * model download or, with no network, shows an alert explaining the error. On the download path,
 * and when the alert itself fails, it sets the splash activity's dataReady flag and calls
 * openMainIfReady. In the download case this happens without waiting for the download to finish.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.DownloadSuccessListener;
import app.listeners.FastTransNoopFailureListener;
import app.listeners.SplashDownloadDialogListener;
import app.listeners.SplashDownloadHolder;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.SplashActivity;
import com.google.mlkit.common.model.DownloadConditions;

public final class DownloadConfirmListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DownloadConfirmListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ConfirmDialog.ConfirmDialogListener listener = dialog.listener;
        if (listener != null) {
            // The listener must be a SplashDownloadHolder, which supplies the activity, the model
            // manager and the remote model used below.
            SplashDownloadHolder holder = (SplashDownloadHolder) listener;
            if (!PreferenceHelper.isNetworkAvailable(holder.activity)) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
                    String message = holder.activity.getString(R.string.download_model_error);
                    builder.setMessage(message);
                    // The alert's OK button hands the holder to SplashDownloadDialogListener,
                    // which takes over from here.
                    builder.setPositiveButton(holder.activity.getString(R.string.dialog_ok), new SplashDownloadDialogListener(holder));
                    builder.create().show();
                } catch (Exception e) {
                    // If the alert cannot be shown, the download flag is cleared and the splash
                    // continues the same way DownloadDeclineListener does.
                    PreferenceHelper.putBoolean(holder.activity, "DownloadingLanguage", false);
                    SplashActivity activity = holder.activity;
                    activity.dataReady = true;
                    activity.openMainIfReady();
                    e.printStackTrace();
                }
            } else {
                // The flag is set before the download starts, so it is already true while the
                // download runs.
                PreferenceHelper.putBoolean(holder.activity, "DownloadingLanguage", true);
                // Default conditions put no extra requirements on when the download may run.
                DownloadConditions conditions = new DownloadConditions.Builder().build();
                holder.modelManager.download(holder.remoteModel, conditions)
                        .addOnSuccessListener(new DownloadSuccessListener(holder))
                        .addOnFailureListener(FastTransNoopFailureListener.INSTANCE);
                // The download runs asynchronously, so the splash is told to continue as soon as
                // it starts, not when it succeeds.
                SplashActivity activity = holder.activity;
                activity.dataReady = true;
                activity.openMainIfReady();
            }
        }
    }
}
