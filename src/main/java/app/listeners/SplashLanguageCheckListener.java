package app.listeners;

import android.view.View;

import app.ui.dialog.ConfirmDialog;
import c.c.b.b.n.g_2;
import c.c.f.a.c.d_2;
import c.c.f.b.b.b_2;
import com.welvelia.ruentranslator.activity.SplashActivity;

import java.util.Set;

/**
 * At splash, continues when "ru" is among the downloaded languages, else shows the download
 * dialog.
 */
public final class SplashLanguageCheckListener implements g_2<Set<b_2>> {
    public final SplashActivity activity;
    public final d_2 languages;

    public SplashLanguageCheckListener(SplashActivity activity, d_2 languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public void c(Set<b_2> downloadedLang) {
        SplashActivity activity = this.activity;
        final d_2 languages = this.languages;
        try {
            // A new b_2 is looked up, so the match depends on b_2 equality.
            b_2 ruLanguage = new b_2("ru");

            if (downloadedLang.contains(ruLanguage)) {
                b.y.a_2.J(activity, "DownloadingLanguage", false);
                b.y.a_2.J(activity, "ModelDownload", true);

                activity.dataReady = true;
                activity.openMainIfReady();
            } else {
                activity.firstOpenTV.setVisibility(View.VISIBLE);

                // The holder carries activity, languages and ruLanguage into the dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, new SplashDownloadHolder(activity, languages, ruLanguage));
                confirmDialog.show();
            }
        } catch (Exception ex) {
            // Any error takes the same continue path as the found branch, without setting
            // "ModelDownload".
            b.y.a_2.J(activity, "DownloadingLanguage", false);
            activity.dataReady = true;
            activity.openMainIfReady();
            ex.printStackTrace();
        }
    }
}
