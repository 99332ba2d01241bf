/*
 * Binds the preview activity's views to its fields. bind looks up sixteen view ids in the given
 * source, casts each view to its field's declared type and stores it on the target. It also gives
 * the backLL, nextBTN, replaceBTN and deleteBTN views a debounced click listener that forwards to
 * the target's one onClick method. unbind sets the same sixteen fields back to null. The target
 * must not touch these fields before bind runs, which is why the activity binds right after
 * setContentView.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.callalio.hzhomework.teachers.R;

/**
 * Implements ButterKnife's ViewBinder for the preview activity; ButterKnife finds this class by
 * the target class name plus the $$ViewBinder suffix.
 */
public class HomeworkDetailPreviewFragAty$$ViewBinder<T extends com.callalio.hzhomework.teachers.activity.HomeworkDetailPreviewFragAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws with the quoted field description if
   * the id is not in the source, and castView then casts it to the field type; a missing view
   * stops binding at that point, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_LL, "field 'backLL' and method 'onClick'");
    target.backLL = finder.castView(view, R.id.back_LL, "field 'backLL'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the previous one
    // has finished posting, then passes the clicked view to the target's onClick, which switches
    // on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.next_BTN, "field 'nextBTN' and method 'onClick'");
    target.nextBTN = finder.castView(view, R.id.next_BTN, "field 'nextBTN'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ques_pageNum_TV, "field 'quesPageNumTV'");
    target.quesPageNumTV = finder.castView(view, R.id.ques_pageNum_TV, "field 'quesPageNumTV'");
    view = finder.findRequiredView(source, R.id.ques_layout, "field 'quesLayout'");
    target.quesLayout = finder.castView(view, R.id.ques_layout, "field 'quesLayout'");
    view = finder.findRequiredView(source, R.id.txtParentType, "field 'txtParentType'");
    target.txtParentType = finder.castView(view, R.id.txtParentType, "field 'txtParentType'");
    view = finder.findRequiredView(source, R.id.ques_parent_body_LL, "field 'llQuesParentBody'");
    target.llQuesParentBody = finder.castView(view, R.id.ques_parent_body_LL, "field 'llQuesParentBody'");
    view = finder.findRequiredView(source, R.id.sView, "field 'sView'");
    target.sView = finder.castView(view, R.id.sView, "field 'sView'");
    view = finder.findRequiredView(source, R.id.btnSplit, "field 'btnSplit'");
    target.btnSplit = finder.castView(view, R.id.btnSplit, "field 'btnSplit'");
    view = finder.findRequiredView(source, R.id.linerSplit, "field 'linerSplit'");
    target.linerSplit = finder.castView(view, R.id.linerSplit, "field 'linerSplit'");
    view = finder.findRequiredView(source, R.id.paper_detail_viewpager, "field 'paperDetailViewpager'");
    target.paperDetailViewpager = finder.castView(view, R.id.paper_detail_viewpager, "field 'paperDetailViewpager'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.replaceBtn, "field 'replaceBTN' and method 'onClick'");
    target.replaceBTN = finder.castView(view, R.id.replaceBtn, "field 'replaceBTN'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBTN' and method 'onClick'");
    target.deleteBTN = finder.castView(view, R.id.deleteBtn, "field 'deleteBTN'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeworkname_EDT, "field 'homeworknameEDT'");
    target.homeworknameEDT = finder.castView(view, R.id.homeworkname_EDT, "field 'homeworknameEDT'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.backLL = null;
    target.titleTV = null;
    target.nextBTN = null;
    target.quesPageNumTV = null;
    target.quesLayout = null;
    target.txtParentType = null;
    target.llQuesParentBody = null;
    target.sView = null;
    target.btnSplit = null;
    target.linerSplit = null;
    target.paperDetailViewpager = null;
    target.rlLoading = null;
    target.bottomLayout = null;
    target.replaceBTN = null;
    target.deleteBTN = null;
    target.homeworknameEDT = null;
  }
}
