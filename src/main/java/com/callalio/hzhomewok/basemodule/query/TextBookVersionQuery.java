/*
 * Reads the textbook versions of a course whose InUse column equals 1, either the first by Ordinal
 * or the full ordered list. Both methods use the DAO taken from the application's shared session
 * in the constructor.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBean;
import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBeanDao;

import java.util.ArrayList;
import java.util.List;

public class TextBookVersionQuery {
    private Context context;
    private TextBookVersionBeanDao textBookVersionDao;

    public TextBookVersionQuery(Context context) {
        this.context = context;
        textBookVersionDao = TeacherBaseApplication.getInstance().getDaoSession().getTextBookVersionBeanDao();
    }

    /**
     * Returns the in-use version with the smallest Ordinal. For example, ordinals 4 and 2 yield
     * the one with 2. Returns null when the course has no in-use version, and limit(1) stops
     * unique() from throwing on several matches.
     */
    public TextBookVersionBean findInUseVersion(int courseId) {
        return textBookVersionDao
                .queryBuilder()
                .limit(1)
                .where(TextBookVersionBeanDao.Properties.CourseId.eq(courseId),
                        TextBookVersionBeanDao.Properties.InUse.eq(1))
                .orderAsc(TextBookVersionBeanDao.Properties.Ordinal)
                .build().unique();
    }

    /**
     * Uses the same filter and ascending order as findInUseVersion, but returns every match rather
     * than only the first.
     */
    public List<TextBookVersionBean> loadInUseVersions(int courseId) {
        List<TextBookVersionBean> versions = textBookVersionDao
                .queryBuilder()
                .where(TextBookVersionBeanDao.Properties.CourseId.eq(courseId),
                        TextBookVersionBeanDao.Properties.InUse.eq(1))
                .orderAsc(TextBookVersionBeanDao.Properties.Ordinal)
                .build().list();

        // Replaces a null result with an empty ArrayList, so callers always receive a list they
        // can iterate directly.
        if (null == versions) {
            versions = new ArrayList<>();
        }

        return versions;
    }
}
