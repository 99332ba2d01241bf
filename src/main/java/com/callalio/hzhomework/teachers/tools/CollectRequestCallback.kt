/*
 * Handles the network result of a collect or uncollect request: it toasts a message chosen by the
 * question's current collection flag, then forwards the outcome to the owning QuestionCollector's
 * listener if one is set.
 */
package com.callalio.hzhomework.teachers.tools

import android.content.Context
import com.callalio.hzhomework.teachers.R
import com.callalio.hzhomework.teachers.bean.QuestionListBean
import com.callalio.hzhomework.teachers.network.RequestCallback

class CollectRequestCallback(private val owner: QuestionCollector,
                             private val context: Context,
                             private val question: QuestionListBean)
    : RequestCallback() {
    override fun onError(errorMsg: String) {
        // A true flag means the request was an uncollect, so cancel-collect wording is used.
        val toastWord =
            context.getString(if (question.isIsCollection) R.string.cancel_collect_fail else R.string.unit_collect_fail)
        ToastUtils.showToast(context, toastWord)
        owner.listener?.onFailure()
    }

    override fun onSuccess(response: String) {
        val toastWord =
            context.getString(if (question.isIsCollection) R.string.cancel_collect_success else R.string.unit_collect_success)
        ToastUtils.showToast(context, toastWord)
        owner.listener?.onSuccess()
    }
}
