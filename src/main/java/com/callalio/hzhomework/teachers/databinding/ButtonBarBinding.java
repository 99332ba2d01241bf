/*
 * Declares the binding for a bar layout with an image, a title and a subtitle, three buttons, an
 * image button and a container, each exposed as a non-null public field. It has one bindable
 * variable, a click listener, and ButtonBarBindingImpl applies that listener to the bar's
 * clickable views.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button thirdButton;
    /**
     * ButtonBarBindingImpl reads this field when it rebinds. Change it only through
     * setClickListener, which also flags the change and requests a rebind.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Only stores the view references it is given. _localFieldCount tells ViewDataBinding how many
     * observed local fields to track, and ButtonBarBindingImpl passes 0.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, LinearLayout container, Button firstButton, ImageButton imageButton,
        Button secondButton, TextView titleView, TextView subtitleView, Button thirdButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.firstButton = firstButton;
        this.imageButton = imageButton;
        this.secondButton = secondButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.thirdButton = thirdButton;
    }
    /**
     * Implementations must record the new listener so the next binding pass gives it to the
     * clickable views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
