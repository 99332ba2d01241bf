/*
 * Switches the search-result pages between the original image and the editable text by flipping
 * showOriginal. Each handler refreshes the pager adapter only when the flag actually changes, so
 * tapping the mode already shown causes no redraw.
 */
package com.callalio.hzhomework.photosearch.activity;

import com.callalio.hzhomework.photosearch.view.SwitchEditPopup;

class SearchResultToggleListener implements SwitchEditPopup.OnActionListener {
    final SearchResultActivity activity;

    SearchResultToggleListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOriginalImageClick() {
        if (!activity.showOriginal) {
            activity.showOriginal = true;
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditTextClick() {
        if (activity.showOriginal) {
            activity.showOriginal = false;
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
