/*
 * Receives the outcome of connecting to one device from the discovered list and updates the
 * activity's two printer lists to match. On success the address is saved, a new entry goes to the
 * top of the saved list and the device's entry leaves the discovered list. It then clears every
 * loading flag, sets section visibility from the list sizes and refreshes both adapters. On
 * failure it clears the loading flags, shows a failure dialog and refreshes both lists. Either
 * path hides the progress bar.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.callalio.hzhomework.photosearch.activity.printer.ConnectCallback;
import com.callalio.hzhomework.photosearch.bean.PrintInfoBean;

import app.photosearch.upload.LogUtils;
import app.photosearch.upload.ToastUtils;

/** 连接其他设备列表中打印机的回调 */
class PrinterConnectCallback implements ConnectCallback {

    /** 外部类. */
    final PrinterListActivity activity;

    /** 待连接设备. */
    final BluetoothDevice device;

    /** 位置. */
    final int position;

    /**
     * The position must still be the device's index in otherPrinters when the connection finishes,
     * because both callbacks index that list with it.
     */
    PrinterConnectCallback(
            final PrinterListActivity activity, final BluetoothDevice device, final int position) {
        this.activity = activity;
        this.device = device;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(activity.getApplicationContext(), "连接成功");
        LogUtils.printTagged("connect ", "连接成功");
        activity.saveMyPrinter(device.getAddress());
        PrintInfoBean bean = new PrintInfoBean();
        bean.setDeviceAddress(device.getAddress());
        activity.myPrinters.add(0, bean);
        // Removal shifts later entries up by one; for example, with [A, B, C] and position 1, B is
        // removed and C moves to index 1.
        activity.otherPrinters.remove(activity.otherPrinters.get(position));
        if (activity.myPrinters.size() == 0) {
            activity.myPrintersTitle.setVisibility(View.GONE);
            activity.myPrintersView.setVisibility(View.GONE);
        } else {
            activity.myPrintersTitle.setVisibility(View.VISIBLE);
            activity.myPrintersView.setVisibility(View.VISIBLE);
        }
        if (activity.otherPrinters.size() == 0) {
            activity.otherPrintersView.setVisibility(View.GONE);
        } else {
            // Clears the spinner flag on every remaining discovered entry, not only the one just
            // connected.
            for (int j = 0; j < activity.otherPrinters.size(); j++) {
                activity.otherPrinters.get(j).setLoadingState(false);
            }
            activity.otherPrintersView.setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < activity.myPrinters.size(); j++) {
            activity.myPrinters.get(j).setLoadingState(false);
        }
        activity.myPrintersAdapter.notifyDataSetChanged();
        activity.otherPrintersAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        for (int j = 0; j < activity.myPrinters.size(); j++) {
            activity.myPrinters.get(j).setLoadingState(false);
        }
        activity.myPrintersAdapter.notifyDataSetChanged();
        activity.showFailDialog();
        activity.otherPrinters.get(position).setLoadingState(false);
        activity.otherPrintersAdapter.notifyDataSetChanged();
        activity.myPrintersAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }
}
