/*
 * Opens the detail screen for one tapped assignment row, picking the target activity from the
 * row's PFlag and launching it through the fragment that owns the adapter.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.view.HomeworkDetailParseFragAty;
import com.callalio.hzhomework.teachers.view.SelfQuesBodyParseActivity;

/**
 * 作业的跳转
 */
class AssignmentItemClickListener implements View.OnClickListener {
    /**
     * Used only to reach its fragment, which supplies both the context for the intent and
     * startActivity.
     */
    final NoAssignmentFragment.NoAssignmentAdapter holder;
    final GetNoAssignmentListResult.DataEntity item;

    AssignmentItemClickListener(NoAssignmentFragment.NoAssignmentAdapter holder, GetNoAssignmentListResult.DataEntity item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // PFlag 2 opens SelfQuesBodyParseActivity with the id under HOMEWORK_ID; any other value
        // opens HomeworkDetailParseFragAty with the id under homeworkid, the name and FROM_WHICH
        // 0.
        if (item.getPFlag() == 2) {
            Intent intent = new Intent(holder.fragment.context, SelfQuesBodyParseActivity.class);
            intent.putExtra("HOMEWORK_ID", item.getTRHomeWorkID());
            holder.fragment.startActivity(intent);
        }else {
            Intent intent = new Intent(holder.fragment.context, HomeworkDetailParseFragAty.class);
            intent.putExtra("FROM_WHICH", 0);
            intent.putExtra("homeworkid", item.getTRHomeWorkID());
            intent.putExtra("homeworkname", item.getTRHomeWorkName());
            holder.fragment.startActivity(intent);
        }
    }
}
