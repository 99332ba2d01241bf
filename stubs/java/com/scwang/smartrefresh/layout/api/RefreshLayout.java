// Stand-in for SmartRefreshLayout 1.1.x (not the real library): what refresh listeners and
// header/footer creators may call on the refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** The layout as a view. */
    ViewGroup getLayout();

    /** Colours given as colour resource ids: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    /** Colours as ARGB values: background first, then text. */
    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh as if the user pulled down; false when refresh is off or busy. */
    boolean autoRefresh();

    /** Starts a load-more as if the user pulled up; false when load-more is off or busy. */
    boolean autoLoadMore();
}
