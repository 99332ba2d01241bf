/*
 * Handles long presses on the saved-printers list by asking for confirmation before it removes the
 * pressed printer. If the entry is still loading, a toast refuses the request. On confirmation the
 * entry is removed from the list and from the activity's saved records, and the saved section is
 * hidden once the list becomes empty. If that printer is reported as connected, the shared
 * connection is dropped first.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.photosearch.upload.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.view.ConfirmDialogFragment;

/** 打印机长按监听器 */
class PrinterItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final PrinterListActivity activity;

    PrinterItemLongClickListener(PrinterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        if (activity.myPrinters.get(i).isLoadingState()) {
            ToastUtils.showToast(activity.getApplicationContext(), "设备连接中，请稍后");
            // Returns true in both branches to mark the long press as handled.
            return true;
        }
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setMessageText("确定要删除选定设备？");
        dialog.setTitleText("删除设备");
        dialog.setSureListener(() -> {
            // The address is read before the entry is removed because the saved-record removal
            // below still needs it.
            String deviceAddress = activity.myPrinters.get(i).getDeviceAddress();
            if (activity.getConnectState(deviceAddress) == 1) {
                PrinterManager.disconnect();
                activity.connectingAddress = "";
            }
            activity.myPrinters.remove(i);
            activity.myPrintersAdapter.notifyDataSetChanged();
            activity.removeMyPrinter(deviceAddress);
            if (activity.myPrinters.size() == 0) {
                activity.myPrintersTitle.setVisibility(View.GONE);
                activity.myPrintersView.setVisibility(View.GONE);
            } else {
                activity.myPrintersTitle.setVisibility(View.VISIBLE);
                activity.myPrintersView.setVisibility(View.VISIBLE);
            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "tag");
        transaction.commit();
        return true;
    }
}
