/*
 * Opens the app's SQLite file database.db through ORMLite as one application-wide helper and
 * caches a Dao per entity class. getInstance creates the helper once, getDao reuses cached DAOs by
 * simple class name, and both database getters open the file directly at a fixed path rather than
 * through the parent's opening logic. onCreate and onUpgrade are empty, so no tables are created
 * or migrated here.
 */
package com.callalio.hzhomework.teachers.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：数据库连接
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private Map<String, Dao> daoMap = new HashMap<String, Dao>();
    private static DBHelper dbHelper;
    private static final String dbName = "database.db";
    private static final int version = 1;

    public DBHelper(Context context) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int i, int i1) {

    }

    /**
     * Each call opens a new SQLiteDatabase on the fixed path; without a create flag the file must
     * already exist there.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                "/data/data/com.callalio.hzhomework.teachers/databases/" + dbName,
                null, SQLiteDatabase.OPEN_READWRITE);
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                "/data/data/com.callalio.hzhomework.teachers/databases/" + dbName,
                null, SQLiteDatabase.OPEN_READONLY);
        return db;
    }

    public static synchronized DBHelper getInstance(Context context) {
        // The application context keeps the long-lived singleton from holding on to an Activity.
        context = context.getApplicationContext();
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context);
                }
            }
        }
        return dbHelper;
    }


    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();
        Dao dao = null;
        // A cached entry is returned as is; on a miss the parent's getDao builds one, which is
        // stored under the class's simple name.
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMap.keySet()) {
            Dao dao = daoMap.get(key);
        }
    }
}
