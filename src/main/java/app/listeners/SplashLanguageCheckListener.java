/*
 * Decides from the downloaded translation models whether the splash screen can move on at once or
 * must first ask about downloading the "ru" model. If the model is present, the flags are recorded
 * and readiness is signalled. If it is missing, a first-open notice is shown along with a
 * confirmation dialog that receives what it needs to start the download.
 */
package app.listeners;

import android.view.View;

import app.ui.dialog.ConfirmDialog;
import app.util.PreferenceHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.welvelia.ruentranslator.activity.SplashActivity;

import java.util.Set;

public final class SplashLanguageCheckListener implements OnSuccessListener<Set<TranslateRemoteModel>> {
    public final SplashActivity activity;
    public final RemoteModelManager modelManager;

    public SplashLanguageCheckListener(SplashActivity activity, RemoteModelManager modelManager) {
        this.activity = activity;
        this.modelManager = modelManager;
    }

    @Override
    public void onSuccess(Set<TranslateRemoteModel> downloadedLang) {
        try {
            // A new model is looked up, so the match depends on model equality.
            TranslateRemoteModel ruLanguage = new TranslateRemoteModel.Builder("ru").build();

            // Both flags are written before readiness is signalled, so the model is recorded as
            // present and not downloading.
            if (downloadedLang.contains(ruLanguage)) {
                PreferenceHelper.putBoolean(activity, "DownloadingLanguage", false);
                PreferenceHelper.putBoolean(activity, "ModelDownload", true);

                activity.dataReady = true;
                activity.openMainIfReady();
            } else {
                activity.firstOpenTV.setVisibility(View.VISIBLE);

                // The holder carries activity, modelManager and ruLanguage into the dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, new SplashDownloadHolder(activity, modelManager, ruLanguage));
                confirmDialog.show();
            }
        } catch (Exception ex) {
            // Any exception takes the same exit as a skipped download, so the splash screen does
            // not wait on a dialog that never appeared.
            PreferenceHelper.putBoolean(activity, "DownloadingLanguage", false);
            activity.dataReady = true;
            activity.openMainIfReady();
            ex.printStackTrace();
        }
    }
}
