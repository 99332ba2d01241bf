/*
 * Reads area rows through the area DAO, which the constructor takes from the application's shared
 * greenDAO session. Each load runs a fresh query.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;

import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.bean.AreaBean;
import com.callalio.hzhomewok.basemodule.bean.AreaBeanDao;

import java.util.List;

public class AreaQuery {
    private Context context;
    private AreaBeanDao areaDao;

    public AreaQuery(Context context) {
        this.context = context;
        areaDao = TeacherBaseApplication.getInstance().getDaoSession().getAreaBeanDao();
    }

    /**
     * Returns every stored area with no filter or sort, so row order follows the database default.
     */
    public List<AreaBean> loadAreas() {
        return areaDao
                .queryBuilder()
                .build().list();
    }
}
