/*
 * Supplies the default footer for every SmartRefreshLayout in the app; XyApplication registers it
 * in its static block.
 */
package com.callalio.hzhomework.teachers.constant;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

final class RefreshFooterCreator implements DefaultRefreshFooterCreator {
    @NonNull
    @Override
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Footer created with a 20.0F drawable size.
        return new ClassicsFooter(context).setDrawableSize(20.0F);
    }
}
