/*
 * Holds the two views a pager screen exposes: a nested title-bar binding and a HackyViewPager,
 * both set once in the constructor. The title bar is registered as contained, so its rebind
 * requests are routed through this binding.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.HackyViewPager;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final ButtonBarBinding titleBar;
    @NonNull
    public final HackyViewPager viewPager;

    protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonBarBinding titleBar, HackyViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.viewPager = viewPager;
    }
}
