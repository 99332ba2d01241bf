/*
 * Reads one subject's catalogue rows into beans, ordered by Id. Each call gets the readable
 * database from the shared helper and walks a cursor.
 */
package com.callalio.hzhomework.teachers.db;

import android.content.Context;
import android.database.Cursor;

import com.callalio.hzhomework.teachers.bean.JPSPCatalogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The excellent-video catalogue of a subject, from the table JPSPCatalog of the older local
 * database that DBHelper opens.
 */
public class CatalogDao {

    private final DBHelper helper;

    public CatalogDao(Context context) {
        helper = DBHelper.getInstance(context);
    }

    public List<JPSPCatalogBean> getCatalogs(int subjectId) {
        List<JPSPCatalogBean> catalogs = new ArrayList<>();
        // The subject id is bound as a string parameter rather than pasted into the SQL.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT Id, ParentId, Name, OssKey, Duration, TotalSlice, Subject FROM JPSPCatalog WHERE Subject = ? ORDER BY Id",
                new String[]{String.valueOf(subjectId)});
        try {
            // Column indexes follow the SELECT order. With no matching rows the list comes back
            // empty, not null.
            while (cursor.moveToNext()) {
                JPSPCatalogBean catalog = new JPSPCatalogBean();
                catalog.setId(cursor.getInt(0));
                catalog.setParentId(cursor.getInt(1));
                catalog.setName(cursor.getString(2));
                catalog.setOsskey(cursor.getString(3));
                catalog.setDuration(cursor.getInt(4));
                catalog.setTotalSlice(cursor.getInt(5));
                catalog.setSubject(cursor.getInt(6));
                catalogs.add(catalog);
            }
        } finally {
            // Closing in finally frees the cursor even if a getter or setter throws partway
            // through.
            cursor.close();
        }
        return catalogs;
    }
}
