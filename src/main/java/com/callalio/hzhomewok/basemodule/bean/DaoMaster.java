/*
 * Creates, drops and opens the local database schema of ten entity tables at schema version 2, and
 * hands out DaoSession objects over it. The constructor registers each DAO class so that
 * AbstractDaoMaster puts one DaoConfig per class into daoConfigMap, which every new DaoSession
 * copies. OpenHelper creates all tables when the database file is new. DevOpenHelper handles a
 * version change by dropping every table and creating them again.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this number to Android's SQLite helper. It calls onCreate for a new
     * file and onUpgrade when the stored version is lower, so raising it to 3 makes DevOpenHelper
     * drop and recreate all tables on existing installs.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one after another in this order. With ifNotExists false, the first
        // table that already exists ends the call with an SQL error, and the tables after it are
        // not created.
        AreaBeanDao.createTable(db, ifNotExists);
        CatalogNodeBeanDao.createTable(db, ifNotExists);
        ClassNameInfoDao.createTable(db, ifNotExists);
        CourseBeanDao.createTable(db, ifNotExists);
        KnowledgePointBeanDao.createTable(db, ifNotExists);
        LocalImageBeanDao.createTable(db, ifNotExists);
        QuesTypeBeanDao.createTable(db, ifNotExists);
        StudentAnswerBeanDao.createTable(db, ifNotExists);
        TextBookBeanDao.createTable(db, ifNotExists);
        TextBookVersionBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AreaBeanDao.dropTable(db, ifExists);
        CatalogNodeBeanDao.dropTable(db, ifExists);
        ClassNameInfoDao.dropTable(db, ifExists);
        CourseBeanDao.dropTable(db, ifExists);
        KnowledgePointBeanDao.dropTable(db, ifExists);
        LocalImageBeanDao.dropTable(db, ifExists);
        QuesTypeBeanDao.dropTable(db, ifExists);
        StudentAnswerBeanDao.dropTable(db, ifExists);
        TextBookBeanDao.dropTable(db, ifExists);
        TextBookVersionBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed before
        // the master is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call adds that class's DaoConfig to daoConfigMap. DaoSession looks
        // each config up by class, so it gets null for any DAO that is not registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaBeanDao.class);
        registerDaoClass(CatalogNodeBeanDao.class);
        registerDaoClass(ClassNameInfoDao.class);
        registerDaoClass(CourseBeanDao.class);
        registerDaoClass(KnowledgePointBeanDao.class);
        registerDaoClass(LocalImageBeanDao.class);
        registerDaoClass(QuesTypeBeanDao.class);
        registerDaoClass(StudentAnswerBeanDao.class);
        registerDaoClass(TextBookBeanDao.class);
        registerDaoClass(TextBookVersionBeanDao.class);
    }
    
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so loading the same key twice in one
        // session returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even for a table that was never created.
            // onCreate then rebuilds every table empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
