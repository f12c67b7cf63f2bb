package app.listeners;

import android.view.View;

import c.c.b.b.n.g_2;
import c.c.f.b.b.b_2;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.SettingActivity;

import java.util.Set;

/**
 * Shows whether "ru" is in the received language set and sets the download controls to match.
 */
public final class SettingLanguageListener implements g_2<Set<b_2>> {
    public final SettingActivity activity;

    public SettingLanguageListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Set<b_2> languages) {
        SettingActivity activity = this.activity;
        try {
            // A new b_2 is looked up, so the match depends on b_2 equality, not identity.
            if(languages.contains(new b_2("ru"))) {
                activity.supportedTV.setText(activity.getString(R.string.supported));
                activity.supportedTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support,0,0,0);
                activity.downloadLayout.setVisibility(View.GONE);
            }
            else {
                activity.supportedTV.setText(activity.getString(R.string.not_supported));
                activity.supportedTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_support,0,0,0);
                // With "DownloadingLanguage" set, progress shows instead of the button; both
                // branches set the same four views in opposite ways.
                if(b.y.a_2.z(activity, "DownloadingLanguage", false)) {
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.downloadBtn.setVisibility(View.GONE);
                    activity.downloadProgressBar.setVisibility(View.VISIBLE);
                    activity.downloadingTV.setVisibility(View.VISIBLE);
                }
                else {
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.downloadBtn.setVisibility(View.VISIBLE);
                    activity.downloadProgressBar.setVisibility(View.GONE);
                    activity.downloadingTV.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex) {
            // Views may be left partly updated.
            ex.printStackTrace();
        }
    }
}
