/*
 * Selects course rows by a stage string and by subject-id ranges, with one method per stage. Each
 * method runs a new query on the course DAO from the shared session. Multiple where conditions are
 * ANDed, and a whereOr group is ANDed with them as one unit.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.CourseBean;
import com.callalio.hzhomewok.basemodule.bean.CourseBeanDao;

import java.util.List;

public class CourseQuery {
    private Context context;
    private CourseBeanDao courseDao;

    public CourseQuery(Context context) {
        this.context = context;
        courseDao = TeacherBaseApplication.getInstance().getDaoSession().getCourseBeanDao();
    }

    /**
     * Requires SubjectId 1 and stage SENIOR_MIDDLE together. limit(1) stops unique() from throwing
     * when several rows match, and unique() returns null when none do.
     */
    public CourseBean findMainCourse() {
        return courseDao
                .queryBuilder()
                .where(CourseBeanDao.Properties.SubjectId.eq(1),
                        CourseBeanDao.Properties.Stage.eq("SENIOR_MIDDLE"))
                .limit(1)
                .build().unique();
    }

    /**
     * between is inclusive, so subject ids 1 and 12 are kept along with every id between them.
     */
    public List<CourseBean> loadJuniorCourses() {
        return courseDao
                .queryBuilder()
                .where(CourseBeanDao.Properties.SubjectId.between(1, 12),
                        CourseBeanDao.Properties.Stage.eq("JUNIOR_MIDDLE"))
                .build().list();
    }

    /**
     * The stage must match and the OR group must hold. A SENIOR_MIDDLE row with subject 16 passes,
     * and one with subject 14 does not.
     */
    public List<CourseBean> loadSeniorCourses() {
        return courseDao
                .queryBuilder()
                .where(CourseBeanDao.Properties.Stage.eq("SENIOR_MIDDLE"))
                .whereOr(CourseBeanDao.Properties.SubjectId.between(1, 12),
                        CourseBeanDao.Properties.SubjectId.eq(16))
                .build().list();
    }

    /**
     * Keeps PRIMARY rows whose subject is 1 to 3 inclusive or exactly 10. For example, 2 and 10
     * pass and 4 does not.
     */
    public List<CourseBean> loadPrimaryCourses() {
        return courseDao
                .queryBuilder()
                .where(CourseBeanDao.Properties.Stage.eq("PRIMARY"))
                .whereOr(CourseBeanDao.Properties.SubjectId.between(1, 3),
                        CourseBeanDao.Properties.SubjectId.eq(10))
                .build().list();
    }
}
