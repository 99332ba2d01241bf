/*
 * Closes the activity's wait dialog when the dialog's back action is pressed, then returns false
 * to the dialog library.
 */
package com.callalio.hzhomework.photosearch.activity;

import com.kongzue.dialog.interfaces.OnBackClickListener;

class SearcherRecordBackClickListener implements OnBackClickListener {
    final SearcherRecordActivity activity;

    SearcherRecordBackClickListener(SearcherRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackClick() {
        activity.dismissWaitDialog();
        return false;
    }
}
