// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x, not served here; written from this app's
// calls: a tree item whose children BaseQuickAdapter.expand/collapse show and hide.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
