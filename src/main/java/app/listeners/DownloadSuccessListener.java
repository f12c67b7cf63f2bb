/*
 * Reacts to a finished model download by announcing it through an in-process local broadcast, then
 * recording in preferences that the model is present and no download is running.
 */
package app.listeners;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;

import app.util.PreferenceHelper;

public final class DownloadSuccessListener implements OnSuccessListener<Void> {
    public final SplashDownloadHolder holder;

    public DownloadSuccessListener(SplashDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Void result) {
        // If sending the broadcast throws, both preference writes are skipped and the error is
        // only logged.
        try {
            LocalBroadcastManager.getInstance(holder.activity).sendBroadcast(new Intent("download_success"));
            PreferenceHelper.putBoolean(holder.activity, "ModelDownload", true);
            PreferenceHelper.putBoolean(holder.activity, "DownloadingLanguage", false);

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
