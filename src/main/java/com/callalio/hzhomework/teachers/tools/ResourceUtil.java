/*
 * Resolves resource ids at run time from names in this app's package, trying drawable and then
 * mipmap for images. getDrawableId, the two-argument getIdentifier and getResourceByName all go
 * through that lookup. Every feature switch here returns true.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Looks resources up by name, so one code base serves several branded builds, and holds the
 * switches of this build's features.
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String name, String type) {
        // Yields 0 when no resource of that name and type exists, the value the callers test.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A drawable of that name, else a mipmap of that name.
     */
    public static int getResourceId(Context context, String name) {
        int id = getIdentifier(context, name, "drawable");
        // A name present only as a mipmap misses the drawable lookup (0) and returns the mipmap
        // id; a name found in neither returns 0.
        return id != 0 ? id : getIdentifier(context, name, "mipmap");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name);
    }

    public static int getIdentifier(Context context, String name) {
        return getResourceId(context, name);
    }

    public static int getResourceByName(Context context, String name) {
        return getResourceId(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        // When neither lookup finds the name, id 0 reaches ContextCompat, which throws
        // Resources.NotFoundException.
        return ContextCompat.getDrawable(context, getResourceId(context, name));
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static boolean isHelpEnabled() {
        return true;
    }

    public static boolean shouldCheckUpdate() {
        return true;
    }

    public static boolean shouldShowAgreement() {
        return true;
    }

    public static boolean canCancelAccount() {
        return true;
    }

    public static boolean canCheckUpdate() {
        return true;
    }

    public static boolean isCheckUpdateVisible() {
        return true;
    }
}
