/*
 * Binds the two views of a FeedBackResultFragment by id: bind looks up each required view in the
 * source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.callalio.hzhomework.teachers.R;

public class FeedBackResultFragment$$ViewBinder<T extends FeedBackResultFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.feedback_IV, "field 'feedbackIV'");
    target.feedbackIV = finder.castView(view, R.id.feedback_IV, "field 'feedbackIV'");
    view = finder.findRequiredView(source, R.id.feedbackmsg_TV, "field 'feedbackmsgTV'");
    target.feedbackmsgTV = finder.castView(view, R.id.feedbackmsg_TV, "field 'feedbackmsgTV'");
  }

  @Override public void unbind(T target) {
    target.feedbackIV = null;
    target.feedbackmsgTV = null;
  }
}
