package com.callalio.hzhomework.teachers.db;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBean;
import com.callalio.hzhomewok.basemodule.bean.KnowledgePointBeanDao;

import java.util.List;

/**
 * The knowledge-point tree of the question-bank database, a level at a time, as the older tree
 * holder (IconTreeItemHolder) reads it.
 */
public class KnowledgePointDao {

    private final KnowledgePointBeanDao dao;

    public KnowledgePointDao(Context context) {
        // The DAO comes from the application's shared DaoSession.
        dao = TeacherBaseApplication.getInstance().getDaoSession().getKnowledgePointBeanDao();
    }

    public List<KnowledgePointBean> queryChildren(int parentId) {
        // Children in ascending Ordinal order. A leaf gives an empty list.
        return dao.queryBuilder().where(KnowledgePointBeanDao.Properties.ParentId.eq(parentId))
                .orderAsc(KnowledgePointBeanDao.Properties.Ordinal).build().list();
    }

    public long countChildren(int parentId) {
        // Counts without loading rows. 0 means the node is a leaf.
        return dao.queryBuilder().where(KnowledgePointBeanDao.Properties.ParentId.eq(parentId)).count();
    }
}
