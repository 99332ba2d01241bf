// Stand-in for the JPush Android SDK (not the real library): push is a remote service that is
// not rebuilt here, so these calls do nothing beyond remembering the last alias.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
