/*
 * Opens the app's SQLite database at schema version 1 and creates its Favorite and History tables,
 * each keyed by an auto-increment Id.
 */
package app.ui.dialog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "RuEnTranslator";

    public DatabaseHelper(Context context)
    {
        // Null selects the default cursor factory; raising the version above 1 makes onUpgrade run
        // on the next open.
        super(context, DATABASE_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on Original means a second insert of the same source text conflicts instead of
        // adding a row.
        String CREATE_FAV_QUERY = "CREATE TABLE IF NOT EXISTS Favorite(Id INTEGER PRIMARY KEY AUTOINCREMENT, Original TEXT UNIQUE, Translated TEXT, Type TEXT);";
        db.execSQL(CREATE_FAV_QUERY);

        String CREATE_HIS_QUERY = "CREATE TABLE IF NOT EXISTS History(Id INTEGER PRIMARY KEY AUTOINCREMENT, Original TEXT UNIQUE, Translated TEXT, Type TEXT, TransType TEXT);";
        db.execSQL(CREATE_HIS_QUERY);


    }


    //The onUpgrade() method is called when database upgrade is detected
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped, so every saved favorite and history row is lost before onCreate
        // rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS Favorite");
        db.execSQL("DROP TABLE IF EXISTS History");

        //Create tables again
        onCreate(db);
    }

}
