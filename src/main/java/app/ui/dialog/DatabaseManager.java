/*
 * Keeps one process-wide DatabaseManager that owns a DatabaseHelper, plus a database field that
 * close shuts if it has been set.
 */
package app.ui.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseManager {
    public static DatabaseManager instance;
    public SQLiteDatabase database;
    public DatabaseHelper helper;

    public DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * and return the first one.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }


    public final void close() {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            // Errors from close are logged, not rethrown.
            Log.e("ss", "error");
        }

    }
}
