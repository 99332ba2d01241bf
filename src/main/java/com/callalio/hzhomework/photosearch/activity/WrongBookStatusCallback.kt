/*
 * Merges per-question wrong-book status from a response into the already loaded list. For each
 * returned entry, it sets isAddWrongBook on the first row with the same questionId and skips
 * entries with no match. It then redraws the whole adapter once. Errors only show a toast.
 */
package com.callalio.hzhomework.photosearch.activity

import app.network.callback.BaseCallback
import app.photosearch.upload.ToastUtils
import com.callalio.hzhomework.photosearch.bean.JqZyIsAddWrongBookResult

class WrongBookStatusCallback(private val activity: SimilarQuesListActivity) :
    BaseCallback<JqZyIsAddWrongBookResult>() {

    override fun onSuccess(t: JqZyIsAddWrongBookResult) {
        for (data in t.data) {
            for (i in 0 until activity.list.size) {
                val listBean = activity.list[i]
                if (listBean.questionId == data.questionId) {
                    listBean.isAddWrongBook = data.isIsErrorQues
                    // Stops at the first matching row, so later rows with a duplicate questionId
                    // keep their old value.
                    break
                }
            }
        }
        activity.adapter.notifyDataSetChanged()

    }

    override fun showError(message: String?) {
        ToastUtils.showToast(activity.applicationContext, "获取题目状态失败！")
    }
}
