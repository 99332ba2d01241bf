/*
 * Fetches question-type rows for one course and one parent id through the DAO the constructor
 * takes from the application's shared session.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.QuesTypeBean;
import com.callalio.hzhomewok.basemodule.bean.QuesTypeBeanDao;

import java.util.List;

public class QuesTypeQuery {
    private Context context;
    private QuesTypeBeanDao quesTypeDao;

    public QuesTypeQuery(Context context) {
        this.context = context;
        quesTypeDao = TeacherBaseApplication.getInstance().getDaoSession().getQuesTypeBeanDao();
    }

    /**
     * Both the course id and the parent id must match. Results come back by ascending Ordinal, and
     * a pair with no rows gives an empty list.
     */
    public List<QuesTypeBean> loadQuesTypes(int courseId, int parentId) {
        return quesTypeDao
                .queryBuilder()
                .where(QuesTypeBeanDao.Properties.Courseid.eq(courseId),
                        QuesTypeBeanDao.Properties.Parentid.eq(parentId))
                .orderAsc(QuesTypeBeanDao.Properties.Ordinal)
                .build().list();
    }
}
