/*
 * Resets the question fragment's audio state and button image when a MediaPlayer finishes playing.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.media.MediaPlayer;

import com.callalio.hzhomework.teachers.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final HomeworkQuestionFragment owner;

    PlaybackCompletionListener(HomeworkQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished player is released here, so it cannot be started again.
        mp.release();
        owner.audioPlaying = false;
        owner.audioButton.setBackgroundResource(R.drawable.correct_hw_ques_audio);
    }
}
