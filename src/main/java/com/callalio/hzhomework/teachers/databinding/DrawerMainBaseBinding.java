/*
 * Holds direct references to the views of a drawer screen, plus two nested bindings for its title
 * bar and filter grid, and declares the click-listener setter that a concrete subclass implements.
 * The subclass finds the views and passes them to the constructor in a fixed order. The fields are
 * final, so callers reach the same views through them for the binding's whole life instead of
 * searching the tree.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

public abstract class DrawerMainBaseBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton homeTab;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RadioButton examTab;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final RadioButton reportTab;
    @NonNull
    public final RadioButton settingsTab;
    @NonNull
    public final RadioButton mineTab;
    @NonNull
    public final SearchBarBinding titleBar;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final TagGridBinding filterBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager pager;
    /**
     * Click listener set on the clickable views
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected DrawerMainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton homeTab, RelativeLayout contentLayout, RadioButton examTab, DrawerLayout drawer
        , RadioButton reportTab, RadioButton settingsTab, RadioButton mineTab, SearchBarBinding titleBar
        , TextView headerText, RadioGroup tabGroup, TagGridBinding filterBinding, TextView titleText
        , ViewPager pager) {
        // Parameters of the same type, such as the five radio buttons or the two text views, are
        // told apart only by position, so the subclass must pass them in exactly this order; the
        // types will not catch a swapped pair.
        super(_bindingComponent, _root, _localFieldCount);
        this.homeTab = homeTab;
        this.contentLayout = contentLayout;
        this.examTab = examTab;
        this.drawer = drawer;
        this.reportTab = reportTab;
        this.settingsTab = settingsTab;
        this.mineTab = mineTab;
        this.titleBar = titleBar;
        // Makes this binding the container of the included title bar, so any rebind the include
        // requests is routed through this binding and runs in the same pass.
        setContainedBinding(this.titleBar);
        this.headerText = headerText;
        this.tabGroup = tabGroup;
        this.filterBinding = filterBinding;
        setContainedBinding(this.filterBinding);
        this.titleText = titleText;
        this.pager = pager;
    }

    /**
     * Implementations store the listener and schedule a rebind; null is accepted and removes the
     * listener from the views on the next pass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
