/*
 * On success, replaces the activity's cartQuesIds with the basket ids from the server. Then it
 * refreshes the basket marks on the results, the count badge and the basket button.
 */
package com.callalio.hzhomework.photosearch.activity;

import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;

/**
 * The basket read again: its question ids mark the results, and the badge and button follow.
 */
class QuesResumeRefreshCallback extends ResultCallback<QuesResumeResult> {
    final TeacherSearchResultActivity activity;

    QuesResumeRefreshCallback(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuesResumeResult result) {
        // A missing data object or id list leaves the old ids untouched.
        if (result.getData() == null || result.getData().getQuesIdList() == null) {
            return;
        }
        activity.cartQuesIds.clear();
        activity.cartQuesIds.addAll(result.getData().getQuesIdList());
        // The UI steps need both the search results and a current question; without them only the
        // ids are stored.
        if (TeacherSearchResultActivity.searchResults != null && activity.currentQues != null) {
            activity.syncCartState();
            activity.updateQuesCountBadge();
            activity.updateCartButton();
        }
    }
}
