/*
 * Runs a History lookup off the main thread and delivers the result on the main thread through
 * Callback.
 */
package app.task;

import android.database.Cursor;
import android.os.AsyncTask;

import app.ui.dialog.DatabaseManager;

/**
 * Looks up a saved translation of the same text, language and source type in History. The
 * callback gets it, or "" when there is none.
 */
public class ApiTranslateTask extends AsyncTask<Void, Void, String> {
    public final DatabaseManager manager;
    public final Callback callback;
    public final String text;
    public final String lang;
    public final String type;

    public ApiTranslateTask(DatabaseManager manager, Callback callback, String text, String lang, String type) {
        this.manager = manager;
        this.callback = callback;
        this.text = text;
        this.lang = lang;
        this.type = type;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Type holds the language and TransType the source type, as SaveTranslationTask fills
        // them; only the first matching row is used.
        try (Cursor cursor = manager.helper.getReadableDatabase().query("History", new String[]{"Translated"},
                "Original = ? AND Type = ? AND TransType = ?", new String[]{text, lang, type}, null, null, null)) {
            // try-with-resources closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } catch (Exception e) {
            e.printStackTrace();
            // A query error is reported as "", just like a miss, so callers cannot tell the two
            // apart.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
    }

    public interface Callback {
        void onResult(String result);
    }
}
