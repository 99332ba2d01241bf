/*
 * Follows a file download started from the search-result screen and reacts only to its end states.
 * On completion it closes the wait dialog and then opens the search-more screen. An error prints
 * the stack trace and closes the dialog without opening anything. Warnings and pauses are only
 * logged, and pending, connection, progress, retry and block-complete events are ignored.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/** 下载监听器 */
class SearchResultDownloadListener extends FileDownloadListener {
    final SearchResultActivity activity;

    SearchResultDownloadListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        Log.e("warn", "warn");
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {}

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //等待中
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
            int totalBytes) {
        //已连接
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //下载中
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //暂停
        Log.e("paused", "paused");
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        //下载完成
        activity.dismissWaitDialog();
        // Runs only from completed, so the search-more screen never opens after a failed download.
        activity.openSearchMore();
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        //下载出错
        e.printStackTrace();
        activity.dismissWaitDialog();
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        //下载重试
    }
}
