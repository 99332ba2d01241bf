/*
 * Maps StudentAnswerBean to the one-column StudentAnswers table through greenDAO. createTable and
 * dropTable manage the table, bindValues writes Id at index 1, and readEntity reads it at offset.
 * With no key column, the key methods return null or false.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the StudentAnswers table of the schema. The table has no primary key, so rows are read
 * through queries only.
 */
public class StudentAnswerBeanDao extends AbstractDao<StudentAnswerBean, Void> {

    public static final String TABLENAME = "StudentAnswers";

    /**
     * Properties of entity StudentAnswerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is property 0 and is not a primary key (false); its SQL column is also named Id.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
    }

    public StudentAnswerBeanDao(DaoConfig config) {
        super(config);
    }

    public StudentAnswerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Id is INTEGER NOT NULL and is the only column, so every row is a single int.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentAnswers\" (" +
                "\"Id\" INTEGER NOT NULL);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentAnswers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentAnswerBean entity) {
        // Clears old bindings before binding Id at the 1-based index 1, which matches property 0.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentAnswerBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public StudentAnswerBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's single column starts in the cursor, so offset + 0 reads
        // Id.
        return new StudentAnswerBean(
            cursor.getInt(offset + 0)
        );
    }

    @Override
    public void readEntity(Cursor cursor, StudentAnswerBean entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
    }

    @Override
    protected final Void updateKeyAfterInsert(StudentAnswerBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(StudentAnswerBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(StudentAnswerBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
