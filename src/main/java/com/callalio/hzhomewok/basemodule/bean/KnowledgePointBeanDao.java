/*
 * Maps KnowledgePointBean objects to rows of the KnowledgePoints SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable manage the schema. bindValues copies an
 * entity's seven fields into statement parameters 1–7 for writes, and the readEntity overloads
 * read the same seven columns back out of a cursor. Because of this, the column order in the
 * CREATE statement, the Properties ordinals, the bind indexes and the cursor offsets must all
 * change together. The table has no primary-key column, so the key type is Void and every key
 * method returns null or false.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KnowledgePointBeanDao extends AbstractDao<KnowledgePointBean, Void> {

    public static final String TABLENAME = "KnowledgePoints";

    /**
     * Properties of entity KnowledgePointBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column index relative to a cursor offset and is one less
         * than its bind index; the last argument is the column name used in SQL. Id here is an
         * ordinary column, not a primary key, since the fourth argument is false.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "Id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "CourseId");
        public final static Property Depth = new Property(2, int.class, "depth", false, "Depth");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
        public final static Property Ordinal = new Property(4, int.class, "ordinal", false, "Ordinal");
        public final static Property ParentId = new Property(5, int.class, "parentId", false, "ParentId");
        public final static Property Type = new Property(6, String.class, "type", false, "Type");
    }


    public KnowledgePointBeanDao(DaoConfig config) {
        super(config);
    }
    
    public KnowledgePointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "KnowledgePoints"
        // (...), so running it against an existing table does nothing rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KnowledgePoints\" (" + //
                "\"Id\" INTEGER NOT NULL ," + // 0: id
                "\"CourseId\" INTEGER NOT NULL ," + // 1: courseId
                "\"Depth\" INTEGER NOT NULL ," + // 2: depth
                "\"Name\" TEXT," + // 3: name
                "\"Ordinal\" INTEGER NOT NULL ," + // 4: ordinal
                "\"ParentId\" INTEGER NOT NULL ," + // 5: parentId
                "\"Type\" TEXT);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KnowledgePoints\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KnowledgePointBean entity) {
        // Statements are reused between entities and SQLite keeps earlier bindings until they are
        // cleared, so clearing first is what makes a null name or type store NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDepth());
 
        String name = entity.getName();
        // When name is null, parameter 4 is left unbound and therefore stored as NULL; the Name
        // column has no NOT NULL constraint, so this is accepted.
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getParentId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KnowledgePointBean entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the platform
        // SQLiteStatement; both overloads must be edited together to keep the parameter order
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDepth());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getParentId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is ever read from a cursor.
        return null;
    }    

    @Override
    public KnowledgePointBean readEntity(Cursor cursor, int offset) {
        // Field i of the entity is at cursor index offset + i, so with offset 0 name is column 3
        // and type is column 6. The nullable text columns are checked with isNull first, while the
        // int columns are read directly.
        KnowledgePointBean entity = new KnowledgePointBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // depth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // ordinal
            cursor.getInt(offset + 5), // parentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KnowledgePointBean entity, int offset) {
        // Refills an existing entity in place, using the same offset + ordinal layout as the
        // constructing overload.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setDepth(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrdinal(cursor.getInt(offset + 4));
        entity.setParentId(cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The new rowId has nowhere to go because the entity has no key field, so nothing is written
     * back and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(KnowledgePointBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(KnowledgePointBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(KnowledgePointBean entity) {
        // Always false because the entity has no key field, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as modifiable rather than read-only.
        return true;
    }
    
}
