/*
 * Exposes a list layout's list view as a public final field. The generated subclass sets it once
 * from the view it maps to slot 1.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a plain list.
 */
public abstract class ListContentBinding extends ViewDataBinding {
    @NonNull
    public final ListView listView;

    protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
}
