/*
 * Caches each laid-out child's height by adapter position after every layout pass, then reports
 * the vertical scroll offset as the summed heights of items above the first visible one, minus
 * that item's y.
 */
package com.callalio.hzhomework.teachers.customize

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 记录各子项高度，用于计算滚动偏移的布局管理器
 */
class CustomLayoutManager : LinearLayoutManager {

    private val itemHeights: MutableMap<Int, Int> = mutableMapOf()

    constructor(context: Context?) : super(context)

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val firstItemPosition = findFirstVisibleItemPosition()
        val firstItemBottom = findViewByPosition(firstItemPosition)!!.y.toInt()
        // Example: with heights 100 and 120 cached for positions 0 and 1, and first visible
        // position 2 at y = -30, the offset is 30 + 220 = 250; uncached positions add 0.
        var offset = -firstItemBottom
        for (i in 0 until firstItemPosition) {
            offset += itemHeights[i] ?: 0
        }

        return offset
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            getChildAt(i)!!.apply {
                itemHeights[getPosition(this)] = height
            }
        }
    }
}
