// Stand-in for ML Kit (not served here): records "downloaded" translation models in the running
// app's SharedPreferences, so each fresh app starts with none.
package com.google.mlkit.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import java.util.HashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final String PREFS = "mlkit_models";
    private static final String KEY = "languages";
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new HashSet<>();
        if (type.isAssignableFrom(TranslateRemoteModel.class)) {
            for (String language : prefs().getStringSet(KEY, new HashSet<>())) {
                models.add(type.cast(new TranslateRemoteModel.Builder(language).build()));
            }
        }
        return Tasks.forResult(models);
    }

    /**
     * Only records the language in the running app's preferences and completes at once. The real
     * manager downloads the model over the network.
     */
    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        if (model instanceof TranslateRemoteModel) {
            SharedPreferences prefs = prefs();
            Set<String> languages = new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
            languages.add(((TranslateRemoteModel) model).getLanguage());
            prefs.edit().putStringSet(KEY, languages).commit();
        }
        return Tasks.forResult(null);
    }

    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
