// Stand-in for SmartRefreshLayout 1.1.x (not the real library): the view shown at the top
// while the layout refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Background colour first, then text colour. */
    void setPrimaryColors(int... colors);
}
