/*
 * Reads and sets brightness at the window level; setting it changes only this activity's window,
 * not the system setting.
 */
package com.callalio.hzhomework.teachers.video;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The player window's brightness, 0 to 255: the window's own if it has one, else the system's.
 */
public class BrightnessUtil {

    public static int getBrightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system; 0.5 gives (int) 127.5 =
        // 127.
        if (own >= 0) {
            return (int) (own * 255);
        }
        // Returns 128 when the system setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Activity activity, int brightness) {
        // Clamped to 1 to 255, so 0 becomes 1 (about 0.004) and 300 becomes 255 (1.0).
        int value = Math.max(1, Math.min(255, brightness));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(params);
    }
}
