/*
 * Loads a course's knowledge points in Ordinal order from the shared session's DAO. It then
 * removes, in memory, every point whose parent id is in a fixed exclusion string.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBeanDao;

import java.util.Iterator;
import java.util.List;

public class KnowledgePointQuery {
    /**
     * Each id sits between underscores so that a substring search can only match a whole id.
     */
    private final String excludedParentIds = "_47833_49058_49959_50766_51058_18350_27276_43199_44424_45325_47327_30462_39388_";

    private Context context;
    private KnowledgePointBeanDao knowledgePointDao;

    public KnowledgePointQuery(Context context) {
        this.context = context;
        knowledgePointDao = TeacherBaseApplication.getInstance().getDaoSession().getKnowledgePointBeanDao();
    }

    public List<KnowledgePointBean> loadKnowledgePoints(int courseId) {
        List<KnowledgePointBean> points = knowledgePointDao.queryBuilder().where(KnowledgePointBeanDao.Properties.CourseId.eq(courseId))
                .orderAsc(KnowledgePointBeanDao.Properties.Ordinal).build().list();
        Iterator<KnowledgePointBean> iterator = points.iterator();
        while (iterator.hasNext()) {
            KnowledgePointBean point = iterator.next();
            // Wrapping the parent id in underscores blocks partial matches. Parent 4783 becomes
            // "_4783_", which is not found even though 47833 is listed. Removal goes through the
            // iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            if (excludedParentIds.contains("_" + point.getParentId() + "_")) {
                iterator.remove();
            }
        }
        return points;
    }
}
