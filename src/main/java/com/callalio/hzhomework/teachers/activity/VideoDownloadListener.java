package com.callalio.hzhomework.teachers.activity;

import android.os.Message;

import cn.aigestudio.downloader.interfaces.IDListener;

import java.io.File;

/**
 * One slice's download for ExcVideoPlayerActivity: when it is in, the slice is played if it was
 * the first or the player waits for it, and the next slice is fetched; a failure goes to the
 * retry.
 */
class VideoDownloadListener implements IDListener {

    final ExcVideoPlayerActivity owner;
    final boolean isStart;
    final int index;

    VideoDownloadListener(ExcVideoPlayerActivity owner, boolean isStart, int index) {
        this.owner = owner;
        this.isStart = isStart;
        this.index = index;
    }

    @Override
    public void onFinish(File file) {
        owner.childVideos.get(index).setDownloadSuccess(true);
        // isStart plays the first slice at once; any other slice plays only if the player is
        // waiting on exactly that index.
        if (isStart || (owner.shouldPlay && owner.playingIndex == index)) {
            owner.shouldPlay = false;
            owner.videoHandler.sendMessage(Message.obtain(owner.videoHandler, 0, file.getPath()));
        }
        // Each finished slice starts the next one's download, so slices arrive one after another.
        // loadingIndex tells the retry which slice to fetch.
        owner.loadingIndex = index + 1;
        owner.loadChildVideo(owner.loadingIndex, false);
    }

    @Override
    public void onError(int status, String error) {
        // The failure goes through the main-thread handler, which offers the retry.
        owner.videoHandler.sendEmptyMessage(1);
    }
}
