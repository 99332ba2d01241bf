/*
 * Binds the activity's view fields. For each id it looks up a required view in source, casts it to
 * the field's type and assigns it to target. For back_LL and next_BTN it also installs a debounced
 * click listener that forwards the clicked view to target.onClick(v). unbind nulls the same
 * fourteen fields in the same order.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

import com.callalio.hzhomework.teachers.R;

public class HomeworkDetailParseFragAty$$ViewBinder<T extends com.callalio.hzhomework.teachers.activity.HomeworkDetailParseFragAty> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method in ButterKnife's error when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.back_LL, "field 'backLL' and method 'onClick'");
    target.backLL = finder.castView(view, R.id.back_LL, "field 'backLL'");
    // The debounced listener drops rapid repeat clicks before they reach the activity, which then
    // applies its own ClickGuard check as well.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          
          target.onClick(v);
          
        }
      });
    // Fields without a click handler are only looked up and cast.
    view = finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title_TV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.next_BTN, "field 'nextBTN' and method 'onClick'");
    target.nextBTN = finder.castView(view, R.id.next_BTN, "field 'nextBTN'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          
          target.onClick(v);
          
        }
      });
    view = finder.findRequiredView(source, R.id.countdown_TV, "field 'countdownTV'");
    target.countdownTV = finder.castView(view, R.id.countdown_TV, "field 'countdownTV'");
    view = finder.findRequiredView(source, R.id.ques_pageNum_TV, "field 'quesPageNumTV'");
    target.quesPageNumTV = finder.castView(view, R.id.ques_pageNum_TV, "field 'quesPageNumTV'");
    view = finder.findRequiredView(source, R.id.homeworkname_EDT, "field 'homeworknameEDT'");
    target.homeworknameEDT = finder.castView(view, R.id.homeworkname_EDT, "field 'homeworknameEDT'");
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
    // castView fails with this description if the found view is not the field's declared type, for
    // example if paper_detail_viewpager were not a ViewPager.
    view = finder.findRequiredView(source, R.id.paper_detail_viewpager, "field 'paperDetailViewpager'");
    target.paperDetailViewpager = finder.castView(view, R.id.paper_detail_viewpager, "field 'paperDetailViewpager'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views keep their click listeners, so the activity
    // must not read these fields after unbind.
    target.backLL = null;
    target.titleTV = null;
    target.nextBTN = null;
    target.countdownTV = null;
    target.quesPageNumTV = null;
    target.homeworknameEDT = null;
    target.quesLayout = null;
    target.txtParentType = null;
    target.llQuesParentBody = null;
    target.sView = null;
    target.btnSplit = null;
    target.linerSplit = null;
    target.paperDetailViewpager = null;
    target.rlLoading = null;
  }
}
