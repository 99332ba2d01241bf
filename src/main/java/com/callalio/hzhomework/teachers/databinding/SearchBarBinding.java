/*
 * Declares the binding for a search bar. It holds an icon, a title, a hint, left, right, search
 * and clear areas, an action button and a container, each as a non-null field. It has one bindable
 * click listener, which SearchBarBindingImpl gives to the clickable areas. MainPagerBinding and
 * FamousFragmentBinding hold this type for their included bars.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final RelativeLayout clearLayout;
    /**
     * Set only through setClickListener, so the change is flagged and a rebind is requested.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Views are stored as given; SearchBarBindingImpl passes its root view in as searchLayout.
     */
    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, LinearLayout container, TextView titleView, LinearLayout leftLayout,
        RelativeLayout rightLayout, Button actionButton, RelativeLayout searchLayout,
        TextView hintView, RelativeLayout clearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.titleView = titleView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.actionButton = actionButton;
        this.searchLayout = searchLayout;
        this.hintView = hintView;
        this.clearLayout = clearLayout;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
