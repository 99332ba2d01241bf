package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;

/**
 * The list footer's retry button: loads the page that failed again.
 */
class FooterClickListener implements View.OnClickListener {

    final FamousExamListAty owner;

    FooterClickListener(FamousExamListAty owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The loading state shows before the failed page is requested again.
        owner.showLoading();
        owner.loadData();
    }
}
