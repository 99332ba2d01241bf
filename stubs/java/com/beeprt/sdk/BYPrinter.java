/*
 * Stand-in for the Beeprt BY printer SDK (com.beeprt.sdk), a device's vendor library that the
 * registry does not serve: written from the app's calls. It connects a socket to the bluetooth
 * device of the given address (the one the system reports), keeps each page bitmap it is sent
 * (printedPages) and answers the end of a job as the printer does: the byte 0xAA when the job is
 * printed, or the out-of-paper status when the printer has no paper (outOfPaper). Answers come on
 * the main thread.
 */
package com.beeprt.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BYPrinter {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The pages the printer has printed, in order. */
    public static final List<Bitmap> printedPages = new ArrayList<>();

    /** Whether the printer has run out of paper. */
    public static boolean outOfPaper;

    private final OnBYPrinterStatusListener statusListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Bitmap> page = new ArrayList<>();
    private BluetoothSocket socket;

    public BYPrinter(Context context, OnBYPrinterStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public abstract void onBYReceive(byte[] data);

    public abstract void onConnected();

    public abstract void onDisconnected();

    public abstract void onStateOff();

    public abstract void onStateOn();

    /** Connects to the device of this address; blocks until connected or failed. */
    public boolean connect(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
        } catch (IOException e) {
            socket = null;
            return false;
        }
        mainHandler.post(this::onConnected);
        return true;
    }

    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            mainHandler.post(this::onDisconnected);
        }
    }

    public void initPrinter() {
        page.clear();
    }

    public void setPrintMode(int mode) {
    }

    public void beginPrint() {
        page.clear();
    }

    public void feedPaper(int dots) {
    }

    public void printBitmap(Bitmap bitmap, int x) {
        page.add(bitmap);
    }

    public void printBitmap(Bitmap bitmap, int x, int threshold) {
        page.add(bitmap);
    }

    /** Ends the job: the printer prints what it was sent, then answers. */
    public void endPrint() {
        if (socket == null) {
            return;
        }
        if (outOfPaper) {
            page.clear();
            mainHandler.post(statusListener::onBYOutPaper);
            return;
        }
        synchronized (printedPages) {
            printedPages.addAll(page);
        }
        page.clear();
        mainHandler.post(() -> onBYReceive(new byte[]{(byte) 0xAA}));
    }
}
