/*
 * Binds five view fields of the image viewer by id, and gives back_LL a debounced listener that
 * calls target.onClick() with no argument. back_LL has no field, so unbind clears only the five
 * fields.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

import com.callalio.hzhomework.teachers.R;

public class ImgListZoomActivity$$ViewBinder<T extends com.callalio.hzhomework.teachers.activity.ImgListZoomActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.tool_BTN, "field 'toolBTN'");
    target.toolBTN = finder.castView(view, R.id.tool_BTN, "field 'toolBTN'");
    view = finder.findRequiredView(source, R.id.next_BTN, "field 'nextBTN'");
    target.nextBTN = finder.castView(view, R.id.next_BTN, "field 'nextBTN'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // ansercloseIV is bound to the back_IV view, not to a view of its own name.
    view = finder.findRequiredView(source, R.id.back_IV, "field 'ansercloseIV'");
    target.ansercloseIV = finder.castView(view, R.id.back_IV, "field 'ansercloseIV'");
    view = finder.findRequiredView(source, R.id.back_LL, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          
          target.onClick();
          
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleTV = null;
    target.toolBTN = null;
    target.nextBTN = null;
    target.pager = null;
    target.ansercloseIV = null;
  }
}
