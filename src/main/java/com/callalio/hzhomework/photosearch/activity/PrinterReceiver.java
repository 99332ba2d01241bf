/*
 * Reacts to Bluetooth broadcasts for the printer list screen by writing straight into that
 * activity's lists, adapters and views. A found device whose name starts with "qring", in any
 * letter case, is matched to a saved printer by address, or else is added to the other-printers
 * list if its address is new; that section's visibility and adapter are then refreshed. When
 * discovery finishes, the progress bar is hidden and a toast may report that nothing was found.
 * When the phone's Bluetooth turns off, PrinterManager's static connection state is cleared.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.bean.PrintInfoBean;

import app.photosearch.upload.LogUtils;
import app.photosearch.upload.ToastUtils;

class PrinterReceiver extends BroadcastReceiver {
   /**
    * Held so that each broadcast can update the screen's package-visible lists, adapters and views
    * directly.
    */
   final PrinterListActivity activity;

    PrinterReceiver(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //发现新设备
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices can report no name; those are skipped, which also keeps the toLowerCase call
            // below from running on a null name.
            if (!TextUtils.isEmpty(device.getName())) {
                // 搜索打印机必须是qring打印机
                if (device.getName().toLowerCase().startsWith("qring")) {
                    Log.e("PrinterListActivity", "onReceive: " + device.getName() + "   " + device.getAddress());
                    if (activity.isMyPrinter(device.getAddress())) {
                        // Every saved entry with this address gets the live BluetoothDevice, not
                        // just the first match.
                        for (int i = 0; i < activity.myPrinters.size(); i++) {
                            if (TextUtils.equals(activity.myPrinters.get(i).getDeviceAddress(), device.getAddress())) {
                                activity.myPrinters.get(i).setBluetoothDevice(device);
                            }
                        }
                    } else {
                        // Skips addresses already collected, so repeated ACTION_FOUND broadcasts
                        // for one device in a scan add it only once.
                        if (!activity.isOtherPrinterFound(device.getAddress())) {
                            PrintInfoBean printInfoBean = new PrintInfoBean();
                            printInfoBean.setBluetoothDevice(device);
                            printInfoBean.setDeviceAddress(device.getAddress());
                            activity.otherPrinters.add(printInfoBean);
                        }
                    }
                    // Runs after every qring match, so the section becomes visible as soon as the
                    // first unknown printer is added.
                    if (activity.otherPrinters.size() == 0) {
                        activity.otherPrintersView.setVisibility(View.GONE);
                    } else {
                        activity.otherPrintersView.setVisibility(View.VISIBLE);
                    }
                    activity.otherPrintersAdapter.notifyDataSetChanged();
                }
            }

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//搜索完成
            // Toasts only when nothing was collected and the scan option is checked.
            if (activity.otherPrinters.size() == 0) {
                if (activity.scanCheckBox.isChecked())
                    ToastUtils.showToast(activity.getApplicationContext(), "未找到其他设备！");
            }
            activity.progressBar.setVisibility(View.GONE);

            LogUtils.printTagged("PrinterListActivity", "search finished");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) { // 监听手机本地蓝牙开关状态
            // Defaults to 0 when the extra is missing; 0 matches no case below and falls through
            // to default.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {

                case BluetoothAdapter.STATE_OFF:
                    Log.e("TAG", "STATE_OFF");
                    // STATE_OFF is the only case that resets the shared connection flags; the
                    // saved-printer list is then redrawn.
                    PrinterManager.connected = false;
                    PrinterManager.connectedName = "";
                    activity.myPrintersAdapter.notifyDataSetChanged();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:

                    Log.e("TAG", "STATE_TURNING_OFF");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.e("TAG", "STATE_ON");

                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.e("TAG", "TURNING_ON");
                    break;

                default:
                    break;
            }
        }
    }


}
