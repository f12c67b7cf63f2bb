/*
 * Base activity that wraps its base context in the user's chosen language before the activity uses
 * it, seeding that choice from the device locale when none is stored yet.
 */
package app.listeners;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.LocaleContextWrapper;
import app.util.PreferenceHelper;

import java.util.Locale;

public class LocaleAwareActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context context) {
        boolean contains = false;
        // If reading preferences fails, the key counts as absent and a default is written below.
        try {
            contains = context.getSharedPreferences("RU_EN_Translator", Context.MODE_PRIVATE).contains("Language");
        }
        catch (Exception ex) {
            contains = false;
        }
        try {
            // First run only: a device locale of "ru" stores "ru", and any other locale stores
            // "en".
            if (!contains) {
                if ("ru".equals(Locale.getDefault().getLanguage())) {
                    PreferenceHelper.putString(context, "Language", "ru");
                }
                else {
                    PreferenceHelper.putString(context, "Language", "en");
                }
            }
            String language = "en";
            try {
                // A stored value wins; if the read throws, language keeps its "en" start value.
                language = context.getSharedPreferences("RU_EN_Translator", Context.MODE_PRIVATE).getString("Language", "en");
            }
            catch (Exception ex) {
            }
            super.attachBaseContext(LocaleContextWrapper.wrap(context, language));
        }
        catch (Exception e) {
            // Any earlier failure still attaches a wrapped context, forced to "en".
            super.attachBaseContext(LocaleContextWrapper.wrap(context, "en"));
        }
    }
}
