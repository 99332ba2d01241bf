package com.callalio.hzhomework.teachers.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.ExcVideoBean;

import java.io.File;

/**
 * A slice has played: the next one plays if it is in, else the player waits for its download;
 * after the last slice the player stops at the start.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final ExcVideoPlayerActivity owner;

    VideoCompletionListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.playingIndex++;
        // Past the last slice, playback goes back to slice 0 and stops there without starting
        // again.
        if (owner.playingIndex >= owner.childVideos.size()) {
            owner.isPlaying = false;
            owner.playingIndex = 0;
            owner.playButton.setImageResource(R.drawable.video_btn_off);
            owner.resetSeekPreview();
            return;
        }
        ExcVideoBean.ChildVideBean next = owner.childVideos.get(owner.playingIndex);
        if (next.isDownloadSuccess()) {
            owner.playUri(new File(owner.videoPath, next.getVideoFileName()).getPath());
        } else {
            // This marks the wait. VideoDownloadListener plays the slice once its download
            // finishes and clears the flag.
            owner.shouldPlay = true;
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
