// Stand-in for the Baidu mobile statistics SDK (not the real library): statistics is a remote
// service that is not rebuilt here, so these calls do nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean startOnLaunch) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }
}
