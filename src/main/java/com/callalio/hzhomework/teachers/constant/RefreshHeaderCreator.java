/*
 * Supplies the default pull-to-refresh header; XyApplication registers it with SmartRefreshLayout
 * in its static block.
 */
package com.callalio.hzhomework.teachers.constant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.callalio.hzhomework.teachers.R;

final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Sets top_bar_blue and then white as the primary colours of the requesting layout each
        // time a header is made; the header itself is a plain ClassicsHeader.
        layout.setPrimaryColorsId(R.color.top_bar_blue, R.color.white);
        return new ClassicsHeader(context);
    }

}
