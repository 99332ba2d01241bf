package com.callalio.hzhomework.teachers.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the bundled database.db that the welcome screen copies into the app's databases folder.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "database.db";

    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: an existing file is opened as it is, and no
        // schema is built or migrated.
        super(context, DB_NAME, null, 1);
    }

    /**
     * Opens the database once, creating an empty one when no copy is there.
     */
    public void createDatabase() {
        // Opening creates the file if it is absent. Closing at once keeps no handle open.
        getReadableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
