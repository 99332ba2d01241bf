/*
 * Maps ClassNameInfo objects to rows of the SQLite table EduInfoClass for greenDAO. All six fields
 * are nullable text columns, and there is no primary key, so the key type is Void. bindValues
 * writes the fields into slots 1 to 6 and readEntity reads them from cursor columns offset to
 * offset+5. Both use the order of the Properties ordinals.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClassNameInfoDao extends AbstractDao<ClassNameInfo, Void> {

    public static final String TABLENAME = "EduInfoClass";

    /**
     * Properties of entity ClassNameInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes both the bind slot (ordinal+1) and the cursor column (offset+ordinal).
         * A new property needs the next ordinal and a matching column at the end of createTable.
         */
        public final static Property ClassID = new Property(0, String.class, "classID", false, "ClassID");
        public final static Property ClassName = new Property(1, String.class, "className", false, "ClassName");
        public final static Property ParentID = new Property(2, String.class, "parentID", false, "ParentID");
        public final static Property Child = new Property(3, String.class, "child", false, "Child");
        public final static Property OrderID = new Property(4, String.class, "orderID", false, "OrderID");
        public final static Property ChannelID = new Property(5,String.class,"channelID",false,"ChannelID");
    }


    public ClassNameInfoDao(DaoConfig config) {
        super(config);
    }

    public ClassNameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is a key, unique or NOT NULL, so identical rows can be inserted more than
        // once. OrderID is text, so ordering on it in SQL compares strings ("10" before "9"),
        // unlike ClassNameInfo.compareTo, which compares numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"EduInfoClass\" (" +
                "\"ClassID\" TEXT," + // 0: classID
                "\"ClassName\" TEXT," + // 1: className
                "\"ParentID\" TEXT," + // 2: parentID
                "\"Child\" TEXT," + // 3: child
                "\"OrderID\" TEXT," + // 4: orderID
                "\"ChannelID\" TEXT);"); // 5: channelID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EduInfoClass\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassNameInfo entity) {
        // Every field may be null and then has no bind call. Clearing first makes those slots NULL
        // instead of keeping the previous entity's values when the statement is reused.
        stmt.clearBindings();

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(1, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }

        String parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindString(3, parentID);
        }

        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(4, child);
        }

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(5, orderID);
        }

        String channelID = entity.getChannelID();
        if (channelID != null) {
            stmt.bindString(6,channelID);
        }
    }

    /**
     * Same slots as the DatabaseStatement overload, for the platform SQLiteStatement. Keep the two
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassNameInfo entity) {
        stmt.clearBindings();

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(1, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }

        String parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindString(3, parentID);
        }

        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(4, child);
        }

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(5, orderID);
        }
        String channelID = entity.getChannelID();
        if (channelID != null) {
            stmt.bindString(6,channelID);
        }
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Each of the six columns is null-checked, so a NULL cell becomes a Java null rather than a
     * string.
     */
    @Override
    public ClassNameInfo readEntity(Cursor cursor, int offset) {
        ClassNameInfo entity = new ClassNameInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // className
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // child
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)  // channelID
        );
        return entity;
    }

    /**
     * Overwrites all six fields of an existing instance from the row, starting at offset.
     */
    @Override
    public void readEntity(Cursor cursor, ClassNameInfo entity, int offset) {
        entity.setClassID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChild(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * The entity has no key field, so the new row id is not stored on it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ClassNameInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * No entity ever reports a key, so key-based lookup, update or delete cannot match a
     * ClassNameInfo.
     */
    @Override
    public Void getKey(ClassNameInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ClassNameInfo entity) {
        return false;
    }

    /**
     * Returning true lets an instance be refreshed in place through readEntity(cursor, entity,
     * offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
