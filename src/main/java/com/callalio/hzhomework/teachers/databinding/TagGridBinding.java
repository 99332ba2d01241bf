package com.callalio.hzhomework.teachers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the question-type filter. clickListener goes to its button.
 */
public abstract class TagGridBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener clickListener;

    protected TagGridBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
