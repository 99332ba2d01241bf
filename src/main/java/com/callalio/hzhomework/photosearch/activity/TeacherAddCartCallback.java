/*
 * On a successful add-to-basket response, it closes the wait dialog and marks the activity's
 * currentQues as added. It then refreshes the cart button, requests the basket summary again
 * through getQuesResume, and shows a success toast.
 */
package com.callalio.hzhomework.photosearch.activity;

import app.module.photo.search.R;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomewok.basemodule.bean.QuesCartResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;

class TeacherAddCartCallback extends ResultCallback<QuesCartResult> {

    final TeacherSearchResultActivity activity;

    TeacherAddCartCallback(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuesCartResult result) {
        activity.dismissWaitDialog();
        activity.currentQues.setAddToCart(true);
        activity.updateCartButton();
        activity.getQuesResume();
        ToastUtils.showToast(activity.context, activity.getString(R.string.photosearch_add_ques_success));
    }
}
