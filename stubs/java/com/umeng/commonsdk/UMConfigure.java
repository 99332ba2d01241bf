// Stand-in for the Umeng common SDK (not the real library): analytics is a remote service that
// is not rebuilt here, so set-up calls do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    /** Device type for phones. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
