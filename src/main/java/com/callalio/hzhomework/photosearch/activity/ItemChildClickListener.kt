/*
 * Routes taps on child views of a list row. The detail button opens that row's detail. The
 * wrong-book button records the row as the selected position and requests a change for it. Taps
 * for which ClickUtils.isFastClick returns true are dropped.
 */
package com.callalio.hzhomework.photosearch.activity

import android.view.View
import app.res.string.ResourceIds
import app.photosearch.upload.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemChildClickListener(private val activity: SimilarQuesListActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        if (ClickUtils.isFastClick()) {
            return
        }

        when (view.id) {
            ResourceIds.tv_detail -> activity.showDetail(position)
            ResourceIds.tv_error_book -> {
                // Stored before the request because ListWrongBookObserver later reads
                // selectPosition to find the row to update.
                activity.selectPosition = position
                activity.requestWrongBookChange(activity.selectPosition)
            }
        }
    }
}
