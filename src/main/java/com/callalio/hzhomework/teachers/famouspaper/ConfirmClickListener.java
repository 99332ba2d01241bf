/*
 * Forwards each click to the owning filter activity's confirmSelection.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.view.View;

/**
 * The famous-paper filter's confirm button.
 */
class ConfirmClickListener implements View.OnClickListener {

    final FamousExamSetupAty owner;

    ConfirmClickListener(FamousExamSetupAty owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmSelection();
    }
}
