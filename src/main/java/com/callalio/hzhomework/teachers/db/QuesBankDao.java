/*
 * Lists the question banks and resolves a bank's paper-type id list to paper types. A single
 * shared instance reads through the helper's readable database with raw SQL and closes each cursor
 * in finally.
 */
package com.callalio.hzhomework.teachers.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callalio.hzhomework.teachers.bean.QuesBankBean;
import com.callalio.hzhomework.teachers.bean.PaperTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The question banks and their paper types, read from the tables QuesBank and PaperType of the
 * older local database that DBHelper opens (the famous-paper filter's lists).
 */
public class QuesBankDao {

    /**
     * Created on the first getInstance call; the context passed on that call is the one used to
     * reach the helper.
     */
    private static QuesBankDao instance;
    private final DBHelper helper;

    private QuesBankDao(Context context) {
        helper = DBHelper.getInstance(context);
    }

    /**
     * Synchronized, so two threads calling first at once still get one instance.
     */
    public static synchronized QuesBankDao getInstance(Context context) {
        if (instance == null) {
            instance = new QuesBankDao(context);
        }
        return instance;
    }

    public List<QuesBankBean> queryQuesBanks() {
        List<QuesBankBean> banks = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Banks come back ordered by OrderIndex, including closed ones. IsClose is copied into the
        // bean, not filtered here.
        Cursor cursor = db.rawQuery("SELECT Id, QuesBank, Eductional, Subject, IncludePaperType, IncludeQuesType,"
                + " IncludeQuesAblityLevel, IncludeQuesCategoryTree, OrderIndex, IsClose FROM QuesBank ORDER BY OrderIndex", null);
        try {
            while (cursor.moveToNext()) {
                QuesBankBean bank = new QuesBankBean();
                bank.setId(cursor.getInt(0));
                bank.setQuesBank(cursor.getString(1));
                bank.setEductional(cursor.getInt(2));
                bank.setSubject(cursor.getInt(3));
                bank.setIncludePaperType(cursor.getString(4));
                bank.setIncludeQuesType(cursor.getString(5));
                bank.setIncludeQuesAblityLevel(cursor.getString(6));
                bank.setIncludeQuesCategoryTree(cursor.getString(7));
                bank.setOrderIndex(cursor.getInt(8));
                bank.setIsClose(cursor.getInt(9));
                banks.add(bank);
            }
        } finally {
            cursor.close();
        }
        return banks;
    }

    /**
     * The paper types whose ids the bank lists, comma-separated, in includePaperType.
     */
    public List<PaperTypeBean> queryPaperTypes(String includePaperType) {
        List<PaperTypeBean> types = new ArrayList<>();
        // A null or blank id list returns an empty list without touching the database.
        if (includePaperType == null || includePaperType.trim().isEmpty()) {
            return types;
        }
        // Example: " 3, 5 ,7" trims to "3, 5 ,7" and splits into ["3","5","7"], so marks becomes
        // "?,?,?". A trailing comma, as in "3,", drops the empty last piece and gives ["3"].
        String[] ids = includePaperType.trim().split("\\s*,\\s*");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // There is one placeholder per id, so the ids array can be passed as the query's
            // arguments.
            marks.append(i == 0 ? "?" : ",?");
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // Without ORDER BY, rows come back in the database's order, not the order of the ids, and
        // an id listed twice still yields a row only once.
        Cursor cursor = db.rawQuery("SELECT PaperTypeId, Name FROM PaperType WHERE PaperTypeId IN (" + marks + ")", ids);
        try {
            while (cursor.moveToNext()) {
                types.add(new PaperTypeBean(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return types;
    }
}
