/*
 * Inserts one translation row into History on a background thread. There is no onPostExecute, so
 * nothing is told when the insert completes.
 */
package app.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.ui.dialog.DatabaseManager;

/**
 * Saves a translation into History. Original is UNIQUE, so an earlier row of the same text is
 * replaced and the pair becomes the newest one. The result is the row id, or -1.
 */
public class SaveTranslationTask extends AsyncTask<Void, Void, Long> {
    public final DatabaseManager manager;
    public final ContentValues values = new ContentValues();

    public SaveTranslationTask(DatabaseManager manager, String original, String translated, String lang, String type) {
        this.manager = manager;
        values.put("Original", original);
        values.put("Translated", translated);
        // The language goes into Type and the source type into TransType, the columns
        // ApiTranslateTask matches on.
        values.put("Type", lang);
        values.put("TransType", type);
    }

    @Override
    protected Long doInBackground(Void... voids) {
        try {
            // CONFLICT_REPLACE deletes the conflicting row and inserts a new one, so the pair gets
            // a new row id.
            return manager.helper.getWritableDatabase().insertWithOnConflict("History", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }
}
