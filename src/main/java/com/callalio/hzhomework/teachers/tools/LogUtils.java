/*
 * Passes debug and info lines to android.util.Log only when ApiEnvironment.current is Debug or
 * Test. The check runs on every call, so a change of build type takes effect at once. The log,
 * printLog and saveLog variants all write at debug level.
 */
package com.callalio.hzhomework.teachers.tools;

import android.util.Log;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

/**
 * Log wrapper: debug and info lines are written only in Debug and Test builds.
 */
public class LogUtils {
    private static final String TAG = "xueyiteacher";

    private static boolean enabled() {
        return ApiEnvironment.current == ApiEnvironment.BuildType.Debug
                || ApiEnvironment.current == ApiEnvironment.BuildType.Test;
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Uses the app-wide tag in place of a caller-supplied one.
     */
    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void saveLog(String tag, String msg) {
        d(tag, msg);
    }
}
