package app.listeners;

import android.content.Intent;

import c.c.b.b.n.g_2;

/**
 * On download success sends "download_success", then sets "ModelDownload" and clears
 * "DownloadingLanguage".
 */
public final class DownloadSuccessListener implements g_2<Void> {
    public final SplashDownloadHolder holder;

    public DownloadSuccessListener(SplashDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void c(Void result) {
        SplashDownloadHolder holder = this.holder;
        try {
            // The intent goes out before either flag is written.
            b.s.a.a_2.a(holder.activity).c(new Intent("download_success"));
            b.y.a_2.J(holder.activity, "ModelDownload", true);
            b.y.a_2.J(holder.activity, "DownloadingLanguage", false);

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
