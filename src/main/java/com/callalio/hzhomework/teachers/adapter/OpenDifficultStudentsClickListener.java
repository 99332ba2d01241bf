/*
 * Opens the student list screen for one question. It passes the students from getDiffUser as a
 * serializable extra, along with the FEEL_DIFFICULT source marker, which lets that screen tell
 * this list apart from the others it can show.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.view.ViewStudentListActivity;

import java.io.Serializable;

class OpenDifficultStudentsClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final GetQuesStatisticsResult.DataEntity entity;

    OpenDifficultStudentsClickListener(QuesStatisticsAdapter host, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, ViewStudentListActivity.class);
        intent.putExtra("FROM_WHERE",
                "FEEL_DIFFICULT");
        // The cast requires the list returned by getDiffUser to be Serializable at runtime;
        // otherwise it throws a ClassCastException.
        intent.putExtra("STUDENT_LIST",
                (Serializable) entity.getDiffUser());
        host.context.startActivity(intent);
    }
}
