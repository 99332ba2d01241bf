// Stand-in for SmartRefreshLayout 1.1.x (not the real library): the view shown at the bottom
// while the layout loads more, or when there is no more data.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Background colour first, then text colour. */
    void setPrimaryColors(int... colors);

    /** Switches the footer between its loading text and its no-more-data text. */
    void setNoMoreData(boolean noMoreData);
}
