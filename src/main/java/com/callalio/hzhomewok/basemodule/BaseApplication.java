package com.callalio.hzhomewok.basemodule;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the shared module: keeps the running instance so the module's helpers
 * (preferences, toasts) reach a context without being handed one.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; getContext needs it set.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // The application context outlives every screen, so helpers can keep it.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
