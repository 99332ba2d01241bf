/*
 * Handles a tap on one student row of the transcript list, using the student id, name, score,
 * correcting student's name and flag captured when the row was bound. A flag of 3 opens
 * RecordDetailsActivity at once. Any other value defers to the adapter's checkEnterPointState,
 * which asks the server first and lets EnterPointStateCallback decide.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;

class EnterPointClickListener implements View.OnClickListener {
    final HomeworkTranscriptFragment.TranscriptAdapter adapter;
    final int enterPointFlag;
    final String studentId;
    final String studentName;
    final String score;
    final String correctStudentName;

    EnterPointClickListener(HomeworkTranscriptFragment.TranscriptAdapter adapter, int enterPointFlag, String studentId, String studentName, String score, String correctStudentName) {
        this.adapter = adapter;
        this.enterPointFlag = enterPointFlag;
        this.studentId = studentId;
        this.studentName = studentName;
        this.score = score;
        this.correctStudentName = correctStudentName;
    }

    @Override
    public void onClick(View view) {
        // Only this branch passes CORRECT_STUDENT_NAME; the server-checked path opens the same
        // screen without it.
        if (enterPointFlag == 3) {
            Intent intent = new Intent(adapter.fragment.context, RecordDetailsActivity.class);
            intent.putExtra("STUDENT_ID", studentId);
            intent.putExtra("STUDENT_NAME", studentName);
            intent.putExtra("SCORE", score);
            intent.putExtra("CORRECT_STUDENT_NAME", correctStudentName);
            intent.putExtra("HOMEWORK_ID", adapter.fragment.homeworkId);
            intent.putExtra("HOMEWORK_NAME", adapter.fragment.homeworkName);
            adapter.fragment.startActivity(intent);
        } else {
            // Nothing opens here; the screen appears only if the server's reply allows it.
            adapter.checkEnterPointState(studentId, studentName, score);
        }
    }
}
