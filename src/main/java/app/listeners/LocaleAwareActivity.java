package app.listeners;

import android.content.Context;

import app.ui.dialog.LocaleContextWrapper;

import java.util.Locale;

/**
 * Wraps the base context in the locale stored under "Language" before the activity attaches.
 */
public class LocaleAwareActivity extends b.b.c.m {
    @Override
    public void attachBaseContext(Context context) {
        boolean contains = false;
        try {
            contains = context.getSharedPreferences("RU_EN_Translator", Context.MODE_PRIVATE).contains("Language");
        }
        catch (Exception ex) {
            contains = false;
        }
        try {
            // Only when no "Language" is stored: "ru" for a Russian device locale, else "en".
            if (!contains) {
                if ("ru".equals(Locale.getDefault().getLanguage())) {
                    b.y.a_2.M(context, "Language", "ru");
                }
                else {
                    b.y.a_2.M(context, "Language", "en");
                }
            }
            String language = "en";
            try {
                language = context.getSharedPreferences("RU_EN_Translator", Context.MODE_PRIVATE).getString("Language", "en");
            }
            catch (Exception ex) {
            }
            super.attachBaseContext(LocaleContextWrapper.wrap(context, language));
        }
        catch (Exception e) {
            // Any failure still attaches a context wrapped with "en", so super is always called.
            super.attachBaseContext(LocaleContextWrapper.wrap(context, "en"));
        }
    }
}
