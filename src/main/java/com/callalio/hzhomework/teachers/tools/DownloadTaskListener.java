/*
 * Receives FileDownloader callbacks for the update package and mirrors them in the manager's
 * progress dialog, installing the file on completion and reporting failure on error. It reads
 * progressDialog without a null check, so the dialog must exist before callbacks arrive.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Intent;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

class DownloadTaskListener extends FileDownloadListener {

    final AppUpdateManager updater;

    DownloadTaskListener(AppUpdateManager manager) {
        updater = manager;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //等待，已经进入下载队列
        updater.progressDialog.setMax(100);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Percent of bytes received plus one, e.g. 512 of 2048 bytes gives 25.0, truncated to 25,
        // then 26.
        int progress = (int) ((double) soFarBytes / (double) totalBytes * 100) + 1;
        Log.e("progress", "completed == " + progress + "%");
        updater.progressDialog.setProgress(progress);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Log.e("paused", "paused");
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // Clears checking and closes the dialog before passing apkPath, the path chosen by
        // downloadApk, to installApk.
        updater.checking = false;
        //下载完成
        updater.progressDialog.dismiss();
        updater.installApk(updater.apkPath);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        //下载失败
        e.printStackTrace();
        updater.checking = false;
        updater.progressDialog.dismiss();

        ToastUtils.showToast(updater.context, "下载失败!" + e.getMessage());
        // Under forceUpdate a failed download also sends the force-update broadcast, as cancelling
        // does.
        if (updater.forceUpdate) {
            Intent intent = new Intent();
            intent.setAction("com.callalio.hzhomework.teachers.FORCE_UPDATA");
            updater.context.sendBroadcast(intent);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        //已经存在相同下载
        Log.e("warn", "warn");
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void retry(final BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {
    }
}
