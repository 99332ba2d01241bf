package com.callalio.hzhomework.teachers.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The slice downloads' news on ExcVideoPlayerActivity: 0 plays the slice file in obj, 1 (a slice
 * failed) offers to load it again.
 */
class VideoHandler extends Handler {

    final ExcVideoPlayerActivity owner;

    VideoHandler(ExcVideoPlayerActivity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // obj must be the slice file's path string, as VideoDownloadListener sends it.
            owner.playUri((String) msg.obj);
        } else if (msg.what == 1) {
            owner.retryDownload();
        }
    }
}
