/*
 * Handles the answer to the permission-explanation dialog of PrinterListActivity. Agreeing
 * requests coarse location, fine location and external storage under the activity's requestCode,
 * so the outcome reaches the activity's permission result under that code. Declining requests
 * nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.Manifest;

import app.dialog.PermissionInfoDialog;
import app.photosearch.upload.PermissionUtils;

/** 权限说明的回调: once the user agrees, the location and storage permissions are asked for. */
class PermissionRationaleListener implements PermissionInfoDialog.OnAgreeListener {
    final PrinterListActivity activity;

    PermissionRationaleListener(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.requestCode);
    }

    @Override
    public void onNotAgree() {
    }
}
