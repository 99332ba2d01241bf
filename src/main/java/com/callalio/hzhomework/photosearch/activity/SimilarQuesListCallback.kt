/*
 * Fills the similar-questions list from a network response and switches between the list and the
 * empty or error panel. Results are appended to activity.list, so repeated successes accumulate
 * rows. When the list is non-empty after appending, it hides the panel, shows the RecyclerView,
 * refreshes the adapter and calls activity.loadMore. When the list is empty, or on error, it shows
 * the panel with a message and hides the list.
 */
package com.callalio.hzhomework.photosearch.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.string.ResourceIds
import app.network.callback.BaseCallback
import com.callalio.hzhomework.photosearch.bean.SimilarQuesListResultBean

class SimilarQuesListCallback(private val activity: SimilarQuesListActivity) :
    BaseCallback<SimilarQuesListResultBean>() {

    override fun onSuccess(t: SimilarQuesListResultBean) {
        activity.list.addAll(t.data)
        // Checks the accumulated list, not only this response, so an empty response after earlier
        // rows still shows the list.
        if (activity.list.size > 0) {
            val tipsLl = activity.findViewById<LinearLayout>(ResourceIds.ll_empty_view)
            tipsLl.visibility = View.GONE
            activity.findViewById<RecyclerView>(ResourceIds.rv_list).visibility = View.VISIBLE
            activity.adapter.notifyDataSetChanged()
            // Called only after the adapter refresh, on every success that leaves the list
            // non-empty.
            activity.loadMore()
        } else {
            val tipsLl = activity.findViewById<LinearLayout>(ResourceIds.ll_empty_view)
            tipsLl.visibility = View.VISIBLE
            val tips =activity. findViewById<TextView>(ResourceIds.tv_error_info)
            tips.text = "未找到同类题"
            activity.findViewById<RecyclerView>(ResourceIds.rv_list).visibility = View.GONE
        }
    }

    /**
     * Uses the same panel as the empty case but with a fixed network-error text.
     */
    override fun showError(message: String?) {
        val tipsLl = activity.findViewById<LinearLayout>(ResourceIds.ll_empty_view)
        tipsLl.visibility = View.VISIBLE
        val tips = activity.findViewById<TextView>(ResourceIds.tv_error_info)
        tips.text = "网络错误"
        activity.findViewById<RecyclerView>(ResourceIds.rv_list).visibility = View.GONE

    }
}
