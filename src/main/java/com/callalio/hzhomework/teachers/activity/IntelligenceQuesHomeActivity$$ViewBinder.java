/*
 * Wires the views of the smart question home screen into an IntelligenceQuesHomeActivity through
 * ButterKnife. bind looks up each required view in the source by resource id, casts it to its
 * field's type and stores it on the target. For clickable ids it also attaches a listener built
 * from this binder and the target. unbind clears every field that bind set, so it belongs after
 * bind and before the target is dropped. ButterKnife puts the description strings, which name the
 * field or method being bound, in the error it raises when a required view is absent or has the
 * wrong type.
 */
package com.callalio.hzhomework.teachers.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.view.MyGridView;
import com.callalio.hzhomework.teachers.view.flowlayout.TagFlowLayout;

public class IntelligenceQuesHomeActivity$$ViewBinder<T extends IntelligenceQuesHomeActivity>
        implements ViewBinder<T> {
    /**
     * Every lookup here is required, so bind has to run after the target's content view is
     * inflated; any id missing from the layout makes ButterKnife throw instead of leaving a null
     * field.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        // One lookup serves both the 'backLL' field and its click handler: the same view is cast
        // into the field and then given a listener.
        View backView = (View) finder.findRequiredView(source, R.id.back_LL, "field 'backLL' and method 'onClick'");
        target.backLL = (LinearLayout) finder.castView(backView, R.id.back_LL, "field 'backLL'");
        backView.setOnClickListener(new QuesHomeBackClickListener(this, target));
        // The title text view is bound without a listener, so the cast result is stored directly.
        target.titleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_TV, "field 'titleTV'"), R.id.title_TV, "field 'titleTV'");
        View nextView = (View) finder.findRequiredView(source, R.id.next_BTN, "field 'nextBTN' and method 'onClick'");
        target.nextBTN = (Button) finder.castView(nextView, R.id.next_BTN, "field 'nextBTN'");
        nextView.setOnClickListener(new QuesHomeNextClickListener(this, target));
        // The five difficulty radio buttons follow the same pattern: each is stored in its own
        // field and gets its own listener class, one per id.
        View easyView = (View) finder.findRequiredView(source, R.id.easy_ques_RB, "field 'easyQuesRB' and method 'onClick'");
        target.easyQuesRB = (RadioButton) finder.castView(easyView, R.id.easy_ques_RB, "field 'easyQuesRB'");
        easyView.setOnClickListener(new QuesHomeEasyClickListener(this, target));
        View littleEasyView = (View) finder.findRequiredView(source, R.id.little_easy_ques_RB, "field 'littleEasyQuesRB' and method 'onClick'");
        target.littleEasyQuesRB = (RadioButton) finder.castView(littleEasyView, R.id.little_easy_ques_RB, "field 'littleEasyQuesRB'");
        littleEasyView.setOnClickListener(new QuesHomeLittleEasyClickListener(this, target));
        View commonView = (View) finder.findRequiredView(source, R.id.common_ques_RB, "field 'commonQuesRB' and method 'onClick'");
        target.commonQuesRB = (RadioButton) finder.castView(commonView, R.id.common_ques_RB, "field 'commonQuesRB'");
        commonView.setOnClickListener(new QuesHomeCommonClickListener(this, target));
        View littleDifficultView = (View) finder.findRequiredView(source, R.id.little_difficult_ques_RB, "field 'littleDifficultQuesRB' and method 'onClick'");
        target.littleDifficultQuesRB = (RadioButton) finder.castView(littleDifficultView, R.id.little_difficult_ques_RB, "field 'littleDifficultQuesRB'");
        littleDifficultView.setOnClickListener(new QuesHomeLittleDifficultClickListener(this, target));
        View difficultView = (View) finder.findRequiredView(source, R.id.difficult_ques_RB, "field 'difficultQuesRB' and method 'onClick'");
        target.difficultQuesRB = (RadioButton) finder.castView(difficultView, R.id.difficult_ques_RB, "field 'difficultQuesRB'");
        difficultView.setOnClickListener(new QuesHomeDifficultClickListener(this, target));
        // The pager, the drawer views, the count badge, the grid and the tag layout are stored
        // only; this binder attaches no click listener to them.
        target.vPager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vPager, "field 'vPager'"), R.id.vPager, "field 'vPager'"));
        target.rightDrawerLayout = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.right_drawer, "field 'rightDrawerLayout'"), R.id.right_drawer, "field 'rightDrawerLayout'"));
        target.drawerLayout = ((DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'"));
        // The confirm layout is both a field and a click target, like the back and next views.
        View confirmView = (View) finder.findRequiredView(source, R.id.confirm_Layout, "field 'confirmLayout' and method 'onClick'");
        target.confirmLayout = ((RelativeLayout) finder.castView(confirmView, R.id.confirm_Layout, "field 'confirmLayout'"));
        confirmView.setOnClickListener(new QuesHomeConfirmClickListener(this, target));
        target.numTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_TV, "field 'numTv'"), R.id.num_TV, "field 'numTv'"));
        target.questypeGV = ((MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.questype_GV, "field 'questypeGV'"), R.id.questype_GV, "field 'questypeGV'"));
        target.questypeTFL = ((TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.questype_TFL, "field 'questypeTFL'"), R.id.questype_TFL, "field 'questypeTFL'"));
        ((View) finder.findRequiredView(source, R.id.filter_confirm_BTN, "method 'onClick'")).setOnClickListener(new QuesHomeFilterConfirmClickListener(this, target));
    }

    /**
     * Only fields are reset here. The filter confirm button never had a field, so nothing is
     * cleared for it, and the listeners set in bind are not removed from their views.
     */
    @Override
    public void unbind(T target) {
        target.backLL = null;
        target.titleTV = null;
        target.nextBTN = null;
        target.easyQuesRB = null;
        target.littleEasyQuesRB = null;
        target.commonQuesRB = null;
        target.littleDifficultQuesRB = null;
        target.difficultQuesRB = null;
        target.vPager = null;
        target.rightDrawerLayout = null;
        target.drawerLayout = null;
        target.confirmLayout = null;
        target.numTv = null;
        target.questypeGV = null;
        target.questypeTFL = null;
    }
}
