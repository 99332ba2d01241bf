/*
 * When the user agrees in the permission dialog, asks the system to turn Bluetooth on for the
 * saved-printers list, using request code 11 rather than the 12 used for discovered devices;
 * declining does nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.dialog.PermissionInfoDialog;

/** 打开蓝牙的回调 */
class PrinterBluetoothEnableCallback implements PermissionInfoDialog.OnAgreeListener {
    final PrinterListActivity activity;

    PrinterBluetoothEnableCallback(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    public void onNotAgree() {}
}
