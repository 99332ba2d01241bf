package app.photosearch.upload;

import android.os.Build;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String brand() {
        return getBrand();
    }

    public static String systemModel() {
        return getSystemModel();
    }

    public static String systemVersion() {
        return getSystemVersion();
    }
}
