/*
 * Caches a number from remote configuration in preferences under "HelpType" once the configuration
 * task completes, so it can then be read from preferences.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelia.ruentranslator.activity.SplashActivity;

import app.util.PreferenceHelper;

/**
 * Writes "HelpType" from "ruen_help_type" when task.isSuccessful() holds, otherwise 0L.
 */
public final class SplashHelpTypeListener implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;

    public SplashHelpTypeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        try {
            // A failed task still writes the key, as 0; an exception during either write is only
            // logged.
            if(task.isSuccessful()) {
                PreferenceHelper.putLong(activity, "HelpType", activity.remoteConfig.getLong("ruen_help_type"));
            }
            else
                PreferenceHelper.putLong(activity, "HelpType", 0L);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
