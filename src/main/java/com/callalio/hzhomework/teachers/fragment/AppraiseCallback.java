/*
 * Handles the server's reply to a request made from SubmittedStudentFragment for one student. Both
 * outcomes first close the fragment's wait dialog. The reply is parsed as an IntDataBean, and its
 * business code picks the next step. Code 1000 opens AppraiseQuesParseActivity for this student
 * and homework, 1002 shows a "forbidden" toast, and any other code shows the server's own message.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.AppraiseQuesParseActivity;

class AppraiseCallback extends RequestCallback {
    final SubmittedStudentFragment owner;
    final String studentId;
    final String studentName;
    /**
     * Only chooses which 1002 toast text is shown; the intent below always sends true for
     * IS_CORRECTING, whatever this holds.
     */
    final boolean isCorrecting;

    AppraiseCallback(SubmittedStudentFragment fragment, String studentId, String studentName, boolean isCorrecting) {
        super();
        owner = fragment;
        this.studentId = studentId;
        this.studentName = studentName;
        this.isCorrecting = isCorrecting;
    }

    @Override
    public void onError(String error) {
        owner.dismissWaitDialog();
    }

    @Override
    public void onSuccess(String response) {
        // Runs before parsing, so the dialog closes even when the reply can't be parsed.
        owner.dismissWaitDialog();
        IntDataBean bean = JsonUtils.fromJson(response, IntDataBean.class);
        if (bean != null) {
            int bussCode = bean.getBussCode();
            if (bussCode == 1000) {
                Intent intent = new Intent(owner.context, AppraiseQuesParseActivity.class);
                // A POSITION of -1 is sent along with the student, homework and exam flags read
                // from the owner.
                intent.putExtra("POSITION", -1);
                intent.putExtra("HW_STUDENT_ID", studentId);
                intent.putExtra("HOMEWORK_ID", owner.homeworkId);
                intent.putExtra("IS_CORRECTING", true);
                intent.putExtra("IS_SKIP_EVALUATE_PAGE", false);
                intent.putExtra("STUDENT_NAME", studentName);
                intent.putExtra("ISEXAM", owner.isExam);
                owner.startActivity(intent);
            } else if (bussCode == 1002) {
                // While correcting, the generic message is shown; otherwise the student's name is
                // put in front of it, e.g. "Ann" + the forbidden text.
                if (isCorrecting) {
                    ToastUtils.showToast(owner.context, owner.getString(R.string.student_forbidden_when_correcting), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(owner.context, studentName + owner.getString(R.string.student_forbidden), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.showToast(owner.context, bean.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            // A null bean means the JSON could not be parsed into IntDataBean, and this case alone
            // uses a long toast.
            ToastUtils.showToast(owner.context, owner.context.getString(R.string.obtain_test_statistics_error), Toast.LENGTH_LONG);
        }
    }
}
