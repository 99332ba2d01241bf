/*
 * Receives the OCR upload result for the search-more screen and turns it into pages. A missing
 * result or missing data shows an error toast. Otherwise the static shared imageResults list is
 * refilled: an empty list shows the no-result view, while a non-empty list selects its first
 * entry, shows the results, fills the page numbers and builds the pager. The loading view is
 * hidden on every outcome except start.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import app.res.string.StringIds;
import app.photosearch.upload.OcrImageUploader;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;

import java.util.ArrayList;

/** OCR 回调 */
class SearchMoreOcrCallback implements OcrImageUploader.OcrListener {
    final SearchMoreActivity activity;

    SearchMoreOcrCallback(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(final UploadOcrImageResult result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result == null || result.getData() == null) {
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context,
                    activity.getString(StringIds.photosearch_upload_image_error));
            return;
        }
        // The list is static, so it is shared across instances: it is created once and then
        // cleared before each refill.
        if (SearchMoreActivity.imageResults == null) {
            SearchMoreActivity.imageResults = new ArrayList<>();
        } else {
            SearchMoreActivity.imageResults.clear();
        }
        SearchMoreActivity.imageResults.addAll(result.getData());
        if (SearchMoreActivity.imageResults.isEmpty()) {
            activity.showNoResult();
            return;
        }
        activity.selectedBean = SearchMoreActivity.imageResults.get(0);
        activity.showResult();
        activity.fillPageNumbers();
        activity.setupPager();
    }

    @Override
    public void onFailure() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
