/*
 * Decides what a tap on a homework row does. Items with status 1, and exams whose deadline is
 * still ahead, only show a tip. Every other item opens a detail screen, and getPFlag chooses which
 * one; the homework id goes along as an extra.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.tools.DateUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.SelfQuesBodyParseActivity;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeWorkListFragment fragment;

    HomeworkItemClickListener(HomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the fragment's list, so the adapter must be backed by
        // that same list, as the list callback sets it up.
        HomeWorkListResult.DataEntity entity = (HomeWorkListResult.DataEntity) fragment.homeWorkList.get(position);
        if (entity.getStatus() == 1) {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.text_homework_notiming_tip), 0);
        } else if (entity.getIsExam() == 1 && DateUtils.deadlineMillis(entity.getCompleteDateStr()) > System.currentTimeMillis()) {
            // This branch runs only while the deadline is still in the future, so the tip includes
            // the formatted deadline.
            String tip = fragment.getString(R.string.hw_deadline_tip, DateUtils.formatDeadline(entity.getCompleteDateStr()));
            ToastUtils.showToast(fragment.context, tip, 0);
        } else {
            // A flag of 2 opens the self-question parse screen with only the id. Any other value
            // opens the detail screen with the id, the name and a source marker of 0.
            if (entity.getPFlag() == 2) {
                Intent intent = new Intent(fragment.context, SelfQuesBodyParseActivity.class);
                intent.putExtra("HOMEWORK_ID", entity.getTRHomeWorkID());
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.context, HomeworkDetailParseFragAty.class);
                intent.putExtra("FROM_WHICH", 0);
                intent.putExtra("homeworkid", entity.getTRHomeWorkID());
                intent.putExtra("homeworkname", entity.getTRHomeWorkName());
                fragment.startActivity(intent);
            }
        }
    }
}
