/*
 * Receives the path reported by ImageCapture and stores it in the activity's imagePath, where
 * loadPreviewImage and scanMediaFile read it.
 */
package com.callalio.hzhomework.photosearch.activity;

import app.photosearch.upload.ImageCapture;

class CameraPathCallback implements ImageCapture.PathListener {

    final CameraActivity activity;

    CameraPathCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(String path) {
        activity.imagePath = path;
    }
}
