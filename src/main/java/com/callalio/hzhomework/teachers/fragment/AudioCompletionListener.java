/*
 * When audio playback finishes, releases the player, clears the fragment's playing flag and resets
 * the audio button's background to the small voice drawable.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.media.MediaPlayer;

import com.callalio.hzhomework.teachers.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final QuesDetailFragment2 fragment;

    AudioCompletionListener(QuesDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        fragment.playing = false;
        fragment.audioButton.setBackgroundResource(R.drawable.ic_voice1_small);
    }
}
