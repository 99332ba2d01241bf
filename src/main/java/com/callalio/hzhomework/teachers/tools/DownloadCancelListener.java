/*
 * Handles the cancel button of the download progress dialog: it clears checking, closes the dialog
 * and pauses every task that uses the manager's shared download listener.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final AppUpdateManager updater;

    DownloadCancelListener(AppUpdateManager manager) {
        updater = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.checking = false;
        updater.progressDialog.dismiss();
        // 停止当前下载
        com.liulishuo.filedownloader.FileDownloader.getImpl().pause(updater.downloadListener);
        // With forceUpdate the user may not defer, so a broadcast is sent; otherwise today's date
        // and the version code are saved, which makes CheckVersionCallback skip the dialog for
        // that version for the rest of the day.
        if (updater.forceUpdate) {
            Intent intent = new Intent();
            intent.setAction("com.callalio.hzhomework.teachers.FORCE_UPDATA");
            updater.context.sendBroadcast(intent);
        } else {
            PreferenceHelper.putString("xueyiteacher_checkVersionDate", DateUtils.getToday());
            PreferenceHelper.putString("xueyiteacher_checkNewVersion", updater.latestVersionCode);
            ToastUtils.showToast(updater.context, updater.context.getString(R.string.cancel_update), Toast.LENGTH_SHORT);
            updater.notifyCancelUpdate();
        }
    }
}
