/*
 * Lazily opens the default SharedPreferences of AppInitializer.appContext and reads and writes
 * string values; a missing key reads as an empty string.
 */
package app.photosearch.upload;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config.AppInitializer;

/**
 * 保存轻量级数据
 */
public class PreferenceUtils {
    private static SharedPreferences preferences;

    /**
     * synchronized so that two threads calling this for the first time get a single instance.
     */
    private static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(AppInitializer.appContext);
        }
        return preferences;
    }

    public static void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread before returning.
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

}
