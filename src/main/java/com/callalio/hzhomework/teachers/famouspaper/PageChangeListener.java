/*
 * Records on each page switch the page just left and the page now shown; moving from page 2 to
 * page 5 leaves lastIndex 2 and selectedIndex 5.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the paper page's current and previous question index.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PaperExaminationAty owner;

    PageChangeListener(PaperExaminationAty owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.lastIndex = owner.selectedIndex;
        owner.selectedIndex = position;
    }
}
