/*
 * Static wrappers around the app's default SharedPreferences, opened lazily from the application
 * instance, with each write committed synchronously. clearUnkept wipes every key except a fixed
 * keep list, so values stored here, such as the update-decline keys, are lost unless they are
 * listed.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.callalio.hzhomework.teachers.constant.XyApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PreferenceHelper {
	
	private static SharedPreferences prefs;
	/**
	 * Keys that survive clearUnkept.
	 */
	private static String[] keepKeys = { "SHOW_AGREEMENT_DIALOG", "DATABASE_VERSION", "VERSION_CODE", "LOGIN_UUID" };
	
	/**
	 * Iterates the map from getAll and removes each unlisted key with its own commit.
	 */
	public static void clearUnkept() {
		SharedPreferences sp = getPrefs();
		Map<String, ?> map = sp.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			String key = entry.getKey();
			if (!isKeptKey(key)) {
				remove(key);
			}
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	private static synchronized SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(XyApplication.getInstance());
		}
		return prefs;
	}
	
	public static void remove(String key) {
		getPrefs().edit().remove(key).commit();
	}
	
	private static boolean isKeptKey(String key) {
		List<String> list = Arrays.asList(keepKeys);
		return list.contains(key);
	}
	
	public static String getString(String key) {
		// A missing key reads as an empty string rather than null, so callers can call equals on
		// the result directly.
		return getPrefs().getString(key, "");
	}
	
	public static void putString(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}
	
	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}
	
	public static int getInt(String key) {
		// A missing key reads as 0, which saveUserPrivacyVersion-style callers treat as no stored
		// value.
		return getPrefs().getInt(key, 0);
	}
	
	public static void putBoolean(String key, Boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}
	
}
