/*
 * Maps TextBookBean to the five-column TextBooks table through greenDAO. Column order is fixed
 * once each in createTable, in bindValues (1-based) and in readEntity (offset-based), and all
 * three must match the Properties ordinals. For example, Volume is property 3, bound at index 4
 * and read at offset + 3. The key methods return null or false because the entity has no key.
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
 * DAO for the TextBooks table, the textbooks of each course and textbook version. The table has
 * no primary key, so rows are read through queries only.
 */
public class TextBookBeanDao extends AbstractDao<TextBookBean, Void> {

    public static final String TABLENAME = "TextBooks";

    /**
     * Properties of entity TextBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * false marks each property as not the primary key; the last argument is the SQL column
         * name, here matching the field name apart from its first letter (courseId against
         * CourseId).
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "CourseId");
        public final static Property VersionId = new Property(2, int.class, "versionId", false, "VersionId");
        public final static Property Volume = new Property(3, String.class, "volume", false, "Volume");
        public final static Property Ordinal = new Property(4, int.class, "ordinal", false, "Ordinal");
    }

    public TextBookBeanDao(DaoConfig config) {
        super(config);
    }

    public TextBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so a second call on the same
        // database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TextBooks\" (" +
                "\"Id\" INTEGER NOT NULL," + // 0: id
                "\"CourseId\" INTEGER NOT NULL," + // 1: courseId
                "\"VersionId\" INTEGER NOT NULL," + // 2: versionId
                "\"Volume\" TEXT," + // 3: volume
                "\"Ordinal\" INTEGER NOT NULL);"); // 4: ordinal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TextBooks\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookBean entity) {
        // Clears earlier values first, because a null volume skips bindString; without the clear,
        // a reused statement would write the previous row's volume instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getVersionId());
        String volume = entity.getVolume();
        // A null volume stays unbound, which SQLite stores as NULL in the nullable Volume column.
        if (volume != null) {
            stmt.bindString(4, volume);
        }
        stmt.bindLong(5, entity.getOrdinal());
    }

    /**
     * Same bindings for Android's own SQLiteStatement; keep both overloads in the same index
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getVersionId());
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(4, volume);
        }
        stmt.bindLong(5, entity.getOrdinal());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TextBookBean readEntity(Cursor cursor, int offset) {
        // Reads from offset on, so this entity's columns can follow others in a joined cursor;
        // Volume goes through isNull so SQL NULL becomes a Java null.
        return new TextBookBean(
            cursor.getInt(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, TextBookBean entity, int offset) {
        // Refills an existing instance in the same column order as the constructor version above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setVersionId(cursor.getInt(offset + 2));
        entity.setVolume(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrdinal(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(TextBookBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(TextBookBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(TextBookBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
