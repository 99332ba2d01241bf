/*
 * On a successful remove response, it closes the wait dialog and marks the activity's currentQues
 * as no longer added. It then refreshes the cart button, fetches the basket summary again through
 * getQuesResume, and shows the removal toast.
 */
package com.callalio.hzhomework.photosearch.activity;

import app.module.photo.search.R;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;

class TeacherRemoveCartCallback extends ResultCallback<QuesResumeResult> {

    final TeacherSearchResultActivity activity;

    TeacherRemoveCartCallback(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuesResumeResult result) {
        activity.dismissWaitDialog();
        activity.currentQues.setAddToCart(false);
        activity.updateCartButton();
        activity.getQuesResume();
        ToastUtils.showToast(activity.context, activity.getString(R.string.photosearch_remove_ques_success));
    }
}
