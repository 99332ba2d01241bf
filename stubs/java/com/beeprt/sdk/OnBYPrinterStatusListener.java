/*
 * Stand-in for the Beeprt BY printer SDK (com.beeprt.sdk), a device's vendor library that the
 * registry does not serve: written from the app's calls. The printer reports its faults here.
 */
package com.beeprt.sdk;

public interface OnBYPrinterStatusListener {

    void onBYLowVal();

    void onBYOutPaper();

    void onBYOverHeat();

    void onBYOpenCover();
}
