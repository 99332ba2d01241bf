package com.callalio.hzhomework.photosearch.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A printer row: its address, the bluetooth device once discovery has found it, and whether a
 * connection to it is under way.
 */
public class PrintInfoBean {

    /**
     * The address identifies the row before discovery has found its device.
     */
    private String deviceAddress;
    private BluetoothDevice bluetoothDevice;
    /**
     * True only while a connection to this printer is under way.
     */
    private boolean loadingState;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public boolean isLoadingState() {
        return loadingState;
    }

    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
    }
}
