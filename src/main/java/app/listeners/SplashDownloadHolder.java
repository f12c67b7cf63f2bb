/*
 * Implements ConfirmDialog's listener with no methods of its own. It only bundles the splash
 * activity, the ML Kit model manager and the translation model that the download dialog acts on.
 */
package app.listeners;

import app.ui.dialog.ConfirmDialog;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.welvelia.ruentranslator.activity.SplashActivity;

/**
 * Carries the splash screen, the model manager and the Russian model into the download dialog.
 */
public final class SplashDownloadHolder implements ConfirmDialog.ConfirmDialogListener {
    public final SplashActivity activity;
    public final RemoteModelManager modelManager;
    public final TranslateRemoteModel remoteModel;

    public SplashDownloadHolder(SplashActivity activity, RemoteModelManager modelManager, TranslateRemoteModel remoteModel) {
        this.activity = activity;
        this.modelManager = modelManager;
        this.remoteModel = remoteModel;
    }
}
