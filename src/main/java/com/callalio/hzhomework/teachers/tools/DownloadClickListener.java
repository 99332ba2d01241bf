/*
 * Accepts the update: starts downloading the package, then opens the progress dialog that
 * DownloadTaskListener updates.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final AppUpdateManager updater;
    final String downloadUrl;

    DownloadClickListener(AppUpdateManager manager, String apkUrl) {
        updater = manager;
        downloadUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.downloadApk(downloadUrl);
        updater.showDownloadProgress();
    }
}
