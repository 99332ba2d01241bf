// Stand-in for SmartRefreshLayout 1.1.x (not the real library): makes the footer of every new
// SmartRefreshLayout (see SmartRefreshLayout.setDefaultRefreshFooterCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
