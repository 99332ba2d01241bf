/*
 * Handles a click on one student row. The row's values are captured at construction, while the
 * homework id, name and exam flag are read from the fragment at click time. Clicks that ClickUtils
 * reports as fast are dropped. Otherwise the row either opens RecordDetailsActivity or asks the
 * fragment for the student's enter-point state.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;

class StudentClickListener implements View.OnClickListener {
        final SubmittedStudentFragment.StudentAdapter owner;
        final int entryType;
        final int studentId;
        final String studentName;
        final String score;
        final String correctStudentName;
        /**
         * Read only when entryType is not 4, because the first branch short-circuits before it is
         * touched.
         */
        final SubmittedAnswerStudentListResult.DataEntity answerData;

        StudentClickListener(SubmittedStudentFragment.StudentAdapter adapter, int entryType, int studentId, String studentName, String score, String correctStudentName, SubmittedAnswerStudentListResult.DataEntity answerData) {
            owner = adapter;
            this.entryType = entryType;
            this.studentId = studentId;
            this.studentName = studentName;
            this.score = score;
            this.correctStudentName = correctStudentName;
            this.answerData = answerData;
        }

        @Override
        public void onClick(View view) {
            // Returns early on a fast click, so a rapid second tap starts nothing.
            if(ClickUtils.isFastClick()) {
                return;
            }


            // Entry type 4 and an enter-point flag of 2 build identical intents; any other
            // combination falls through to requestEnterPointState.
            if (this.entryType == 4) {
                Intent intent = new Intent(owner.fragment.context, RecordDetailsActivity.class);
                // The id travels as a decimal string, so 1024 becomes "1024".
                intent.putExtra("STUDENT_ID", new Integer(this.studentId).toString());
                intent.putExtra("STUDENT_NAME", this.studentName);
                intent.putExtra("SCORE", this.score);
                intent.putExtra("CORRECT_STUDENT_NAME", this.correctStudentName);
                intent.putExtra("HOMEWORK_ID", owner.fragment.homeworkId);
                intent.putExtra("HOMEWORK_NAME", owner.fragment.homeworkName);
                intent.putExtra("HOMEWORK_IS_EXAM", owner.fragment.isExam);
                owner.fragment.startActivity(intent);
            } else if (this.answerData.getHWEnterPointFlag() == 2) {
                Intent intent = new Intent(owner.fragment.context, RecordDetailsActivity.class);
                intent.putExtra("STUDENT_ID", new Integer(this.studentId).toString());
                intent.putExtra("STUDENT_NAME", this.studentName);
                intent.putExtra("SCORE", this.score);
                intent.putExtra("CORRECT_STUDENT_NAME", this.correctStudentName);
                intent.putExtra("HOMEWORK_ID", owner.fragment.homeworkId);
                intent.putExtra("HOMEWORK_NAME", owner.fragment.homeworkName);
                intent.putExtra("HOMEWORK_IS_EXAM", owner.fragment.isExam);
                owner.fragment.startActivity(intent);
            } else {
                // Passes the id as a string, the name and true; the fragment decides what follows.
                owner.fragment.requestEnterPointState(new Integer(this.studentId).toString(), this.studentName, true);
            }

        }
    }
