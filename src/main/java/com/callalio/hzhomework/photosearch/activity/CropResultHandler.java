package com.callalio.hzhomework.photosearch.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.photosearch.upload.ToastUtils;
import app.res.string.StringIds;

/**
 * After the crop is saved: a picture for the original-image list goes to the editor, any other is
 * searched; a failed save is reported.
 */
class CropResultHandler extends Handler {
    final CameraActivity activity;

    CropResultHandler(CameraActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what of 0 means the cropped picture could not be saved.
        if (msg.what == 0) {
            activity.dismissWaitDialog();
            ToastUtils.showToast(activity, activity.getString(StringIds.photosearch_crop_image_failure));
        } else if (activity.fromWhere == 2) {
            activity.dismissWaitDialog();
            activity.skipToEditImgPage();
        } else {
            // The wait dialog stays up here, because the search callback dismisses it.
            activity.searchImage();
        }
    }
}
