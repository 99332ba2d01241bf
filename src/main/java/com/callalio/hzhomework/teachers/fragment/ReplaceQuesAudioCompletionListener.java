/*
 * Resets a QuesDetailFragment3 player when playback ends: it releases the finished MediaPlayer,
 * clears the fragment's playing flag and puts the play icon back on its audio button.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.media.MediaPlayer;

import com.callalio.hzhomework.teachers.R;

class ReplaceQuesAudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final QuesDetailFragment3 fragment;

    ReplaceQuesAudioCompletionListener(QuesDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        fragment.playing = false;
        fragment.audioButton.setBackgroundResource(R.drawable.player_play_btn);
    }
}
