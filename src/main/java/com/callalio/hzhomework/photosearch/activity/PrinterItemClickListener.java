/*
 * Handles taps on the saved-printers list by checking preconditions in a fixed order: location
 * services, then runtime permissions, then Bluetooth support, then whether Bluetooth is on. The
 * first failing check starts its own remedy and returns. Only when all of them pass is the printer
 * at the tapped position connected.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import app.res.string.StringIds;
import app.dialog.PermissionInfoDialog;
import app.photosearch.upload.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** 打印机项点击监听器（连接打印机） */
class PrinterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PrinterListActivity activity;

    PrinterItemClickListener(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!activity.isGpsEnabled()) {
            activity.showGpsDialog();
            return;
        }
        // Each failing branch from here unchecks the scan box and records the tapped position in
        // pendingMyIndex. The location branch above does neither.
        if (!activity.hasPermissions()) {
            activity.requestPermissions();
            activity.scanCheckBox.setChecked(false);
            activity.pendingMyIndex = position;
            return;
        }
        if (activity.bluetoothAdapter == null) {
            ToastUtils.showToast(activity.context, "对不起，您的设备不支持蓝牙");
            activity.scanCheckBox.setChecked(false);
            activity.pendingMyIndex = position;
            return;
        }
        if (!activity.bluetoothAdapter.isEnabled()) {
            activity.scanCheckBox.setChecked(false);
            activity.pendingMyIndex = position;
            PermissionInfoDialog.newInstance(activity.getResources()
                    .getString(StringIds.photosearch_bluetooth_permission_info))
                    .setAgreeListener(new BluetoothPermissionCallback(this))
                    .show(activity.getSupportFragmentManager().beginTransaction(), null);
            return;
        }
        activity.connectMyPrinter(position);
    }
}
