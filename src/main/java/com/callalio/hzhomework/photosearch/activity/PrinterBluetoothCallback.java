/*
 * Works like BluetoothPermissionCallback but holds PrinterListActivity directly: agreeing fires
 * ACTION_REQUEST_ENABLE for a result with request code 11 from that activity, and declining does
 * nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.dialog.PermissionInfoDialog;

class PrinterBluetoothCallback implements PermissionInfoDialog.OnAgreeListener {
    final PrinterListActivity activity;

    PrinterBluetoothCallback(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 11);
    }

    @Override
    public void onNotAgree() {
    }
}
