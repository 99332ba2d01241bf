/*
 * Maps CatalogNodeBean objects to rows of the SQLite table CatalogNodes for greenDAO, keyed by the
 * Long id. bindValues writes the eight persisted fields into slots 1 to 8, and readEntity reads
 * them back from cursor columns offset to offset+7. The Properties ordinals fix that order for the
 * columns in createTable. After an insert, updateKeyAfterInsert copies the new row id onto the
 * entity. Counts, children and expansion state are never stored or read here.
 */
package com.callalio.hzhomewok.basemodule.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CatalogNodeBeanDao extends AbstractDao<CatalogNodeBean, Long> {

    public static final String TABLENAME = "CatalogNodes";

    /**
     * Properties of entity CatalogNodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key. Column names are capitalised, unlike
         * the property names, and isChecked is stored in a column named Checked.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "Id");
        public final static Property Depth = new Property(1, int.class, "depth", false, "Depth");
        public final static Property KPointIds = new Property(2, String.class, "kPointIds", false, "KPointIds");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
        public final static Property Ordinal = new Property(4, int.class, "ordinal", false, "Ordinal");
        public final static Property ParentId = new Property(5, long.class, "parentId", false, "ParentId");
        public final static Property TextBookId = new Property(6, int.class, "textBookId", false, "TextBookId");
        public final static Property IsChecked = new Property(7, boolean.class, "isChecked", false, "Checked");
    }


    public CatalogNodeBeanDao(DaoConfig config) {
        super(config);
    }

    public CatalogNodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so Id and the row id are the same
        // value. Every primitive field is NOT NULL; only KPointIds and Name accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CatalogNodes\" (" +
                "\"Id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"Depth\" INTEGER NOT NULL ," + // 1: depth
                "\"KPointIds\" TEXT," + // 2: kPointIds
                "\"Name\" TEXT," + // 3: name
                "\"Ordinal\" INTEGER NOT NULL ," + // 4: ordinal
                "\"ParentId\" INTEGER NOT NULL ," + // 5: parentId
                "\"TextBookId\" INTEGER NOT NULL ," + // 6: textBookId
                "\"Checked\" INTEGER NOT NULL );"); // 7: isChecked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CatalogNodes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogNodeBean entity) {
        // Clearing first stops a null kPointIds or name from keeping the previous entity's value
        // when the statement is reused. A slot left unbound is stored as NULL.
        stmt.clearBindings();
        // The id is always bound, even when it is 0. An entity inserted with the default id 0 is
        // stored with row id 0 rather than getting a new one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDepth());

        String kPointIds = entity.getKPointIds();
        if (kPointIds != null) {
            stmt.bindString(3, kPointIds);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getTextBookId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsChecked() ? 1L : 0L);
    }

    /**
     * Same slot order as the DatabaseStatement overload, for the platform SQLiteStatement. Keep
     * the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogNodeBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDepth());

        String kPointIds = entity.getKPointIds();
        if (kPointIds != null) {
            stmt.bindString(3, kPointIds);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOrdinal());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getTextBookId());
        stmt.bindLong(8, entity.getIsChecked() ? 1L : 0L);
    }

    /**
     * The key is the Id column, the first column at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Cursor columns are read in the order of the Properties ordinals, starting at offset. For
     * Checked, any non-zero value reads as true, so 1 gives true and 0 gives false.
     */
    @Override
    public CatalogNodeBean readEntity(Cursor cursor, int offset) {
        CatalogNodeBean entity = new CatalogNodeBean( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // depth
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kPointIds
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // ordinal
                cursor.getLong(offset + 5), // parentId
                cursor.getInt(offset + 6), // textBookId
                cursor.getShort(offset + 7) != 0 // isChecked
        );
        return entity;
    }

    /**
     * Refreshes only the persisted fields of an existing instance. Counts, children and expansion
     * state stay as they were.
     */
    @Override
    public void readEntity(Cursor cursor, CatalogNodeBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDepth(cursor.getInt(offset + 1));
        entity.setKPointIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrdinal(cursor.getInt(offset + 4));
        entity.setParentId(cursor.getLong(offset + 5));
        entity.setTextBookId(cursor.getInt(offset + 6));
        entity.setIsChecked(cursor.getShort(offset + 7) != 0);
    }

    /**
     * Because Id is the row id, the row id returned by the insert is the entity's id, and it is
     * written back onto the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(CatalogNodeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null only for a null entity; otherwise it boxes the primitive id, which cannot be
     * null.
     */
    @Override
    public Long getKey(CatalogNodeBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws, whatever the entity, so callers must not call this method for this DAO.
     */
    @Override
    public boolean hasKey(CatalogNodeBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets readEntity(cursor, entity, offset) refresh an instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
