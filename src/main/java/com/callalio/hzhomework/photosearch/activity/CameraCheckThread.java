package com.callalio.hzhomework.photosearch.activity;

/**
 * Saves the cropped picture off the main thread and reports whether it was saved.
 */
class CameraCheckThread extends Thread {
    final CameraActivity activity;

    CameraCheckThread(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The message's what is 1 when the crop was saved and 0 when saving failed.
        activity.uiHandler.sendEmptyMessage(activity.saveCroppedImage() ? 1 : 0);
    }
}
