/*
 * Declares the binding for an edit bar that holds a MyEditText, a container and a title text view,
 * plus one bindable click listener that EditBarBindingImpl applies.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.MyEditText;

public abstract class EditBarBinding extends ViewDataBinding {
    @NonNull
    public final MyEditText editText;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleView;
    /**
     * Change it only through setClickListener, which also marks the binding dirty and asks for a
     * rebind.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * EditBarBindingImpl passes 0 local fields, since no observable field is tracked.
     */
    protected EditBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MyEditText editText, RelativeLayout container, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.container = container;
        this.titleView = titleView;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
