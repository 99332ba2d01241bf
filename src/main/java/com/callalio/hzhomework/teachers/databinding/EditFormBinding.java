/*
 * Declares the dialog views the code reaches by field and the bindable click listener. The
 * generated subclass maps the views and pushes the listener onto the buttons. The views are final
 * and are set once, in the constructor.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the verify-code dialog: the phone, the code typed in. clickListener goes to its three buttons.
 */
public abstract class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final EditText etSmsCode;
    /**
     * Protected so that the subclass can read it in executeBindings; it changes only through
     * setClickListener, which also schedules a rebind.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , TextView subtitleView
        , EditText etSmsCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.subtitleView = subtitleView;
        this.etSmsCode = etSmsCode;
    }

    /**
     * An implementation has to store the listener and mark it dirty, or the buttons keep the old
     * one.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
