/*
 * Keeps the smart-print screen's current question in step with the pager, then refreshes the
 * layout. Pages below questions.size() show searched questions, and any later page shows the
 * edited one. For example, with 3 questions, pages 0 to 2 pick questions 0 to 2 and page 3 picks
 * editedQuestion.
 */
package com.callalio.hzhomework.photosearch.activity;

import androidx.viewpager.widget.ViewPager;

class SmartPrintPageChangeListener implements ViewPager.OnPageChangeListener {
    final SmartPrintActivity activity;

    SmartPrintPageChangeListener(SmartPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        // 最后一页之外是搜索到的题目，最后一页是编辑后的题目
        if (i < activity.questions.size()) {
            activity.currentQuestion = activity.questions.get(i);
        } else {
            activity.currentQuestion = activity.editedQuestion;
        }
        activity.refreshLayoutForContent();
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
