/*
 * Receives the printer's Bluetooth replies and link-state changes and feeds them into
 * PrinterManager's shared static state. A reply carries no type of its own, so onBYReceive
 * interprets each byte array according to PrinterManager.operation, which must be set before the
 * matching request goes out. Print completion goes to printListener and status bytes go to
 * statusListener. Connection events update connected and connectedName, and a disconnect is also
 * broadcast on EventBus.
 */
package com.callalio.hzhomework.photosearch.activity.printer;

import android.content.Context;
import android.util.Log;

import app.model.PrinterDisconnectedEvent;
import app.photosearch.upload.PrintHelper;
import app.photosearch.upload.ToastUtils;

import com.beeprt.sdk.BYPrinter;
import com.beeprt.sdk.OnBYPrinterStatusListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

final class PrinterConnectionHandler extends BYPrinter {

    PrinterConnectionHandler(Context context, OnBYPrinterStatusListener listener) {
        super(context, listener);
    }

    @Override
    public void onBYReceive(byte[] data) {
        switch (PrinterManager.operation) {
            case OPETATE_PRINT:
                // A single-byte reply equal to 0xaa is taken as the end of a print job. The
                // listener is told the job finished, and the print helper is reset.
                if (data.length == 1 && data[0] == (byte) 0xaa) {
                    Log.e("QringPinter", "onBYReceive: " + String.valueOf(PrinterManager.operation));

                    if (PrinterManager.printListener != null) {
                        PrinterManager.printListener.onFinish();
                        PrintHelper.reset();
                    }
                }
                break;
            case OPETATE_PRINT_LABEL:
                if (data.length == 2) {
                    byte index = data[0];
                }
                break;
            case OPETATE_STATUS:
                if (data.length == 1) {
                    String error = "";
                    boolean normal = true;
                    // Each bit of the one status byte flags a condition. The busy bit appends to
                    // the message, but each later match replaces it, so the last matching check
                    // wins. For example, 0x05 reports only the out-of-paper text, and 0x18 reports
                    // only the long-printing text.
                    if ((data[0] & 0x01) == 0x01) {
                        error += "正在打印 ";
                        normal = false;
                    }
                    if ((data[0] & 0x04) == 0x04) {
                        error = "小印缺纸了，请补充打印纸，重新打印。";
                        normal = false;
                    }
                    if ((data[0] & 0x02) == 0x02) {
                        error = "打印失败，请确认错题小印机身是否正常。";
                        normal = false;
                    }
                    if ((data[0] & 0x08) == 0x08) {
                        error = "电池电压低 ";
                        normal = false;
                    }
                    if ((data[0] & 0x10) == 0x10) {
                        error = "小印已经连续打印很久了，请让它休息会吧！";
                        normal = false;
                    }

                    // A byte of zero leaves normal true and calls onNormal. Any of the five tested
                    // bits routes the chosen message to onError.
                    if (normal) {
                        PrinterManager.statusListener.onNormal();
                    } else {
                        PrinterManager.statusListener.onError(error);
                    }
                }
                break;
            case OPETATE_BATVOL:
                if (data.length == 2) {
                    String vol = "电量：" + (int)(data[1]);
                }
                break;
            case OPETATE_PRINTERSN:
                //获取设备SN
                String printerSN = null;
                // The identity replies in this and the following cases are decoded as GB2312 text.
                // A decoding failure is only printed, and the value stays null.
                try {
                    printerSN = new String(data, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case OPETATE_PRINTERMODEL:
                //获取设备型号
                String printerModel = null;
                try {
                    printerModel = new String(data, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case OPETATE_PRINTERVER:
                //获取设备固件版本
                String printerVersion = null;
                try {
                    printerVersion = new String(data, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // The MAC reply is rendered as upper-case hex pairs, each followed by a colon, by
            // PrinterManager.formatMac.
            case OPETATE_BTMAC:
                //获取蓝牙mac
                String btmac = PrinterManager.formatMac(data);
                break;
            case OPETATE_BTVER:
                String btVersion = null;
                try {
                    btVersion = new String(data, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case OPETATE_BTNAME:

                String btName = null;
                try {
                    btName = new String(data, "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // For an operation not listed above, the reply is decoded as GB2312 text and shown as
            // a toast using the context stored in PrinterManager.
            default:
                String msg = null;
                try {
                    msg = new String(data, "GB2312");
                    ToastUtils.showToast(PrinterManager.context, msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onConnected() {
        Log.e("QringPinter", "onConnected");
        // Only the flag is set here. connectedName is filled in by PrinterManager.connect when its
        // own connect call returns success.
        PrinterManager.connected = true;
    }

    /**
     * A disconnect clears the connected state and posts a PrinterDisconnectedEvent so that
     * EventBus subscribers can react.
     */
    @Override
    public void onDisconnected() {
        Log.e("QringPinter", "ondisConnected");
        PrinterManager.connected = false;
        PrinterManager.connectedName = "";
        EventBus.getDefault().post(new PrinterDisconnectedEvent());
    }

    @Override
    public void onStateOff() {
        Log.e("bt", "onsateOFF");
        // Bluetooth being switched off clears the same state as a disconnect, but no
        // PrinterDisconnectedEvent is posted.
        PrinterManager.connected = false;
        PrinterManager.connectedName = "";

    }

    @Override
    public void onStateOn() {
        Log.e("QringPinter", "onsateOn");
    }

}
