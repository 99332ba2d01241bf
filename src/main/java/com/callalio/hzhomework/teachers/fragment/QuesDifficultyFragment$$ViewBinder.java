/*
 * Binds QuesDifficultyFragment's list view: bind looks the view up by ID, fails with the field
 * description if it is absent and casts it into lvEasyQeusNum, and unbind clears the field.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.callalio.hzhomework.teachers.R;

public class QuesDifficultyFragment$$ViewBinder<T extends QuesDifficultyFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_easy_qeus_num, "field 'lvEasyQeusNum'");
    target.lvEasyQeusNum = (ListView) finder.castView(view, R.id.lv_easy_qeus_num, "field 'lvEasyQeusNum'");
  }

  @Override public void unbind(T target) {
    target.lvEasyQeusNum = null;
  }
}
