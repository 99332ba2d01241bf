/*
 * Maps TextBookVersionBean to the five-column TextBookVersions table through greenDAO. Column
 * order is fixed once each in createTable, in bindValues (1-based) and in readEntity
 * (offset-based), and all three must match the Properties ordinals. For example, InUse is property
 * 3, bound at index 4 and read at offset + 3. The key methods return null or false because the
 * entity has no key.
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
 * DAO for the TextBookVersions table, the textbook versions of each course (InUse is 1 for those
 * offered). The table has no primary key, so rows are read through queries only.
 */
public class TextBookVersionBeanDao extends AbstractDao<TextBookVersionBean, Void> {

    public static final String TABLENAME = "TextBookVersions";

    /**
     * Properties of entity TextBookVersionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * false marks each property as not the primary key; the last argument is the SQL column
         * name, which differs from the field name only in its first letter (inUse against InUse).
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "CourseId");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property InUse = new Property(3, int.class, "inUse", false, "InUse");
        public final static Property Ordinal = new Property(4, int.class, "ordinal", false, "Ordinal");
    }

    public TextBookVersionBeanDao(DaoConfig config) {
        super(config);
    }

    public TextBookVersionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so a second call on the same
        // database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TextBookVersions\" (" +
                "\"Id\" INTEGER NOT NULL," + // 0: id
                "\"CourseId\" INTEGER NOT NULL," + // 1: courseId
                "\"Name\" TEXT," + // 2: name
                "\"InUse\" INTEGER NOT NULL," + // 3: inUse
                "\"Ordinal\" INTEGER NOT NULL);"); // 4: ordinal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TextBookVersions\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookVersionBean entity) {
        // Clears earlier values first, because a null name skips bindString; without the clear, a
        // reused statement would write the previous row's name instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        String name = entity.getName();
        // A null name stays unbound, which SQLite stores as NULL in the nullable Name column.
        if (name != null) {
            stmt.bindString(3, name);
        }
        // inUse is bound as a plain number, so values other than 0 and 1 are stored unchanged.
        stmt.bindLong(4, entity.getInUse());
        stmt.bindLong(5, entity.getOrdinal());
    }

    /**
     * Same bindings for Android's own SQLiteStatement; keep both overloads in the same index
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookVersionBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getInUse());
        stmt.bindLong(5, entity.getOrdinal());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TextBookVersionBean readEntity(Cursor cursor, int offset) {
        // Reads from offset on, so this entity's columns can follow others in a joined cursor;
        // Name goes through isNull so SQL NULL becomes a Java null.
        return new TextBookVersionBean(
            cursor.getInt(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, TextBookVersionBean entity, int offset) {
        // Refills an existing instance in the same column order as the constructor version above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInUse(cursor.getInt(offset + 3));
        entity.setOrdinal(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(TextBookVersionBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(TextBookVersionBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(TextBookVersionBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
