/*
 * Turns the printer SDK's hardware alerts for low battery, paper out, overheating and open cover
 * into user-facing error messages for the current print job. Each callback logs the event. If
 * PrinterManager holds a print listener, the callback reports a fixed message through onError and
 * then calls PrintHelper.reset.
 */
package com.callalio.hzhomework.photosearch.activity.printer;

import app.photosearch.upload.LogUtils;
import app.photosearch.upload.PrintHelper;

import com.beeprt.sdk.OnBYPrinterStatusListener;

/**
 * 打印机状态监听
 */
final class BYPrinterStatusListener implements OnBYPrinterStatusListener {
    @Override
    public void onBYLowVal() {
        LogUtils.printTagged("OnBYPrinterStatusListener=", "onBYLowVal");
        if (PrinterManager.printListener != null) {
            // The reset runs only when a print listener is present. With no listener set, the
            // alert is only logged and no print state is touched.
            PrinterManager.printListener.onError("电量过低");
            PrintHelper.reset();
        }
    }

    @Override
    public void onBYOutPaper() {
        LogUtils.printTagged("OnBYPrinterStatusListener=", "onBYOutPaper");
        if (PrinterManager.printListener != null) {
            PrinterManager.printListener.onError("小印缺纸了，请补充打印纸，重新打印。");
            PrintHelper.reset();
        }
    }

    @Override
    public void onBYOverHeat() {
        LogUtils.printTagged("OnBYPrinterStatusListener=", "onBYOverHeat");
        if (PrinterManager.printListener != null) {
            PrinterManager.printListener.onError("小印已经连续打印很久了，请让它休息会吧！");
            PrintHelper.reset();
        }
    }

    @Override
    public void onBYOpenCover() {
        LogUtils.printTagged("OnBYPrinterStatusListener=", "onBYOpenCover");
        if (PrinterManager.printListener != null) {
            PrinterManager.printListener.onError("打印失败，请确认错题小印机身是否正常。");
            PrintHelper.reset();
        }
    }


}
