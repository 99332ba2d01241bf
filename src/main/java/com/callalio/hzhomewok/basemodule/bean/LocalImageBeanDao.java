/*
 * Persists the answer-image fields of LocalImageBean in the StudentAnswerImg table via greenDAO,
 * keyed by the autoincrement ImageId column. createTable and dropTable manage the schema, and
 * bindValues writes seven fields into statement parameters 1–7. readKey and the readEntity
 * overloads read those fields back from cursor index offset + ordinal, and updateKeyAfterInsert
 * copies the new row id into the entity so later updates and deletes can find it. Only these seven
 * fields are stored; display size, title, MIME type and the flags are not persisted. Column order,
 * Properties ordinals, bind indexes and cursor offsets must stay aligned.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalImageBeanDao extends AbstractDao<LocalImageBean, Long> {

    public static final String TABLENAME = "StudentAnswerImg";

    /**
     * Properties of entity LocalImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ImageId is the primary key (the fourth argument is true) and is a Long, so an entity
         * that has not been saved yet can carry null.
         */
        public final static Property ImageId = new Property(0, Long.class, "imageId", true, "ImageId");
        public final static Property StudentId = new Property(1, int.class, "studentId", false, "StudentId");
        public final static Property HomeworkId = new Property(2, long.class, "homeworkId", false, "HomeworkId");
        public final static Property ImgWidth = new Property(3, int.class, "imgWidth", false, "ImgWidth");
        public final static Property ImgHeight = new Property(4, int.class, "imgHeight", false, "ImgHeight");
        public final static Property ImgKey = new Property(5, String.class, "imgKey", false, "ImgKey");
        /**
         * The Java field is path but the column is ImgPath, so SQL and queries must use this
         * Property's column name, not the field name.
         */
        public final static Property Path = new Property(6, String.class, "path", false, "ImgPath");
    }


    public LocalImageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocalImageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ImageId the SQLite row id, and AUTOINCREMENT stops ids of
        // deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentAnswerImg\" (" + //
                "\"ImageId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: imageId
                "\"StudentId\" INTEGER NOT NULL ," + // 1: studentId
                "\"HomeworkId\" INTEGER NOT NULL ," + // 2: homeworkId
                "\"ImgWidth\" INTEGER NOT NULL ," + // 3: imgWidth
                "\"ImgHeight\" INTEGER NOT NULL ," + // 4: imgHeight
                "\"ImgKey\" TEXT," + // 5: imgKey
                "\"ImgPath\" TEXT);"); // 6: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentAnswerImg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalImageBean entity) {
        // Statements are reused, so earlier bindings must be cleared for an unbound parameter to
        // read as NULL.
        stmt.clearBindings();
 
        Long imageId = entity.getImageId();
        // A null imageId leaves parameter 1 as NULL, so SQLite assigns the next row id on insert.
        if (imageId != null) {
            stmt.bindLong(1, imageId);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getHomeworkId());
        stmt.bindLong(4, entity.getImgWidth());
        stmt.bindLong(5, entity.getImgHeight());
 
        String imgKey = entity.getImgKey();
        if (imgKey != null) {
            stmt.bindString(6, imgKey);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalImageBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; the two
        // overloads must stay identical.
        stmt.clearBindings();
 
        Long imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(1, imageId);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getHomeworkId());
        stmt.bindLong(4, entity.getImgWidth());
        stmt.bindLong(5, entity.getImgHeight());
 
        String imgKey = entity.getImgKey();
        if (imgKey != null) {
            stmt.bindString(6, imgKey);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, and NULL becomes a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalImageBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the order of the 7-argument LocalImageBean constructor, which
        // matches the column order; with offset 0, imgKey is column 5 and path is column 6.
        LocalImageBean entity = new LocalImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // imageId
            cursor.getInt(offset + 1), // studentId
            cursor.getLong(offset + 2), // homeworkId
            cursor.getInt(offset + 3), // imgWidth
            cursor.getInt(offset + 4), // imgHeight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalImageBean entity, int offset) {
        // Overwrites every persisted field of an existing entity, including setting imgKey or path
        // to null when the column is NULL.
        entity.setImageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.getInt(offset + 1));
        entity.setHomeworkId(cursor.getLong(offset + 2));
        entity.setImgWidth(cursor.getInt(offset + 3));
        entity.setImgHeight(cursor.getInt(offset + 4));
        entity.setImgKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalImageBean entity, long rowId) {
        // Receives the row id SQLite returned for the insert, which equals ImageId because ImageId
        // is the row-id column. Storing it lets the same object be updated or deleted afterwards.
        entity.setImageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalImageBean entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getImageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalImageBean entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. A true result
        // means the entity already has a database id.
        return entity.getImageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
