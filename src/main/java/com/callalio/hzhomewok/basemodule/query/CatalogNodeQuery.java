/*
 * Lists the catalog nodes of one textbook through the DAO that the constructor takes from the
 * application's shared session.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBean;
import com.callalio.hzhomewok.basemodule.bean.CatalogNodeBeanDao;

import java.util.List;

public class CatalogNodeQuery {
    private Context context;
    private CatalogNodeBeanDao catalogNodeDao;

    public CatalogNodeQuery(Context context) {
        this.context = context;
        catalogNodeDao = TeacherBaseApplication.getInstance().getDaoSession().getCatalogNodeBeanDao();
    }

    /**
     * Keeps only rows whose TextBookId equals the argument, in ascending Ordinal. For example,
     * nodes with ordinals 3, 1 and 2 come back as 1, 2, 3. An id with no rows gives an empty list.
     */
    public List<CatalogNodeBean> loadCatalogNodes(int textBookId) {
        return catalogNodeDao
                .queryBuilder()
                .where(CatalogNodeBeanDao.Properties.TextBookId.eq(textBookId))
                .orderAsc(CatalogNodeBeanDao.Properties.Ordinal)
                .build().list();
    }
}
