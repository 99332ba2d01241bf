/*
 * Handles the result of a wrong-book add or remove request on the detail screen. A null result, or
 * one whose isData is false, only shows a toast. A true result flips the detail's wrong-book flag,
 * redraws the screen and posts an ItemState with the question id and new flag on the EventBus. It
 * then toasts add or remove success based on the new flag.
 */
package com.callalio.hzhomework.photosearch.activity

import androidx.lifecycle.Observer
import app.res.string.StringIds
import app.model.ItemState
import app.photosearch.upload.ToastUtils
import com.callalio.hzhomework.photosearch.base.BoolDataBean
import de.greenrobot.event.EventBus

internal class DetailWrongBookObserver<T>(private val activity: SimilarQuesDetailActivity) : Observer<BoolDataBean> {
    override fun onChanged(t: BoolDataBean?) {
        if (t == null || !t.isData) {
            if (t != null) {
                ToastUtils.showToast(
                    activity.applicationContext,
                    t.message
                )
            } else {
                ToastUtils.showToast(activity.applicationContext, "数据异常！")
            }
        } else {
            // Requires detail to be non-null; the flag is toggled locally, not read from the
            // response.
            activity.detail!!.isIsInWrongBooks = !activity.detail!!.isIsInWrongBooks
            activity.refreshView()
            // Posted after the toggle, so subscribers receive the new state.
            EventBus.getDefault().post(
                ItemState(
                    activity.detail!!.questionId,
                    activity.detail!!.isIsInWrongBooks
                )
            )
            ToastUtils.showToast(
                activity.applicationContext,
                activity.getString(
                    if (activity.detail!!.isIsInWrongBooks) StringIds.photosearch_add_success else StringIds.photosearch_remove_success
                )
            )
        }
    }

}
