/*
 * Handles the result of a wrong-book request on the list screen, using activity.selectPosition,
 * which ItemChildClickListener sets before the request, to find the row. Null or false results
 * only show a toast. A true result toggles that row's isAddWrongBook, refreshes just that adapter
 * item and toasts add or remove success from the new value.
 */
package com.callalio.hzhomework.photosearch.activity

import androidx.lifecycle.Observer
import app.res.string.StringIds
import app.photosearch.upload.ToastUtils
import com.callalio.hzhomework.photosearch.base.BoolDataBean

internal class ListWrongBookObserver<T>(private val activity: SimilarQuesListActivity) :
    Observer<BoolDataBean> {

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
            // Requires the row's isAddWrongBook to be non-null before toggling.
            activity.list[activity.selectPosition].isAddWrongBook =
                !activity.list[activity.selectPosition].isAddWrongBook!!
            // Only the one row is redrawn, not the whole list.
            activity.adapter.notifyItemChanged(activity.selectPosition)
            ToastUtils.showToast(
                activity.applicationContext,
                activity.getString(
                    if (activity.list[activity.selectPosition].isAddWrongBook
                    ) StringIds.photosearch_add_success else StringIds.photosearch_remove_success
                )
            )
        }
    }
}
