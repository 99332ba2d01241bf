package com.callalio.hzhomework.photosearch.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a saved picture in crop mode: the camera closes while the user crops and rotates it.
 */
class CameraUiHandler extends Handler {
    final CameraActivity activity;

    CameraUiHandler(CameraActivity activity) {
        // Bound to the main looper, so the view and camera calls below run on the UI thread
        // whichever thread posts.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.scanMediaFile();
        activity.loadPreviewImage(true);
        activity.showCropMode();
        activity.closeCamera();
    }
}
