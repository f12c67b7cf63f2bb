/*
 * Runnable form of the splash screen's download exit: clears the downloading flag and marks data
 * ready before trying to open the main screen.
 */
package app.listeners;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.SplashActivity;

public final class SplashDownloadRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDownloadRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceHelper.putBoolean(activity, "DownloadingLanguage", false);
        activity.dataReady = true;
        activity.openMainIfReady();
    }
}
