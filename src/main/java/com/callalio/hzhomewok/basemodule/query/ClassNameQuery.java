/*
 * Lists class-name records for a grade through the DAO that the constructor fetches once from the
 * application's shared session.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.ClassNameInfo;
import com.callalio.hzhomewok.basemodule.bean.ClassNameInfoDao;

import java.util.List;

public class ClassNameQuery {
    private Context context;
    private ClassNameInfoDao classNameDao;

    public ClassNameQuery(Context context) {
        this.context = context;
        classNameDao = TeacherBaseApplication.getInstance().getDaoSession().getClassNameInfoDao();
    }

    /**
     * The grade id is compared with the ParentID column, and no sort is applied, so rows come back
     * in the database's default order.
     */
    public List<ClassNameInfo> loadClassNames(int gradeId) {
        return classNameDao
                .queryBuilder()
                .where(ClassNameInfoDao.Properties.ParentID.eq(gradeId))
                .build().list();
    }
}
