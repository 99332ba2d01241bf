// Stand-in for SmartRefreshLayout 1.1.x (not the real library): one listener for both refresh
// and load-more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
