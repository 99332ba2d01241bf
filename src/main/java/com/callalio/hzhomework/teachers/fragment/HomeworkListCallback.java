/*
 * Handles the homework list reply for the list fragment. Both outcomes stop the refresh and clear
 * the pending-selection flag. A non-empty list gets a fresh adapter. The row matching the saved
 * homework id and class is marked and, unless a selection was pending, scrolled to. An empty list
 * or an error shows the empty text instead.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class HomeworkListCallback extends RequestCallback {
    final HomeWorkListFragment fragment;

    HomeworkListCallback(HomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        fragment.finishRefresh();
        // The flag is reset here as well as after success, so a failed load never leaves it set
        // for the next one.
        fragment.pendingSelection = false;
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String s) {
        fragment.finishRefresh();
        HomeWorkListResult result = JsonUtils.fromJson(s, HomeWorkListResult.class);
        fragment.emptyLayout.setVisibility(View.GONE);
        if (result != null) {
            fragment.homeWorkList = result.getData();
            if (fragment.homeWorkList != null && fragment.homeWorkList.size() > 0) {
                fragment.listView.setVisibility(View.VISIBLE);
                // The adapter is rebuilt from the newly parsed list on every load, so it never
                // holds entities from an earlier response.
                fragment.adapter = fragment.new HomeWorkAdapter(fragment.homeWorkList);
                fragment.listView.setAdapter(fragment.adapter);
                int id = PreferenceHelper.getInt("xueyiteacher_checkedHomeworkId");
                String classId = PreferenceHelper.getString("xueyiteacher_classId");
                // Mark the last checked homework of the current class and scroll to it
                for (int i = 0; i < fragment.homeWorkList.size(); i++) {
                    HomeWorkListResult.DataEntity entity = (HomeWorkListResult.DataEntity) fragment.homeWorkList.get(i);
                    // Both stored values must match: the homework id, and the class this fragment
                    // currently shows. A remembered id from another class is therefore ignored.
                    if (entity.getTRHomeWorkID() == id && String.valueOf(fragment.classInfo.getClassID()).equals(classId)) {
                        entity.setIsChecked(true);
                        if (!fragment.pendingSelection) {
                            fragment.listView.setSelection(i);
                        }
                        // Only the first matching row is marked and selected.
                        break;
                    }
                }
            } else {
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.tip_server_error), 0);
        }
        fragment.pendingSelection = false;
    }
}
