package com.callalio.hzhomework.teachers.activity;

import android.media.MediaPlayer;

import com.callalio.hzhomework.teachers.video.TimeFormatter;

/**
 * A slice is ready: the whole video's length shows and the slice plays.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final ExcVideoPlayerActivity owner;

    VideoPreparedListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // This shows the whole video's length in seconds × 1000 as milliseconds, not the length of
        // the slice being prepared.
        owner.totalTimeText.setText(TimeFormatter.format(owner.excVideo.getDuration() * 1000));
        owner.videoView.start();
    }
}
