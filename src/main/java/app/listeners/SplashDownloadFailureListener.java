/*
 * Lets the splash screen continue after a failed model download. It logs the failure, clears the
 * downloading flag and signals readiness, the same exit that a skipped download takes.
 */
package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.welvelia.ruentranslator.activity.SplashActivity;

import app.util.PreferenceHelper;

public final class SplashDownloadFailureListener implements OnFailureListener {
    public final SplashActivity activity;

    public SplashDownloadFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("ss2", "onFailure");

        PreferenceHelper.putBoolean(activity, "DownloadingLanguage", false);
        activity.dataReady = true;
        activity.openMainIfReady();
    }
}
