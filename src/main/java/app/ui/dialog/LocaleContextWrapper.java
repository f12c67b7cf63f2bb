/*
 * Returns a context whose resources use a chosen language. It changes the configuration, makes a
 * new context from it where the API level allows, and wraps the result.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    @SuppressWarnings("deprecation")
    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        // An empty language leaves the configuration alone and just wraps the original context.
        if (!language.equals("")) {
            Locale locale = new Locale(language);
            // This also sets the process-wide default locale, which affects locale-dependent
            // formatting beyond this context.
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            // From API 17 the changed configuration goes into a new context; older versions update
            // the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = context.createConfigurationContext(config);
            } else {
                context.getResources().updateConfiguration(config,
                        context.getResources().getDisplayMetrics());
            }
        }
        return new LocaleContextWrapper(context);
    }

    public LocaleContextWrapper(Context context) {
        super(context);
    }
}
