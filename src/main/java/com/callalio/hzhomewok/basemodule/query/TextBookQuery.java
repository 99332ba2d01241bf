/*
 * Queries textbooks by course id and version id, either as a full list or as only the first entry
 * of the same ordering. Both use the DAO taken from the shared session at construction.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookBeanDao;

import java.util.List;

public class TextBookQuery {
    private Context context;
    private TextBookBeanDao textBookDao;

    public TextBookQuery(Context context) {
        this.context = context;
        textBookDao = TeacherBaseApplication.getInstance().getDaoSession().getTextBookBeanDao();
    }

    /**
     * Both ids must match, and rows are sorted by ascending Ordinal.
     */
    public List<TextBookBean> loadTextBooks(int courseId, int versionId) {
        return textBookDao
                .queryBuilder()
                .where(TextBookBeanDao.Properties.CourseId.eq(courseId),
                        TextBookBeanDao.Properties.VersionId.eq(versionId))
                .orderAsc(TextBookBeanDao.Properties.Ordinal)
                .build().list();
    }

    /**
     * Uses the same filter and order as loadTextBooks but returns one row: the lowest-Ordinal
     * match, or null when none exist. SQL applies ORDER BY before LIMIT, so calling limit first on
     * the builder does not change the result.
     */
    public TextBookBean findTextBook(int courseId, int versionId) {
        return textBookDao
                .queryBuilder()
                .limit(1)
                .where(TextBookBeanDao.Properties.CourseId.eq(courseId),
                        TextBookBeanDao.Properties.VersionId.eq(versionId))
                .orderAsc(TextBookBeanDao.Properties.Ordinal)
                .build().unique();
    }
}
