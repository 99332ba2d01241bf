package com.callalio.hzhomework.teachers.tools;

import android.content.Intent;
import android.util.Log;

import b.i.a.a_2;

class DownloadTaskListener extends b.i.a.l {

    final AppUpdateManager updater;

    DownloadTaskListener(AppUpdateManager manager) {
        updater = manager;
    }

    @Override
    protected void pending(a_2 task, int soFarBytes, int totalBytes) {
        //等待，已经进入下载队列
        updater.progressDialog.setMax(100);
    }

    @Override
    protected void progress(a_2 task, int soFarBytes, int totalBytes) {
        int progress = (int) ((double) soFarBytes / (double) totalBytes * 100) + 1;
        Log.e("progress", "completed == " + progress + "%");
        updater.progressDialog.setProgress(progress);
    }

    @Override
    protected void paused(a_2 task, int soFarBytes, int totalBytes) {
        Log.e("paused", "paused");
    }

    @Override
    protected void completed(a_2 task) {
        updater.checking = false;
        //下载完成
        updater.progressDialog.dismiss();
        updater.installApk(updater.apkPath);
    }

    @Override
    protected void error(a_2 task, Throwable e) {
        //下载失败
        e.printStackTrace();
        updater.checking = false;
        updater.progressDialog.dismiss();

        ToastUtils.showToast(updater.context, "下载失败!" + e.getMessage());
        if (updater.forceUpdate) {
            Intent intent = new Intent();
            intent.setAction("com.callalio.hzhomework.teachers.FORCE_UPDATA");
            updater.context.sendBroadcast(intent);
        }
    }

    @Override
    protected void warn(a_2 task) {
        //已经存在相同下载
        Log.e("warn", "warn");
    }

    @Override
    protected void connected(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void retry(final a_2 task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    @Override
    protected void blockComplete(a_2 task) {
    }
}
