/*
 * Declares the binding for a refreshable list layout with a container, a ListView, an empty-state
 * text and a SmartRefreshLayout. It has no bindable variables, so it only gives typed access to
 * those views.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * RefreshListBindingImpl passes 0 local fields, since nothing is observed.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, ListView listView, TextView emptyView,
        SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.listView = listView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
    }
}
