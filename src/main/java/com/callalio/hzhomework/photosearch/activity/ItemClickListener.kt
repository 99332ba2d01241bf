/*
 * Opens the detail of a tapped list row, ignoring taps for which ClickUtils.isFastClick returns
 * true.
 */
package com.callalio.hzhomework.photosearch.activity

import android.view.View
import app.photosearch.upload.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemClickListener(private val activity: SimilarQuesListActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // This is the same detail call the row's detail button makes in ItemChildClickListener.
        activity.showDetail(position)
    }

}
