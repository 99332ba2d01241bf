/*
 * Holds direct references to the views of a screen with an answer input, back, next and submit
 * buttons, a pager, a loading bar and a nested title-bar binding, and declares the click-listener
 * setter that a concrete subclass implements. The subclass locates the views and passes them to
 * the constructor in a fixed order. The fields are final, so they point to the same views for as
 * long as the binding exists.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class EditBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final EditText answerInput;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ButtonBarBinding titleBar2;
    @NonNull
    public final ViewPager contentPager;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final LinearLayout pageLayout;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleText;
    /**
     * Click listener set on the clickable views
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected EditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottomBar, Button backButton, ImageView iconImage, Button nextButton
        , TextView countText, EditText answerInput, LinearLayout contentLayout, ButtonBarBinding titleBar2
        , ViewPager contentPager, ProgressBar loadingBar, RelativeLayout emptyLayout, TextView hintText
        , LinearLayout pageLayout, Button submitButton, RelativeLayout toolbarLayout, ScrollView scrollView
        , TextView titleText) {
        // Parameters of the same type, such as the three buttons or the three text views, are told
        // apart only by position, so the subclass must pass them in exactly this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.backButton = backButton;
        this.iconImage = iconImage;
        this.nextButton = nextButton;
        this.countText = countText;
        this.answerInput = answerInput;
        this.contentLayout = contentLayout;
        this.titleBar2 = titleBar2;
        // Makes this binding the container of the included title bar, so rebind requests from the
        // include are routed through this binding.
        setContainedBinding(this.titleBar2);
        this.contentPager = contentPager;
        this.loadingBar = loadingBar;
        this.emptyLayout = emptyLayout;
        this.hintText = hintText;
        this.pageLayout = pageLayout;
        this.submitButton = submitButton;
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    /**
     * Implementations store the listener and schedule a rebind; null is accepted and removes the
     * listener from the views on the next pass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
