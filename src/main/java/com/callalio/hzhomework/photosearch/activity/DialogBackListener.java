/*
 * Dismisses the failure dialog of the owning PrinterListActivity when that info dialog's back
 * button is clicked.
 */
package com.callalio.hzhomework.photosearch.activity;

import com.callalio.hzhomework.photosearch.view.InfoDialogFragment;

class DialogBackListener implements InfoDialogFragment.BackClickListener {
    final PrinterListActivity activity;

    DialogBackListener(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // failDialog must already exist here, or this throws NullPointerException.
        activity.failDialog.dismiss();
    }
}
