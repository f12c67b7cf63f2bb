package app.listeners;

import androidx.annotation.NonNull;

import c.c.b.b.n.e_2;
import c.c.b.b.n.j;
import com.welvelia.ruentranslator.activity.SplashActivity;

/**
 * Writes "HelpType" from "ruen_help_type" when task.p() holds, otherwise 0L.
 */
public final class SplashHelpTypeListener implements e_2 {
    public final SplashActivity activity;

    public SplashHelpTypeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j task) {
        SplashActivity activity = this.activity;
        try {
            if(task.p()) {
                b.y.a_2.L(activity, "HelpType", activity.remoteConfig.a("ruen_help_type"));
            }
            else
                b.y.a_2.L(activity, "HelpType", 0L);
        }
        catch (Exception ex) {
            // After an exception "HelpType" may stay unwritten.
            ex.printStackTrace();
        }
    }
}
