package com.callalio.hzhomework.teachers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the hand-score form; no view of it is bound.
 */
public abstract class ItemInputBinding extends ViewDataBinding {

    /**
     * There are no view fields; the root is the only view.
     */
    protected ItemInputBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
