// Stand-in for SmartRefreshLayout 1.1.x (not the real library): makes the header of every new
// SmartRefreshLayout (see SmartRefreshLayout.setDefaultRefreshHeaderCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
