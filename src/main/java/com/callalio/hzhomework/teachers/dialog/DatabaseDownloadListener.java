/*
 * Relays FileDownloader events for one DatabaseDownloadDialog. pending sets the bar's maximum,
 * progress updates the bar and its percentage text, and completed replaces the database, saves the
 * version and closes the dialog. error prints the cause, closes the dialog and shows a toast with
 * the message. The other callbacks do nothing.
 */
package com.callalio.hzhomework.teachers.dialog;

import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

class DatabaseDownloadListener extends FileDownloadListener {
    final DatabaseDownloadDialog dialog;

    DatabaseDownloadListener(DatabaseDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // Order matters: saveDatabaseVersion reads the flag that copyDatabase sets.
        // dismissAllowingStateLoss lets the dialog close even after its host's state has been
        // saved.
        dialog.copyDatabase();
        dialog.saveDatabaseVersion();
        dialog.dismissAllowingStateLoss();
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Percentage plus one. For example, 512 of 1024 bytes gives 50.0, which is cast to 50 and
        // becomes 51.
        int progress = (int) ((double) soFarBytes / (double) totalBytes * 100) + 1;
        dialog.progressBar.setProgress(progress);
        dialog.progressText.setText(progress + "%");
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        e.printStackTrace();
        dialog.dismissAllowingStateLoss();
        ToastUtils.showToast(dialog.context, "下载失败!" + e.getMessage());
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Fixes the maximum at 100 so the percentage computed in progress maps straight onto the
        // bar.
        dialog.progressBar.setMax(100);
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {

    }
}
