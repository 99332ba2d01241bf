/*
 * Opens the student list screen for one question. It passes the students from getVedioUser as a
 * serializable extra, along with the VIEW_VIDEO source marker, which lets the screen tell this
 * list apart from the difficult-students list.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.view.ViewStudentListActivity;

import java.io.Serializable;

class OpenVideoStudentsClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final GetQuesStatisticsResult.DataEntity entity;

    OpenVideoStudentsClickListener(QuesStatisticsAdapter host, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, ViewStudentListActivity.class);
        intent.putExtra("FROM_WHERE",
                "VIEW_VIDEO");
        // The cast requires the list from getVedioUser to be Serializable at runtime; otherwise it
        // throws a ClassCastException.
        intent.putExtra("STUDENT_LIST",
                (Serializable) entity.getVedioUser());
        host.context.startActivity(intent);
    }
}
