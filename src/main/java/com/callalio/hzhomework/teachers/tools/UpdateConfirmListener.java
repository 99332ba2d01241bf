/*
 * Handles the positive button of the update dialog, which does not download anything. With
 * forceUpdate it broadcasts the force-update action; otherwise it saves today's date and the
 * offered version so CheckVersionCallback hides the dialog for that version until the date
 * changes, then shows a toast and notifies onCancelUpdate.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppUpdateManager updater;

    UpdateConfirmListener(AppUpdateManager manager) {
        updater = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.checking = false;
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
