/*
 * Declares the included title bar's binding, three edit fields and the bindable click listener,
 * which the generated subclass gives to the form's button. The title bar is registered as a child
 * binding in the constructor, after its field is set.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the password form under an included title bar. clickListener goes to its
 * button.
 */
public abstract class FormWithTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final SearchBarBinding titleBar;
    @NonNull
    public final EditText remarkEdit;
    @NonNull
    public final EditText answerEdit;
    @NonNull
    public final EditText contentEdit;
    @Bindable
    protected View.OnClickListener clickListener;

    protected FormWithTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SearchBarBinding titleBar
        , EditText remarkEdit
        , EditText answerEdit
        , EditText contentEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        // Registers the title bar as a child of this binding, so its rebinds are driven through
        // this one; this has to follow the assignment above, because it passes the field.
        setContainedBinding(this.titleBar);
        this.remarkEdit = remarkEdit;
        this.answerEdit = answerEdit;
        this.contentEdit = contentEdit;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
