package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import c.c.b.b.n.f_2;
import com.welvelia.ruentranslator.activity.SplashActivity;

/**
 * On failure logs, clears "DownloadingLanguage" and continues; "ModelDownload" is left unchanged.
 */
public final class SplashDownloadFailureListener implements f_2 {
    public final SplashActivity activity;

    public SplashDownloadFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(@NonNull Exception e) {
        SplashActivity activity = this.activity;
        Log.e("ss2", "onFailure");

        b.y.a_2.J(activity, "DownloadingLanguage", false);
        activity.dataReady = true;
        activity.openMainIfReady();
    }
}
