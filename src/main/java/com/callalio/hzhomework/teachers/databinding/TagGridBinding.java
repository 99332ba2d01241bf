/*
 * Declares the tag flow layout view and a bindable click listener. Subclasses implement
 * setClickListener: they store the listener in the protected field, mark it dirty, and schedule
 * the pass that applies it.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

/**
 * Base binding for the question-type filter. clickListener goes to its button.
 */
public abstract class TagGridBinding extends ViewDataBinding {
    @NonNull
    public final TagFlowLayout tagLayout;
    /**
     * The field is protected, so only the subclass's executeBindings reads it when applying the
     * listener.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected TagGridBinding(Object _bindingComponent, View _root, int _localFieldCount, TagFlowLayout tagLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagLayout = tagLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
