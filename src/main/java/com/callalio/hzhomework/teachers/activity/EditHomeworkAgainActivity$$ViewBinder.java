/*
 * Binds each view field of an EditHomeworkAgainActivity to the view with the matching id in the
 * source. Each view is looked up through the finder, cast to the field's type and stored directly
 * in the target's package-private field. Four of the views, the back area and the next, replace
 * and delete buttons, also get a debouncing click listener that forwards to the target's single
 * onClick method, which tells the callers apart by view id. bind must run before the activity
 * touches any of these fields. unbind sets the same sixteen fields back to null.
 */
package com.callalio.hzhomework.teachers.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.callalio.hzhomework.teachers.R;

/**
 * Binds the views and click listeners of {@link EditHomeworkAgainActivity}.
 */
public  class EditHomeworkAgainActivity$$ViewBinder<T extends EditHomeworkAgainActivity> implements ButterKnife.ViewBinder<T> {
  /** Find and bind the views and events for the specified target. */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the listener is
        // attached to the same instance that was cast.
        View view;

        // findRequiredView fails with an exception naming the field and method in its description
        // when the layout lacks the id, so a missing view shows up at bind time rather than later
        // as a null field.
        view = finder.findRequiredView(source, R.id.back_LL, "field 'backLL' and method 'onClick'");
        target.backLL = finder.castView(view, R.id.back_LL, "field 'backLL'");
        // The debouncing base class suppresses a second click that arrives before the first has
        // been handled, then calls doClick.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                    View v
              ) {
                target.onClick(v);
              }
        });
        // Views with no click handler are looked up and cast in a single expression, with no
        // temporary.
        target.titleTV = finder.castView(finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'"), R.id.title_TV, "field 'titleTV'");

        view = finder.findRequiredView(source, R.id.next_BTN, "field 'nextBTN' and method 'onClick'");
        target.nextBTN = finder.castView(view, R.id.next_BTN, "field 'nextBTN'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                    View v
              ) {
                target.onClick(v);
              }
        });
        target.quesPageNumTV = finder.castView(finder.findRequiredView(source, R.id.ques_pageNum_TV, "field 'quesPageNumTV'"), R.id.ques_pageNum_TV, "field 'quesPageNumTV'");
        target.quesLayout = finder.castView(finder.findRequiredView(source, R.id.ques_layout, "field 'quesLayout'"), R.id.ques_layout, "field 'quesLayout'");
        target.txtParentType = finder.castView(finder.findRequiredView(source, R.id.txtParentType, "field 'txtParentType'"), R.id.txtParentType, "field 'txtParentType'");
        target.llQuesParentBody = finder.castView(finder.findRequiredView(source, R.id.ques_parent_body_LL, "field 'llQuesParentBody'"), R.id.ques_parent_body_LL, "field 'llQuesParentBody'");
        target.sView = finder.castView(finder.findRequiredView(source, R.id.sView, "field 'sView'"), R.id.sView, "field 'sView'");
        target.btnSplit = finder.castView(finder.findRequiredView(source, R.id.btnSplit, "field 'btnSplit'"), R.id.btnSplit, "field 'btnSplit'");
        target.linerSplit = finder.castView(finder.findRequiredView(source, R.id.linerSplit, "field 'linerSplit'"), R.id.linerSplit, "field 'linerSplit'");
        target.paperDetailViewpager = finder.castView(finder.findRequiredView(source, R.id.paper_detail_viewpager, "field 'paperDetailViewpager'"), R.id.paper_detail_viewpager, "field 'paperDetailViewpager'");
        target.rlLoading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'"), R.id.rl_loading, "field 'rlLoading'");
        target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'");

        // The layout id is replaceBtn, but the field is replaceBTN. The description string only
        // names the field in error messages.
        view = finder.findRequiredView(source, R.id.replaceBtn, "field 'replaceBTN' and method 'onClick'");
        target.replaceBTN = finder.castView(view, R.id.replaceBtn, "field 'replaceBTN'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                    View v
              ) {
                target.onClick(v);
              }
        });

        view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBTN' and method 'onClick'");
        target.deleteBTN = finder.castView(view, R.id.deleteBtn, "field 'deleteBTN'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                    View v
              ) {
                target.onClick(v);
              }
        });
        target.homeworknameEDT = finder.castView(finder.findRequiredView(source, R.id.homeworkname_EDT, "field 'homeworknameEDT'"), R.id.homeworkname_EDT, "field 'homeworknameEDT'");
  }

  /** Clears all bound view references of the target. */
  @Override public void unbind(T target) {

    // Only the field references are cleared. Listeners set in bind stay attached to the views
    // themselves.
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
