/*
 * On any network error for the record screen, only closes the wait dialog; the message text is not
 * used.
 */
package com.callalio.hzhomework.photosearch.activity;

import app.network.callback.ErrorListener;

class SearcherRecordCallback implements ErrorListener {
    final SearcherRecordActivity activity;

    SearcherRecordCallback(SearcherRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        activity.dismissWaitDialog();
    }
}
