/*
 * Maps CourseBean objects to rows of the Courses table through greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates or loads. Properties fixes the column order and
 * createTable builds the table in that order. The two bindValues methods write an entity's fields
 * into statement positions 1 to 5, and the readEntity methods read them back from cursor columns
 * offset to offset+4. Rows carry no primary key, so the key type is Void and the key methods
 * return null or false.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CourseBeanDao extends AbstractDao<CourseBean, Void> {

    public static final String TABLENAME = "Courses";

    /**
     * Properties of entity CourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its place in the column order. It equals the
         * cursor offset used in readEntity and is one less than the bind position, so Stage at
         * index 3 is bound at 4 and read at offset+3.
         */
        public final static Property CoursesId = new Property(0, int.class, "coursesId", false, "CoursesID");
        public final static Property CursesName = new Property(1, String.class, "cursesName", false, "CoursesName");
        public final static Property Ordinal = new Property(2, int.class, "ordinal", false, "Ordinal");
        public final static Property Stage = new Property(3, String.class, "stage", false, "Stage");
        public final static Property SubjectId = new Property(4, int.class, "subjectId", false, "SubjectId");
    }



    public CourseBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "Courses" and
        // does nothing if the table is already there; when it is false, creating an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Courses\" (" +
                "\"CoursesID\" INTEGER NOT NULL ," + // 0: coursesId
                "\"CoursesName\" TEXT," + // 1: cursesName
                "\"Ordinal\" INTEGER NOT NULL ," + // 2: ordinal
                "\"Stage\" TEXT," + // 3: stage
                "\"SubjectId\" INTEGER NOT NULL );"); // 4: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Courses\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseBean entity) {
        // Clearing first matters because a null name or stage binds nothing, so that slot must
        // stay NULL rather than keep a value from the entity last bound to this reused statement.
        stmt.clearBindings();

        // Bind positions start at 1, so coursesId goes to slot 1 and subjectId to slot 5.
        stmt.bindLong(1, entity.getCoursesId());
 
        String cursesName = entity.getCursesName();
        if (cursesName != null) {
            stmt.bindString(2, cursesName);
        }
        stmt.bindLong(3, entity.getOrdinal());
 
        String stage = entity.getStage();
        if (stage != null) {
            stmt.bindString(4, stage);
        }
        stmt.bindLong(5, entity.getSubjectId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseBean entity) {
        // Same binding as the DatabaseStatement version, used on the Android SQLiteStatement path.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCoursesId());
 
        String cursesName = entity.getCursesName();
        if (cursesName != null) {
            stmt.bindString(2, cursesName);
        }
        stmt.bindLong(3, entity.getOrdinal());
 
        String stage = entity.getStage();
        if (stage != null) {
            stmt.bindString(4, stage);
        }
        stmt.bindLong(5, entity.getSubjectId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because the table has no key column to read.
        return null;
    }    

    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so with offset 0 the five
        // columns are 0 to 4. Text columns are checked with isNull first so that a stored NULL
        // becomes null in the entity.
        CourseBean entity = new CourseBean(
            cursor.getInt(offset + 0), // coursesId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cursesName
            cursor.getInt(offset + 2), // ordinal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stage
            cursor.getInt(offset + 4) // subjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        entity.setCoursesId(cursor.getInt(offset + 0));
        entity.setCursesName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrdinal(cursor.getInt(offset + 2));
        entity.setStage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectId(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(CourseBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(CourseBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(CourseBean entity) {
        // Always false, matching getKey, since CourseBean has no key field.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
