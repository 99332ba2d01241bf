/*
 * Wires up the views of ForgetPwdActivity. bind looks up each required view by id in the source
 * and casts it into the matching package-visible field of the target. For the back, get-code and
 * confirm views it also installs a debouncing listener that forwards to target.onClick. unbind
 * clears the nine fields so the target no longer holds the views.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.callalio.hzhomework.teachers.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts this description string in its error when the view is absent, so a missing
    // id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back_LL, "field 'backLL' and method 'onClick'");
    target.backLL = finder.castView(view, R.id.back_LL, "field 'backLL'");
    // DebouncingOnClickListener suppresses clicks that arrive too soon after one already handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // titleTV and the text fields get no listener; only the three clickable views share the
    // onClick handler.
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'"), R.id.title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.getverfiycode_BTN, "field 'getverfiycodeBTN' and method 'onClick'");
    target.getverfiycodeBTN = finder.castView(view, R.id.getverfiycode_BTN, "field 'getverfiycodeBTN'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    target.inputphoneET = finder.castView(finder.findRequiredView(source, R.id.inputphone_ET, "field 'inputphoneET'"), R.id.inputphone_ET, "field 'inputphoneET'");
    target.phoneLayout = finder.castView(finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'"), R.id.phoneLayout, "field 'phoneLayout'");
    target.verfiyCodeET = finder.castView(finder.findRequiredView(source, R.id.verfiy_code_ET, "field 'verfiyCodeET'"), R.id.verfiy_code_ET, "field 'verfiyCodeET'");
    target.passwordET = finder.castView(finder.findRequiredView(source, R.id.password_ET, "field 'passwordET'"), R.id.password_ET, "field 'passwordET'");
    target.passwordconfirmET = finder.castView(finder.findRequiredView(source, R.id.passwordconfirm_ET, "field 'passwordconfirmET'"), R.id.passwordconfirm_ET, "field 'passwordconfirmET'");
    view = finder.findRequiredView(source, R.id.confirm_BTN, "field 'confirmBTN' and method 'onClick'");
    target.confirmBTN = finder.castView(view, R.id.confirm_BTN, "field 'confirmBTN'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backLL = null;
    target.titleTV = null;
    target.getverfiycodeBTN = null;
    target.inputphoneET = null;
    target.phoneLayout = null;
    target.verfiyCodeET = null;
    target.passwordET = null;
    target.passwordconfirmET = null;
    target.confirmBTN = null;
  }
}
