/*
 * Toggles playback by the video view's own playing state, keeping owner.isPlaying and the button
 * image (on while playing, off while paused) in step with it.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

import com.callalio.hzhomework.teachers.R;

/**
 * The play button pauses a playing video and plays a paused one.
 */
class PlayButtonListener implements View.OnClickListener {

    final ExcVideoPlayerActivity owner;

    PlayButtonListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Asking the view rather than owner.isPlaying means a stale flag cannot invert the toggle.
        if (owner.videoView.isPlaying()) {
            owner.videoView.pause();
            owner.isPlaying = false;
            owner.playButton.setImageResource(R.drawable.video_btn_off);
        } else {
            owner.videoView.start();
            owner.isPlaying = true;
            owner.playButton.setImageResource(R.drawable.video_btn_on);
        }
    }
}
