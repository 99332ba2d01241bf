/*
 * Handles taps on the list of discovered printers. Without a Bluetooth adapter it shows a toast.
 * With Bluetooth off it stores the tapped position and shows an explanation dialog, and agreeing
 * there asks to enable Bluetooth. Otherwise it connects to that printer at once.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import app.res.string.StringIds;
import app.dialog.PermissionInfoDialog;
import app.photosearch.upload.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** 已发现设备点击监听器 */
class BluetoothCheckItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PrinterListActivity activity;

    BluetoothCheckItemClickListener(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.bluetoothAdapter == null) {
            ToastUtils.showToast(activity.context, "对不起，您的设备不支持蓝牙");
            return;
        }
        if (!activity.bluetoothAdapter.isEnabled()) {
            // Stored on the activity because this tap returns without connecting.
            activity.pendingOtherIndex = position;
            PermissionInfoDialog.newInstance(activity.getResources()
                    .getString(StringIds.photosearch_bluetooth_permission_info))
                    .setAgreeListener(new BluetoothCheckEnableCallback(this))
                    .show(activity.getSupportFragmentManager().beginTransaction(), null);
            return;
        }
        activity.connectOtherPrinter(position);
    }
}
