package com.callalio.hzhomework.teachers.activity;

import android.content.DialogInterface;

/**
 * "Load again": the slice that failed is fetched again, and played when it is the one due.
 */
class RetryPositiveListener implements DialogInterface.OnClickListener {

    final ExcVideoPlayerActivity owner;

    RetryPositiveListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fetched slice plays only if playback is waiting on that same slice; otherwise it is
        // just stored.
        owner.loadChildVideo(owner.loadingIndex, owner.playingIndex == owner.loadingIndex);
    }
}
