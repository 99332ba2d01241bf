/*
 * When the user agrees in the permission dialog, asks the system to turn Bluetooth on for a tap in
 * the discovered-printers list, using request code 12; declining does nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.dialog.PermissionInfoDialog;

/** 打开蓝牙的回调 */
class BluetoothCheckEnableCallback implements PermissionInfoDialog.OnAgreeListener {
    final BluetoothCheckItemClickListener parent;

    BluetoothCheckEnableCallback(BluetoothCheckItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAgree() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        parent.activity.startActivityForResult(intent, 12);
    }

    @Override
    public void onNotAgree() {}
}
