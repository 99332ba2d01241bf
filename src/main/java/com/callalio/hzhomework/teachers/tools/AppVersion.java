/*
 * Reads versionName from the package manager's entry for the running package, and returns an empty
 * string if that package cannot be found.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name of this app.
 */
public class AppVersion {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
