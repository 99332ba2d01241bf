/*
 * Holds direct references to the views of a screen with four RatingBarView controls, each beside
 * its own layout, plus a grid, a scroll view, score, hint and count text views, a submit button
 * and a nested title-bar binding. A concrete subclass locates the views and passes them to the
 * constructor in a fixed order, and the fields are final. The bindable clickListener field is
 * declared here, and the subclass reads it when it applies bindings to its views.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.MyGridView;
import com.callalio.hzhomework.teachers.viewhelper.RatingBarView;

public abstract class RatingBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ratingLayout;
    /**
     * Each rating bar is paired with the layout declared just before it; the subclass fills each
     * pair from neighbouring slots, such as 13 and 14.
     */
    @NonNull
    public final RatingBarView ratingBar;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView countText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final SearchBarBinding titleBar;
    @NonNull
    public final LinearLayout ratingLayout2;
    @NonNull
    public final RatingBarView ratingBar2;
    @NonNull
    public final LinearLayout ratingLayout3;
    @NonNull
    public final RatingBarView ratingBar3;
    @NonNull
    public final MyGridView gridView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout scoreLayout;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView scoreUnitText;
    @NonNull
    public final LinearLayout ratingLayout4;
    @NonNull
    public final RatingBarView ratingBar4;
    /**
     * Click listener set on the clickable views
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected RatingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout ratingLayout, RatingBarView ratingBar, View divider, TextView countText
        , Button submitButton, LinearLayout containerLayout, SearchBarBinding titleBar, LinearLayout ratingLayout2
        , RatingBarView ratingBar2, LinearLayout ratingLayout3, RatingBarView ratingBar3, MyGridView gridView
        , ScrollView scrollView, TextView titleText, LinearLayout scoreLayout, TextView scoreText
        , RelativeLayout headerLayout, LinearLayout bottomLayout, TextView hintText, TextView scoreUnitText
        , LinearLayout ratingLayout4, RatingBarView ratingBar4) {
        // There are twenty-two view parameters, many sharing the types LinearLayout, TextView or
        // RatingBarView, so the types cannot catch mistakes in order and the subclass must pass
        // them exactly as listed.
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingLayout = ratingLayout;
        this.ratingBar = ratingBar;
        this.divider = divider;
        this.countText = countText;
        this.submitButton = submitButton;
        this.containerLayout = containerLayout;
        this.titleBar = titleBar;
        // Makes this binding the container of the included title bar, so rebind requests from the
        // include are routed through this binding.
        setContainedBinding(this.titleBar);
        this.ratingLayout2 = ratingLayout2;
        this.ratingBar2 = ratingBar2;
        this.ratingLayout3 = ratingLayout3;
        this.ratingBar3 = ratingBar3;
        this.gridView = gridView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.scoreLayout = scoreLayout;
        this.scoreText = scoreText;
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.scoreUnitText = scoreUnitText;
        this.ratingLayout4 = ratingLayout4;
        this.ratingBar4 = ratingBar4;
    }
}
