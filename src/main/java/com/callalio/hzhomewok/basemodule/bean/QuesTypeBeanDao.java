/*
 * Maps QuesTypeBean to the five-column QuesTypes table through greenDAO. Column order is fixed
 * once each for creating (createTable), writing (bindValues, 1-based) and reading (readEntity,
 * offset-based), and all three must match the Properties ordinals. For example, Ordinal is
 * property 4, bound at index 5 and read at offset + 4. The key methods return null or false
 * because the entity carries no key.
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
 * DAO for the QuesTypes table, the question types of each course: a two-level tree through
 * Parentid (0 at the top). The table has no primary key, so rows are read through queries only.
 */
public class QuesTypeBeanDao extends AbstractDao<QuesTypeBean, Void> {

    public static final String TABLENAME = "QuesTypes";

    /**
     * Properties of entity QuesTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, false, marks no column as the primary key. The last argument is the
         * SQL column name, which differs in case from the Java field name (courseid against
         * CourseId).
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property Courseid = new Property(2, int.class, "courseid", false, "CourseId");
        public final static Property Parentid = new Property(3, int.class, "parentid", false, "ParentId");
        public final static Property Ordinal = new Property(4, int.class, "ordinal", false, "Ordinal");
    }

    public QuesTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public QuesTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so calling it on a database that
        // already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QuesTypes\" (" +
                "\"Id\" INTEGER NOT NULL," + // 0: id
                "\"Name\" TEXT," + // 1: name
                "\"CourseId\" INTEGER NOT NULL," + // 2: courseid
                "\"ParentId\" INTEGER NOT NULL," + // 3: parentid
                "\"Ordinal\" INTEGER NOT NULL);"); // 4: ordinal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QuesTypes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuesTypeBean entity) {
        // Clears earlier values first, because a statement can be reused and a null name skips
        // bindString; without the clear, a previous row's name would be written instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        // A null name is left unbound, which SQLite stores as NULL in the nullable Name column.
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCourseid());
        stmt.bindLong(4, entity.getParentid());
        stmt.bindLong(5, entity.getOrdinal());
    }

    /**
     * Same bindings for Android's own SQLiteStatement; keep both overloads in the same index
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuesTypeBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCourseid());
        stmt.bindLong(4, entity.getParentid());
        stmt.bindLong(5, entity.getOrdinal());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public QuesTypeBean readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so this entity's columns can sit after others in a
        // joined cursor; Name goes through isNull so SQL NULL becomes a Java null.
        return new QuesTypeBean(
            cursor.getInt(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, QuesTypeBean entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseid(cursor.getInt(offset + 2));
        entity.setParentid(cursor.getInt(offset + 3));
        entity.setOrdinal(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(QuesTypeBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(QuesTypeBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(QuesTypeBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
