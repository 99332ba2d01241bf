/*
 * Handles the server reply to the unsubmitted-students fragment's remind request and updates that
 * fragment's remind button. It reads the fragment's context, wait dialog and button directly, so
 * it must only be used while that fragment holds those views.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class MarkSubmittedCallback extends RequestCallback {

    final UnsubmittedStudentsFragment owner;

    MarkSubmittedCallback(UnsubmittedStudentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        // A transport error only closes the wait dialog and shows no toast, so the button stays
        // clickable for another try.
        owner.dismissWaitDialog();
    }

    @Override
    public void onSuccess(String result) {
        owner.dismissWaitDialog();
        // A reply that fails to parse (null) and a reply whose data is false both take the failure
        // branch.
        BoolDataBean data = JsonUtils.fromJson(result, BoolDataBean.class);
        if (data != null && data.isData()) {
            ToastUtils.showToast(owner.context, owner.getString(R.string
                    .remind_submission_success), Toast.LENGTH_SHORT);
            owner.remindButton.setText(owner.getString(R.string.already_remind));
            // After one success the button shows the already-reminded text and stops taking
            // clicks, so a second reminder cannot be sent from this view.
            owner.remindButton.setClickable(false);
        } else {
            ToastUtils.showToast(owner.context, owner.getString(R.string
                    .remind_submission_failed), Toast.LENGTH_SHORT);
        }
    }
}
