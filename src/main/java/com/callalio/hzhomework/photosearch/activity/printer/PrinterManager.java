/*
 * Holds the app-wide printer session in static fields: the one SDK printer object, the operation
 * used to route replies, the print and status listeners, and the connected flag and name.
 * initialize must run first, because it stores the context and creates the printer that connect
 * and disconnect use. connect runs the blocking SDK connect on an RxJava IO thread and hands the
 * outcome to a ConnectCallback on the main thread. Cancelling disposes the pending attempt and
 * drops the callback, so a late success is disconnected instead of reported.
 */
package com.callalio.hzhomework.photosearch.activity.printer;

import android.content.Context;

import app.network.listener.ProgressCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.beeprt.sdk.BYPrinter;
import com.beeprt.sdk.OnBYPrinterStatusListener;

public class PrinterManager {

    static ProgressCallback printListener;

    static StatusListener statusListener;

    private static OnBYPrinterStatusListener statusHandler = new BYPrinterStatusListener();

    private static Disposable disposable;

    public static BYPrinter printer;

    /**
     * Read by PrinterConnectionHandler.onBYReceive to choose how the next reply is parsed. It
     * starts as the print case, and setPrintListener restores it to that case.
     */
    static PrinterOperation operation = PrinterOperation.OPETATE_PRINT;

    private static ConnectCallback connectCallback;

    public static Context context;

    public static  String connectedName = "";

    public static boolean connected = false;

    public static void clearPrintListener() {
        printListener = null;
    }

    public static void setPrintListener(ProgressCallback listener) {
        printListener = listener;
        operation = PrinterOperation.OPETATE_PRINT;
    }

    public static void disconnect() {
        printer.disconnect();
        connected = false;
        connectedName = "";
        connectCallback = null;
    }

    //清空状态
    public static void cancelConnectAttempt() {
        // With the callback gone, a result already on its way to the main thread finds it null, so
        // a success is disconnected and a failure is silently dropped.
        connectCallback = null;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        connectCallback = null;
    }

    public static void abortConnect() {
        cancelConnectAttempt();
    }
    //私有创建打印机
    private static void createPrinter() {
        printer = new PrinterConnectionHandler(context, statusHandler);
    }

    /**
     * For example, the bytes 0x0A and 0xFF give "0A:FF:", because every byte is followed by a
     * colon, including the last.
     */
    static String formatMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            sb.append(toHex(b));
            sb.append(":");
        }
        return sb.toString();
    }

    public static void initialize(Context context) {
        PrinterManager.context = context;

        if (printer == null) {
            createPrinter();
        }
    }

    public static void connect(String address, String mac, ConnectCallback callback) {
        //确保状态初始化正确
        cancelConnectAttempt();

        connectCallback = callback;

        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    boolean ok = printer.connect(address, mac);
                    // If the subscription was disposed while the blocking connect ran, the result
                    // is not emitted. A link that did open is closed at once.
                    if (emitter.isDisposed()) {
                        // 连接请求已取消，断开
                        if (ok) {
                            printer.disconnect();
                        }
                    } else {
                        emitter.onNext(ok);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {

                    if (isConnected) {
                        // connected!

                        if (connectCallback != null) {
                            // connectedName records the mac argument, not the address. Success
                            // state is set only while a callback is still waiting. Otherwise the
                            // attempt was cancelled, and the fresh link is dropped through
                            // disconnect.
                            connectedName = mac;
                            connected = true;
                            connectCallback.onSuccess();
                            connectCallback = null;
                        } else {
                            // 连接请求已取消，断开
                            disconnect();
                        }

                    } else {
                        // unable to connect
                        if (connectCallback != null) {
                            connectCallback.onFailure();
                            connectCallback = null;
                        }
                    }
                }, throwable -> {
                    if (connectCallback != null) {
                        connectCallback.onFailure();
                        connectCallback = null;
                    }
                });
    }

    private static String toHex(Byte data) {
        // Formatter treats a negative Byte as unsigned, so -1 becomes "ff" and then "FF", always
        // two digits.
        return String.format("%02x", data).toUpperCase();
    }

}
