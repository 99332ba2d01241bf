package com.callalio.hzhomework.teachers.activity;

import android.widget.SeekBar;

/**
 * Dragging the bar shows the time it points at; letting go moves the playing slice there when the
 * point lies in that slice (each slice is a minute).
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ExcVideoPlayerActivity owner;

    SeekBarListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.isSeeking = false;
        // Progress is read as hundredths and the duration as seconds, so ×10 gives milliseconds:
        // progress 40 of a 300 s video is 120000 ms.
        int target = seekBar.getProgress() * owner.excVideo.getDuration() * 10;
        int inSlice = target - owner.playingIndex * 60 * 1000;
        // A point outside the playing one-minute slice is not sought: for slice 1, only
        // 60000–119999 ms moves the video.
        if (inSlice >= 0 && inSlice < 60 * 1000) {
            owner.videoView.seekTo(inSlice);
        }
        owner.updateSeekPreview(owner.playingIndex);
    }
}
