/*
 * Updates the settings screen from the set of downloaded translation models. If the "ru" model is
 * present, it shows a supported label and hides the download area. Otherwise it shows a
 * not-supported label and either a running-download state or a download button, chosen by the
 * stored DownloadingLanguage flag.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import app.util.PreferenceHelper;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.SettingActivity;

import java.util.Set;

public final class SettingLanguageListener implements OnSuccessListener<Set<TranslateRemoteModel>> {
    public final SettingActivity activity;

    public SettingLanguageListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Set<TranslateRemoteModel> languages) {
        try {
            // A new model is looked up, so the match depends on model equality, not identity.
            if(languages.contains(new TranslateRemoteModel.Builder("ru").build())) {
                activity.supportedTV.setText(activity.getString(R.string.supported));
                // Only a left drawable is set; the three zeros clear the top, right and bottom
                // ones.
                activity.supportedTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_support,0,0,0);
                activity.downloadLayout.setVisibility(View.GONE);
            }
            else {
                activity.supportedTV.setText(activity.getString(R.string.not_supported));
                activity.supportedTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_support,0,0,0);
                // true marks a download as running, so the button is hidden and progress shown;
                // false, also the default when the key is unset, offers the button.
                if(PreferenceHelper.getBoolean(activity, "DownloadingLanguage", false)) {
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
            // Any exception, such as a missing view, is only logged and leaves the screen partly
            // updated.
            ex.printStackTrace();
        }
    }
}
