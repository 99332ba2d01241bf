/*
 * Offers a permission-dialog listener that, when the user agrees, asks the system to turn
 * Bluetooth on from the activity held by the wrapped PrinterItemClickListener; declining does
 * nothing.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.dialog.PermissionInfoDialog;

class BluetoothPermissionCallback implements PermissionInfoDialog.OnAgreeListener {
    final PrinterItemClickListener outer;

    BluetoothPermissionCallback(PrinterItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAgree() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The request is started for a result, so the outer activity's onActivityResult receives
        // it with request code 11.
        outer.activity.startActivityForResult(enableBtIntent, 11);
    }

    @Override
    public void onNotAgree() {
    }
}
