/*
 * Maps AreaBean objects to rows of the SQLite table Area for greenDAO, with three columns: id,
 * name and shortName. The entity has no primary key, so the key type is Void and every key method
 * returns null or false. bindValues writes an entity into statement slots 1 to 3, and readEntity
 * reads cursor columns offset to offset+2. Both follow the ordinals in Properties, which must stay
 * in step with the column list in createTable.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AreaBeanDao extends AbstractDao<AreaBean, Void> {

    public static final String TABLENAME = "Area";

    /**
     * Properties of entity AreaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position, so a bind slot is ordinal+1 and a cursor column is
         * offset+ordinal. The last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property ShortName = new Property(2, String.class, "shortName", false, "shortName");
    }


    public AreaBeanDao(DaoConfig config) {
        super(config);
    }

    public AreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is NOT NULL but neither a primary key nor unique, so several rows may share an id.
        // Only the two text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Area\" (" +
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"shortName\" TEXT);"); // 2: shortName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Area\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaBean entity) {
        // The statement may be reused across entities. Clearing first stops a null name or
        // shortName from keeping the previous entity's bound value; a slot left unbound is stored
        // as NULL.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so id, which is ordinal 0, goes to slot 1.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement. Keep
        // the two in step when columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public AreaBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the row. For example, with offset 3, id is
        // read from column 3 and shortName from column 5. A NULL text column becomes a Java null.
        AreaBean entity = new AreaBean( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // shortName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaBean entity, int offset) {
        // Overwrites all three fields of an existing instance from the row, instead of building a
        // new object.
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The new row id is not stored on the entity, because AreaBean has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(AreaBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * No entity ever reports a key, so key-based lookup, update or delete cannot match an
     * AreaBean.
     */
    @Override
    public Void getKey(AreaBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(AreaBean entity) {
        return false;
    }

    /**
     * Returning true lets the entity be refreshed in place through readEntity(cursor, entity,
     * offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
