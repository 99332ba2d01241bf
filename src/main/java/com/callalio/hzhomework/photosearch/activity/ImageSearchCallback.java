package com.callalio.hzhomework.photosearch.activity;

import app.photosearch.upload.ImageSearchUploader;
import app.photosearch.upload.ToastUtils;
import app.res.string.StringIds;

import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

/**
 * The uploaded picture's answer: its storage key and recognised text open the search result, or
 * go back as text to a screen that asked for it (FROM_WHERE 1).
 */
class ImageSearchCallback implements ImageSearchUploader.ImageSearchListener {
    final CameraActivity activity;

    ImageSearchCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(UploadSearchImageResult result) {
        // Dismissed first, so every outcome below closes it, an empty answer included.
        activity.dismissWaitDialog();
        // An answer without data counts as a failed upload.
        if (result == null || result.getData() == null) {
            ToastUtils.showToast(activity, activity.getString(StringIds.photosearch_upload_image_error));
        } else if (activity.fromWhere == 1) {
            activity.returnSearchContent(result.getData().getContext());
        } else {
            activity.startSearchResult(result.getData().getOssKey(), result.getData().getContext());
        }
    }

    @Override
    public void onFailure() {
        activity.dismissWaitDialog();
        ToastUtils.showToast(activity, activity.getString(StringIds.photosearch_upload_image_error));
    }
}
