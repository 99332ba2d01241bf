package com.callalio.hzhomework.teachers.activity;

import android.media.MediaPlayer;

/**
 * A slice that cannot be played is loaded again (or the retry is offered).
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final ExcVideoPlayerActivity owner;

    VideoErrorListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.retryDownload();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
