/*
 * Logs errors to Logcat only in Debug or Test builds; ApiEnvironment.current decides this once,
 * when the class loads.
 */
package com.callalio.hzhomewok.basemodule.prefs;

import android.util.Log;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

public class LogUtil {
    public static final boolean DEBUG_ENABLED = ApiEnvironment.current == ApiEnvironment.BuildType.Debug || ApiEnvironment.current == ApiEnvironment.BuildType.Test;

    public static String LOG_TAG = "demo_app 1.0.0";


    public static void logError(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.e(tag, msg);
        }
    }

}
