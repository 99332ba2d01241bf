/*
 * Handles a tap on one homework row. An exam (isExam 1) whose completion deadline is still in the
 * future only shows a toast with the formatted deadline and stops. Otherwise the list fragment
 * saves the homework to preferences, and the hosting ChooseHomeworkActivity sets its default bank
 * and class. This entry becomes the only checked one in the adapter's items, MainFragActivity
 * opens and the list redraws. The cast requires the fragment's context to be a
 * ChooseHomeworkActivity, or it throws ClassCastException.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.fragment.HomeWorkListFragment.HomeWorkAdapter;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.ChooseHomeworkActivity;
import com.callalio.hzhomework.teachers.view.main.MainFragActivity;

class HomeWorkItemClickListener implements View.OnClickListener {

    final HomeWorkAdapter adapter;
    final HomeWorkListResult.DataEntity entity;

    HomeWorkItemClickListener(HomeWorkAdapter adapter, HomeWorkListResult.DataEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Any isExam value other than 1, such as 0, skips the deadline check and goes straight to
        // the selection steps.
        if (entity.getIsExam() == 1) {
            // 考试作业未到截止时间时只提示，不进入
            long deadlineMills = DateUtils.deadlineMillis(entity.getCompleteDateStr());
            if (deadlineMills > System.currentTimeMillis()) {
                ToastUtils.showToast(adapter.fragment.context, adapter.fragment.getString(R.string.deadline, DateUtils.formatDeadline(entity.getCompleteDateStr())), Toast.LENGTH_SHORT);
                return;
            }
        }
        adapter.fragment.saveHomeWorkPrefs(entity);
        ((ChooseHomeworkActivity) adapter.fragment.context)
                .setDefaultBankAndClass();
        // 先把所有条目的选中状态置为false，再把当前点击的条目设置为true
        for (HomeWorkListResult.DataEntity d : adapter.items) {
            d.setIsChecked(false);
        }
        entity.setIsChecked(true);

        Intent intent = new Intent(adapter.fragment.context,
                MainFragActivity.class);
        adapter.fragment.startActivity(intent);
        // The redraw comes after the check flags change so every row shows the new state;
        // startActivity only queues the launch, so this still runs.
        adapter.notifyDataSetChanged();
    }
}
