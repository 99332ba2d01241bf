/*
 * Applies a successful rename and reschedule to the entry already on screen instead of reloading
 * the list. On a true result, the name and both dates are written into the entity and the adapter
 * is refreshed. Otherwise the server's message or a failure toast is shown.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class HomeworkUpdateCallback extends RequestCallback {
    final HomeWorkListFragment fragment;
    final HomeWorkListResult.DataEntity entity;
    /**
     * The new values are held until the server confirms, because the entity is only changed on
     * success.
     */
    final String name;
    final long startTime;
    final long endTime;

    HomeworkUpdateCallback(HomeWorkListFragment fragment, HomeWorkListResult.DataEntity entity, String name, long startTime, long endTime) {
        this.fragment = fragment;
        this.entity = entity;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onSuccess(String s) {
        BoolDataBean bean = JsonUtils.fromJson(s, BoolDataBean.class);
        if (bean != null) {
            if (bean.isData()) {
                ToastUtils.showToast(fragment.context, fragment.getString(R.string.tip_update_success));
                entity.setTRHomeWorkName(name);

                // The times are epoch milliseconds formatted in the device's default time zone.
                // For example, 0 becomes 1970-01-01 00:00:00 when that zone is UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTimeStr = sdf.format(new Date(startTime));
                entity.setStartDateStr(startTimeStr);
                String endTimeStr = sdf.format(new Date(endTime));
                entity.setCompleteDateStr(endTimeStr);

                // Redraws the rows from the changed entity. The adapter exists once a list has
                // loaded.
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(fragment.context, bean.getMessage());
            }
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.tip_update_fail));
        }
    }

    @Override
    public void onError(String error) {
    
    }
}
