/*
 * Returns fields of android.os.Build: the brand, the model and the OS release string.
 */
package com.callalio.hzhomework.teachers.tools;

import android.os.Build;

/**
 * Device facts sent with each request.
 */
public class DeviceInfoUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Same value as getModel.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
