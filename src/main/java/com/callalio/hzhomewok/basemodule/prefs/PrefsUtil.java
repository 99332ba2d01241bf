package com.callalio.hzhomewok.basemodule.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.callalio.hzhomewok.basemodule.BaseApplication;

public class PrefsUtil {

    private static SharedPreferences preferences;

    /**
     * synchronized so that concurrent first calls open the default preferences only once.
     * BaseApplication.getContext() must already return a context when this first runs.
     */
    private static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        }
        return preferences;
    }

    public static String getString(String key) {
        return PrefsUtil.getPreferences().getString(key, "");
    }

    public static void putInt(String key, int value) {
        // commit writes to disk on the calling thread, and its success flag is ignored.
        PrefsUtil.getPreferences().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        // A key that was never stored gives 0.
        return PrefsUtil.getPreferences().getInt(key, 0);
    }

}
