/*
 * Declares the binding for a pager screen: a MagicIndicator, a ViewPager, a button and an included
 * title bar held as a SearchBarBinding. It also declares a bindable click listener, which
 * MainPagerBindingImpl applies to the button.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MainPagerBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final SearchBarBinding titleBar;
    @NonNull
    public final Button button;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    protected View.OnClickListener clickListener;

    protected MainPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator indicator, SearchBarBinding titleBar, Button button, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.titleBar = titleBar;
        // Registering the included bar right after storing it makes it a child of this binding.
        setContainedBinding(this.titleBar);
        this.button = button;
        this.viewPager = viewPager;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
